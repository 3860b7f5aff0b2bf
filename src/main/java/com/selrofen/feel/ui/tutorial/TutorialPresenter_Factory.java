/*
 * Creates TutorialPresenter instances for dependency injection. get builds a new presenter from
 * the provider's current DataManager on every call with no caching, while newInstance builds one
 * from a DataManager already in hand.
 */
package com.selrofen.feel.ui.tutorial;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialPresenter_Factory implements Factory<TutorialPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public TutorialPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TutorialPresenter get() {
    return new TutorialPresenter(dataManagerProvider.get());
  }

  public static TutorialPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new TutorialPresenter_Factory(dataManagerProvider);
  }

  public static TutorialPresenter newInstance(DataManager dataManager) {
    return new TutorialPresenter(dataManager);
  }
}
