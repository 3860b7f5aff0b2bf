/*
 * Builds the presenter from the Context its provider returns. get asks the provider again and
 * constructs a new presenter on every call. create only wraps the provider, and newInstance skips
 * the provider.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExplicativeListTutorialPresenter_Factory implements Factory<ExplicativeListTutorialPresenter> {
  private final Provider<Context> contextProvider;

  public ExplicativeListTutorialPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExplicativeListTutorialPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static ExplicativeListTutorialPresenter_Factory create(
      Provider<Context> contextProvider) {
    return new ExplicativeListTutorialPresenter_Factory(contextProvider);
  }

  public static ExplicativeListTutorialPresenter newInstance(Context context) {
    return new ExplicativeListTutorialPresenter(context);
  }
}
