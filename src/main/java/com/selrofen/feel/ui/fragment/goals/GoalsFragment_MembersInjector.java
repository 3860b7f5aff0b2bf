/*
 * A Dagger MembersInjector for GoalsFragment that takes one presenter from its provider per
 * injection and assigns it to the fragment's @Inject field.
 */
package com.selrofen.feel.ui.fragment.goals;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoalsFragment_MembersInjector implements MembersInjector<GoalsFragment> {
  private final Provider<GoalsFragmentPresenter> mPresenterProvider;

  public GoalsFragment_MembersInjector(Provider<GoalsFragmentPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GoalsFragment> create(Provider<GoalsFragmentPresenter> mPresenterProvider) {  
    return new GoalsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GoalsFragment instance) {  
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * This writes the package-visible field directly, which is why mPresenter in GoalsFragment is
   * not private.
   */
  public static void injectMPresenter(GoalsFragment instance, GoalsFragmentPresenter mPresenter) {  
    instance.mPresenter = mPresenter;
  }
}
