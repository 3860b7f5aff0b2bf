/*
 * A Dagger Factory for GoalsFragmentPresenter. get() builds a new presenter from the current
 * Context and DataManager providers, create wraps the two providers, and newInstance builds a
 * presenter from plain values.
 */
package com.selrofen.feel.ui.fragment.goals;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalsFragmentPresenter_Factory implements Factory<GoalsFragmentPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<DataManager> dataManagerProvider;

  public GoalsFragmentPresenter_Factory(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {  
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GoalsFragmentPresenter get() {  
    // Each call queries both providers, so every injection gets its own presenter.
    return new GoalsFragmentPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static GoalsFragmentPresenter_Factory create(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {  
    return new GoalsFragmentPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * This bypasses providers and calls the constructor with the given arguments.
   */
  public static GoalsFragmentPresenter newInstance(Context context, DataManager dataManager) {  
    return new GoalsFragmentPresenter(context, dataManager);
  }
}
