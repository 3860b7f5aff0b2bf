/*
 * Sets FaqListActivity's presenter field from a provider: injectMembers takes a presenter from
 * mPresenterProvider and writes it through injectMPresenter.
 */
package com.selrofen.feel.ui.faq;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqListActivity_MembersInjector implements MembersInjector<FaqListActivity> {
  private final Provider<FaqListPresenter> mPresenterProvider;

  public FaqListActivity_MembersInjector(Provider<FaqListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FaqListActivity> create(
      Provider<FaqListPresenter> mPresenterProvider) {
    return new FaqListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FaqListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, which works because mPresenter is package-visible and this class
   * sits in the same package.
   */
  public static void injectMPresenter(FaqListActivity instance, FaqListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
