/*
 * Builds a StressExoChecklistPresenter for Dagger. On each call, get asks both providers for a
 * context and a data manager and passes them to newInstance, which calls the injected constructor.
 * The static create and the public constructor are equivalent ways to build the factory.
 */
package com.selrofen.feel.ui.stressexo.checklist;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StressExoChecklistPresenter_Factory implements Factory<StressExoChecklistPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public StressExoChecklistPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public StressExoChecklistPresenter get() {
    return newInstance(contextProvider.get(), dataManagerProvider.get());
  }

  public static StressExoChecklistPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new StressExoChecklistPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * Lets callers build the presenter from explicit arguments without going through the providers.
   */
  public static StressExoChecklistPresenter newInstance(Context context, DataManager dataManager) {
    return new StressExoChecklistPresenter(context, dataManager);
  }
}
