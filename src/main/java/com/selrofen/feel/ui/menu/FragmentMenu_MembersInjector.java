/*
 * Fills the injected presenter field of FragmentMenu. injectMembers takes one presenter from the
 * provider on each call and stores it through injectMPresenter, which writes the field directly,
 * so that field in FragmentMenu must not be private.
 */
package com.selrofen.feel.ui.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * {@link MembersInjector} for the {@link FragmentMenu} class.
 */
public final class FragmentMenu_MembersInjector implements MembersInjector<FragmentMenu> {
  private final Provider<FragmentMenuPresenter> mPresenterProvider;

  public FragmentMenu_MembersInjector(Provider<FragmentMenuPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FragmentMenu> create(
      Provider<FragmentMenuPresenter> mPresenterProvider) {
    return new FragmentMenu_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FragmentMenu instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FragmentMenu instance,
      FragmentMenuPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
