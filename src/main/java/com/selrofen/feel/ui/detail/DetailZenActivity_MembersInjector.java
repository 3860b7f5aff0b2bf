/*
 * Fills the activity's presenter field from a provider: injectMembers asks the provider for one
 * presenter and hands it to the static setter, which writes it straight into mPresenter.
 */
package com.selrofen.feel.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailZenActivity_MembersInjector implements MembersInjector<DetailZenActivity> {
  private final Provider<DetailZenPresenter> mPresenterProvider;

  public DetailZenActivity_MembersInjector(Provider<DetailZenPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DetailZenActivity> create(
      Provider<DetailZenPresenter> mPresenterProvider) {
    return new DetailZenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DetailZenActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(DetailZenActivity instance, DetailZenPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
