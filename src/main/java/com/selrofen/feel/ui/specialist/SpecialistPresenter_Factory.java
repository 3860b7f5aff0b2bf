/*
 * Builds SpecialistPresenter instances for dependency injection: get() asks its provider for a
 * DataManager and constructs a new presenter each time, create wraps a provider, and newInstance
 * builds directly from a given DataManager.
 */
package com.selrofen.feel.ui.specialist;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialistPresenter_Factory implements Factory<SpecialistPresenter> {
  private final Provider<DataManager> datamanagerProvider;

  public SpecialistPresenter_Factory(Provider<DataManager> datamanagerProvider) {
    this.datamanagerProvider = datamanagerProvider;
  }

  @Override
  public SpecialistPresenter get() {
    return newInstance(datamanagerProvider.get());
  }

  public static SpecialistPresenter_Factory create(Provider<DataManager> datamanagerProvider) {
    return new SpecialistPresenter_Factory(datamanagerProvider);
  }

  public static SpecialistPresenter newInstance(DataManager datamanager) {
    return new SpecialistPresenter(datamanager);
  }
}
