/*
 * Assigns a FragmentZenSession its presenter. injectMembers takes one presenter from the provider
 * and passes it to injectMPresenter, which writes the package-visible mPresenter field directly.
 */
package com.selrofen.feel.ui.fragment.session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentZenSession_MembersInjector
    implements MembersInjector<FragmentZenSession> {
  private final Provider<FragmentZenSessionPresenter> mPresenterProvider;

  public FragmentZenSession_MembersInjector(Provider<FragmentZenSessionPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FragmentZenSession> create(Provider<FragmentZenSessionPresenter> mPresenterProvider) {  
      return new FragmentZenSession_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FragmentZenSession instance) {  
    // The provider is asked once for each injected instance. Whether that gives a new or a shared
    // presenter depends on how the provider is bound.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FragmentZenSession instance, FragmentZenSessionPresenter mPresenter) {  
    instance.mPresenter = mPresenter;
  }
}
