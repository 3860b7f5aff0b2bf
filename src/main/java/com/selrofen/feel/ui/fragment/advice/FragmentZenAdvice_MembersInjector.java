/*
 * A Dagger MembersInjector that fills FragmentZenAdvice's @Inject presenter field from a provider.
 * injectMembers fetches one presenter and delegates to the static injectMPresenter, which assigns
 * the field directly.
 */
package com.selrofen.feel.ui.fragment.advice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentZenAdvice_MembersInjector implements MembersInjector<FragmentZenAdvice> {
  private final Provider<FragmentZenAdvicePresenter> mPresenterProvider;

  public FragmentZenAdvice_MembersInjector(Provider<FragmentZenAdvicePresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FragmentZenAdvice> create(Provider<FragmentZenAdvicePresenter> mPresenterProvider) {  
    return new FragmentZenAdvice_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FragmentZenAdvice instance) {  
    // A new provider result is fetched for each injected fragment.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FragmentZenAdvice instance, FragmentZenAdvicePresenter mPresenter) {  
    instance.mPresenter = mPresenter;
  }
}
