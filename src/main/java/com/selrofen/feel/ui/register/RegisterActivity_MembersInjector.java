package com.selrofen.feel.ui.register;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Puts the presenter into RegisterActivity. Each injection asks the provider again, so what it
 * receives depends on that provider's scope.
 */
public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> mPresenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> mPresenterProvider) {
    return new RegisterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(RegisterActivity instance, RegisterPresenter mPresenter) {
    // Writes the field directly, which is why mPresenter cannot be private.
    instance.mPresenter = mPresenter;
  }
}
