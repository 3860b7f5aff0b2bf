/*
 * Assigns a SpecialistPresenter, taken from its provider, into the activity's package-visible
 * mPresenter field; the activity triggers this through getActivityComponent().inject(this) in
 * onCreate.
 */
package com.selrofen.feel.ui.specialist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialistActivity_MembersInjector implements MembersInjector<SpecialistActivity> {
  private final Provider<SpecialistPresenter> mPresenterProvider;

  public SpecialistActivity_MembersInjector(Provider<SpecialistPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SpecialistActivity> create(
      Provider<SpecialistPresenter> mPresenterProvider) {
    return new SpecialistActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpecialistActivity instance) {
    // Each injection calls get() once; whether that yields a new or a shared presenter depends on
    // how the provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SpecialistActivity instance,
      SpecialistPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
