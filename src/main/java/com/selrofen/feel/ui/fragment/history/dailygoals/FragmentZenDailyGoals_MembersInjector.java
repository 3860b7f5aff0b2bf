/*
 * Sets the presenter field of FragmentZenDailyGoals for Dagger, taking the value from the provider
 * on each injection.
 */
package com.selrofen.feel.ui.fragment.history.dailygoals;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentZenDailyGoals_MembersInjector implements MembersInjector<FragmentZenDailyGoals> {
  private final Provider<FragmentZenDailyGoalsPresenter> mPresenterProvider;

  public FragmentZenDailyGoals_MembersInjector(
      Provider<FragmentZenDailyGoalsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(FragmentZenDailyGoals instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static MembersInjector<FragmentZenDailyGoals> create(
      Provider<FragmentZenDailyGoalsPresenter> mPresenterProvider) {
    return new FragmentZenDailyGoals_MembersInjector(mPresenterProvider);
  }

  /** Proxies {@link FragmentZenDailyGoals#mPresenter}. */
  public static void injectMPresenter(
      FragmentZenDailyGoals instance, FragmentZenDailyGoalsPresenter proxyMPresenter) {
    instance.mPresenter = proxyMPresenter;
  }
}
