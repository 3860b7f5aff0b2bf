/*
 * Injects a ZenParametersPresenter into the activity's mPresenter field: injectMembers takes a
 * presenter from the provider on each call and hands it to injectMPresenter, which assigns the
 * field directly.
 */
package com.selrofen.feel.ui.parameters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZenParametersActivity_MembersInjector implements MembersInjector<ZenParametersActivity> {
  /**
   * Queried once per injectMembers call, so each injection gets whatever the provider returns at
   * that moment.
   */
  private final Provider<ZenParametersPresenter> mPresenterProvider;

  public ZenParametersActivity_MembersInjector(Provider<ZenParametersPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ZenParametersActivity> create(
      Provider<ZenParametersPresenter> mPresenterProvider) {
    return new ZenParametersActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ZenParametersActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ZenParametersActivity instance,
      ZenParametersPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
