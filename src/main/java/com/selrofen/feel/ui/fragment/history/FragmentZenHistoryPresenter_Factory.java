/*
 * Dagger factory for the history presenter. get() builds a new presenter on each call from the
 * current values of the context and DataManager providers. create wraps the two providers in a
 * factory, and newInstance builds a presenter from ready values with no providers involved.
 */
package com.selrofen.feel.ui.fragment.history;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentZenHistoryPresenter_Factory implements Factory<FragmentZenHistoryPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public FragmentZenHistoryPresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FragmentZenHistoryPresenter get() {
    return new FragmentZenHistoryPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static FragmentZenHistoryPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new FragmentZenHistoryPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static FragmentZenHistoryPresenter newInstance(Context context, DataManager dataManager) {
    return new FragmentZenHistoryPresenter(context, dataManager);
  }
}
