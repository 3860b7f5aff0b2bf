/*
 * A Dagger Factory that builds a new FragmentZenAdvicePresenter on each get(), with its Context
 * and DataManager taken from the two providers at that moment. create wraps the providers, and
 * newInstance builds the presenter directly from values.
 */
package com.selrofen.feel.ui.fragment.advice;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentZenAdvicePresenter_Factory implements Factory<FragmentZenAdvicePresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<DataManager> dataManagerProvider;

  public FragmentZenAdvicePresenter_Factory(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {  
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FragmentZenAdvicePresenter get() {  
    // Both providers are queried on every call, so each get() returns a distinct presenter.
    return new FragmentZenAdvicePresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static FragmentZenAdvicePresenter_Factory create(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {  
    return new FragmentZenAdvicePresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * This skips the providers and passes the arguments straight to the constructor.
   */
  public static FragmentZenAdvicePresenter newInstance(Context context, DataManager dataManager) {  
    return new FragmentZenAdvicePresenter(context, dataManager);
  }
}
