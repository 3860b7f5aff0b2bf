/*
 * Fills the activity's two @Inject fields, the presenter and the adapter, from providers it holds
 * since construction. injectMembers asks each provider for a value on every call and assigns the
 * presenter first, then the adapter. The static inject methods let a caller set either field
 * directly, without the providers.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExplicativeListTutorialActivity_MembersInjector implements MembersInjector<ExplicativeListTutorialActivity> {
  private final Provider<ExplicativeListTutorialPresenter> mPresenterProvider;

  private final Provider<ExplicativeListTutorialAdapter> mAdapterProvider;

  public ExplicativeListTutorialActivity_MembersInjector(
      Provider<ExplicativeListTutorialPresenter> mPresenterProvider,
      Provider<ExplicativeListTutorialAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<ExplicativeListTutorialActivity> create(
      Provider<ExplicativeListTutorialPresenter> mPresenterProvider,
      Provider<ExplicativeListTutorialAdapter> mAdapterProvider) {
    return new ExplicativeListTutorialActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(ExplicativeListTutorialActivity instance) {
    // Direct field assignment works because this class shares the activity's package and the
    // fields are package-private.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(ExplicativeListTutorialActivity instance,
      ExplicativeListTutorialPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(ExplicativeListTutorialActivity instance,
      ExplicativeListTutorialAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
