/*
 * Assigns a FragmentZenSynthesis its presenter. injectMembers takes one presenter from the
 * provider and passes it to injectMPresenter, which assigns the package-visible field directly.
 */
package com.selrofen.feel.ui.fragment.synthesis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentZenSynthesis_MembersInjector
    implements MembersInjector<FragmentZenSynthesis> {
  private final Provider<FragmentZenSynthesisPresenter> mPresenterProvider;

  public FragmentZenSynthesis_MembersInjector(Provider<FragmentZenSynthesisPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FragmentZenSynthesis> create(Provider<FragmentZenSynthesisPresenter> mPresenterProvider) {  
      return new FragmentZenSynthesis_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FragmentZenSynthesis instance) {  
    // This must run before onCreateView, which attaches and uses mPresenter right away.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FragmentZenSynthesis instance, FragmentZenSynthesisPresenter mPresenter) {  
    instance.mPresenter = mPresenter;
  }
}
