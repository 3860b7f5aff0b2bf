/*
 * Fills TutorialActivity's presenter field from a provider. injectMembers fetches one presenter
 * per call and assigns it directly to mPresenter, so that field must stay non-private and
 * accessible from this package.
 */
package com.selrofen.feel.ui.tutorial;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialActivity_MembersInjector implements MembersInjector<TutorialActivity> {
  private final Provider<TutorialPresenter> mPresenterProvider;

  public TutorialActivity_MembersInjector(Provider<TutorialPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TutorialActivity> create(
      Provider<TutorialPresenter> mPresenterProvider) {
    return new TutorialActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TutorialActivity instance) {
    // Each call asks the provider for an instance; whether that instance is new or shared is up to
    // the provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(TutorialActivity instance, TutorialPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
