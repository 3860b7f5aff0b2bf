/*
 * Dagger factory that builds an AccountPresenter from a DataManager provider.
 */
package com.selrofen.feel.ui.account;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenter_Factory implements Factory<AccountPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public AccountPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AccountPresenter get() {
    // Builds a new presenter on each get(); any sharing across injections would have to come from
    // scoping outside this factory.
    return new AccountPresenter(dataManagerProvider.get());
  }

  public static AccountPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new AccountPresenter_Factory(dataManagerProvider);
  }

  /**
   * Builds a presenter directly from an existing DataManager, without a provider.
   */
  public static AccountPresenter newInstance(DataManager dataManager) {
    return new AccountPresenter(dataManager);
  }
}
