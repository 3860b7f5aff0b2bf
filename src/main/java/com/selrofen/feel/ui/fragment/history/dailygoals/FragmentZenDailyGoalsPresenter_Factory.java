/*
 * Builds FragmentZenDailyGoalsPresenter instances for Dagger from a context provider and a
 * data-manager provider.
 */
package com.selrofen.feel.ui.fragment.history.dailygoals;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentZenDailyGoalsPresenter_Factory implements Factory<FragmentZenDailyGoalsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public FragmentZenDailyGoalsPresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FragmentZenDailyGoalsPresenter get() {
    // Asks both providers on every call and builds a new presenter each time; this class keeps no
    // instance.
    return new FragmentZenDailyGoalsPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  /**
   * Static entry points: create wraps the providers in a factory, while newInstance calls the
   * constructor directly with ready values and skips the providers.
   */
  public static FragmentZenDailyGoalsPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new FragmentZenDailyGoalsPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /** Proxies {@link FragmentZenDailyGoalsPresenter#FragmentZenDailyGoalsPresenter(Context, DataManager)}. */
  public static FragmentZenDailyGoalsPresenter newInstance(
      Context context, DataManager dataManager) {
    return new FragmentZenDailyGoalsPresenter(context, dataManager);
  }
}
