/*
 * Dagger factory for the presenter. get calls each of the three providers once and builds a new
 * presenter without keeping it, so every call returns a new instance. create wraps the providers,
 * and newInstance calls the constructor with values the caller gives.
 */
package com.selrofen.feel.ui.stressexo.oximeter;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.service.PoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StressExoBlePresenter_Factory implements Factory<StressExoBlePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PoService> poServiceProvider;

  public StressExoBlePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PoService> poServiceProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.poServiceProvider = poServiceProvider;
  }

  @Override
  public StressExoBlePresenter get() {
    // The context provider supplies the application context the constructor expects.
    return new StressExoBlePresenter(
        contextProvider.get(), dataManagerProvider.get(), poServiceProvider.get());
  }

  public static StressExoBlePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PoService> poServiceProvider) {
    return new StressExoBlePresenter_Factory(contextProvider, dataManagerProvider, poServiceProvider);
  }

  /** Proxies {@link StressExoBlePresenter#StressExoBlePresenter(Context, DataManager, PoService)}. */
  public static StressExoBlePresenter newInstance(Context context, DataManager dataManager, PoService poService) {
    return new StressExoBlePresenter(context, dataManager, poService);
  }
}
