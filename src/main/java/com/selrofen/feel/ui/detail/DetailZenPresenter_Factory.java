/*
 * Builds the detail presenter for Dagger: get pulls a data manager and a PoService from their
 * providers and constructs a new presenter on each call, while newInstance builds one from values
 * passed in directly.
 */
package com.selrofen.feel.ui.detail;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.service.PoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailZenPresenter_Factory implements Factory<DetailZenPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PoService> poServiceProvider;

  public DetailZenPresenter_Factory(
      Provider<DataManager> dataManagerProvider, Provider<PoService> poServiceProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.poServiceProvider = poServiceProvider;
  }

  @Override
  public DetailZenPresenter get() {
    // Nothing is cached here, so each get runs the constructor again, including its RELEASE
    // message to the service.
    return new DetailZenPresenter(dataManagerProvider.get(), poServiceProvider.get());
  }

  public static DetailZenPresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<PoService> poServiceProvider) {
    return new DetailZenPresenter_Factory(dataManagerProvider, poServiceProvider);
  }

  public static DetailZenPresenter newInstance(DataManager dataManager, PoService poService) {
    return new DetailZenPresenter(dataManager, poService);
  }
}
