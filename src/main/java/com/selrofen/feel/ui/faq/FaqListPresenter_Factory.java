/*
 * Builds FaqListPresenter instances for injection. get creates a new presenter on each call,
 * taking a DataManager from the provider each time, while newInstance builds one from a
 * DataManager already in hand.
 */
package com.selrofen.feel.ui.faq;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaqListPresenter_Factory implements Factory<FaqListPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public FaqListPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FaqListPresenter get() {
    return new FaqListPresenter(dataManagerProvider.get());
  }

  public static FaqListPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new FaqListPresenter_Factory(dataManagerProvider);
  }

  public static FaqListPresenter newInstance(DataManager dataManager) {
    return new FaqListPresenter(dataManager);
  }
}
