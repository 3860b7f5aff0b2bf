/*
 * Fills ZenActivity's presenter: create wraps a Provider, and injectMembers takes one ZenPresenter
 * from it per call and writes it straight into the activity's package-visible mPresenter field.
 */
package com.selrofen.feel.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZenActivity_MembersInjector implements MembersInjector<ZenActivity> {
  private final Provider<ZenPresenter> mPresenterProvider;

  public ZenActivity_MembersInjector(Provider<ZenPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ZenActivity> create(Provider<ZenPresenter> mPresenterProvider) {
    return new ZenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ZenActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ZenActivity instance, ZenPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
