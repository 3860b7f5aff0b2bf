/*
 * Dagger members injector that fills the activity's mPresenter field with whatever instance the
 * provider returns; create wraps the provider, and injectMembers delegates to the static
 * injectMPresenter.
 */
package com.selrofen.feel.ui.stressexo.oximeter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StressExoBleActivity_MembersInjector
    implements MembersInjector<StressExoBleActivity> {
  private final Provider<StressExoBlePresenter> mPresenterProvider;

  public StressExoBleActivity_MembersInjector(Provider<StressExoBlePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StressExoBleActivity> create(
      Provider<StressExoBlePresenter> mPresenterProvider) {
    return new StressExoBleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StressExoBleActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      StressExoBleActivity instance, StressExoBlePresenter mPresenter) {
    // A direct field write from the same package, so mPresenter must stay non-private.
    instance.mPresenter = mPresenter;
  }
}
