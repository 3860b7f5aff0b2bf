/*
 * Builds ZenParametersPresenter for dependency injection. get pulls a Context, DataManager and
 * PoService from its providers and constructs a new presenter on each call; create wraps the
 * providers, and newInstance builds a presenter directly from ready values.
 */
package com.selrofen.feel.ui.parameters;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.service.PoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZenParametersPresenter_Factory implements Factory<ZenParametersPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PoService> poServiceProvider;

  public ZenParametersPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider, Provider<PoService> poServiceProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.poServiceProvider = poServiceProvider;
  }

  @Override
  public ZenParametersPresenter get() {
    // Each construction also starts the presenter's session count query.
    return new ZenParametersPresenter(contextProvider.get(), dataManagerProvider.get(), poServiceProvider.get());
  }

  public static ZenParametersPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider, Provider<PoService> poServiceProvider) {
    return new ZenParametersPresenter_Factory(contextProvider, dataManagerProvider, poServiceProvider);
  }

  public static ZenParametersPresenter newInstance(Context context, DataManager dataManager,
      PoService poService) {
    return new ZenParametersPresenter(context, dataManager, poService);
  }
}
