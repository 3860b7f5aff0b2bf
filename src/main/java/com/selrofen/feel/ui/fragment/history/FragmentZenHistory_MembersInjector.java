/*
 * Dagger members injector for the history fragment. injectMembers takes one presenter from the
 * provider on each call and stores it in the fragment's mPresenter field, which must therefore be
 * reachable from this package. injectMPresenter does the same with a presenter passed in directly.
 */
package com.selrofen.feel.ui.fragment.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentZenHistory_MembersInjector implements MembersInjector<FragmentZenHistory> {
  private final Provider<FragmentZenHistoryPresenter> mPresenterProvider;

  public FragmentZenHistory_MembersInjector(
      Provider<FragmentZenHistoryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FragmentZenHistory> create(
      Provider<FragmentZenHistoryPresenter> mPresenterProvider) {
    return new FragmentZenHistory_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FragmentZenHistory instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      FragmentZenHistory instance, FragmentZenHistoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
