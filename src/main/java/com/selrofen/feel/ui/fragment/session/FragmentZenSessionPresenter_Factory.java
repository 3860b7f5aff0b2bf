/*
 * Supplies FragmentZenSessionPresenter instances through Dagger's Factory interface. Both
 * providers are queried on each get, so every call builds a new presenter from whatever context
 * and DataManager they return. create wraps the providers, while newInstance builds a presenter
 * directly from given values.
 */
package com.selrofen.feel.ui.fragment.session;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentZenSessionPresenter_Factory implements Factory<FragmentZenSessionPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public FragmentZenSessionPresenter_Factory(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FragmentZenSessionPresenter get() {
    return new FragmentZenSessionPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static FragmentZenSessionPresenter_Factory create(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new FragmentZenSessionPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static FragmentZenSessionPresenter newInstance(Context context, DataManager dataManager) {
    return new FragmentZenSessionPresenter(context, dataManager);
  }
}
