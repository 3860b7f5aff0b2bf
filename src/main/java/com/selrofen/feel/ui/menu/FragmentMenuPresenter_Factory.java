/*
 * Creates FragmentMenuPresenter instances for Dagger by taking an activity context and a
 * DataManager from its two providers. Every get() asks the providers again and returns a new
 * presenter, so any sharing comes from how those providers are scoped; create builds the factory,
 * and newInstance constructs directly from given values.
 */
package com.selrofen.feel.ui.menu;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link Factory} for the {@link FragmentMenuPresenter} class.
 */
public final class FragmentMenuPresenter_Factory implements Factory<FragmentMenuPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public FragmentMenuPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FragmentMenuPresenter get() {
    return new FragmentMenuPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static FragmentMenuPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new FragmentMenuPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static FragmentMenuPresenter newInstance(Context context, DataManager dataManager) {
    return new FragmentMenuPresenter(context, dataManager);
  }
}
