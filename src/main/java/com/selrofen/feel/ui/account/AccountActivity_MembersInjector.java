/*
 * Dagger member injector that sets AccountActivity's presenter field from a provider during
 * component injection.
 */
package com.selrofen.feel.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<AccountPresenter> mPresenterProvider;

  public AccountActivity_MembersInjector(Provider<AccountPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountActivity> create(
      Provider<AccountPresenter> mPresenterProvider) {
    return new AccountActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    // A presenter is fetched from the provider on each injection, and the activity attaches its
    // view to it in onCreate.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AccountActivity instance, AccountPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
