/*
 * Builds ZenPresenter instances for Dagger from two providers, one for the activity context and
 * one for DataManager. get() asks both providers each time and constructs a new presenter; create
 * wires a factory, and newInstance builds a presenter directly from given values.
 */
package com.selrofen.feel.ui.main;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link Factory} for the {@link ZenPresenter} class.
 */
public final class ZenPresenter_Factory implements Factory<ZenPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ZenPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ZenPresenter get() {
    return new ZenPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static ZenPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ZenPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static ZenPresenter newInstance(Context context, DataManager dataManager) {
    return new ZenPresenter(context, dataManager);
  }
}
