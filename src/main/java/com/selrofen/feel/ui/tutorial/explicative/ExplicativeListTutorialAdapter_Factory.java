/*
 * Builds the adapter from the Context its provider returns. get asks the provider again and
 * constructs a new adapter on every call. create only wraps the provider, and newInstance skips
 * the provider.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExplicativeListTutorialAdapter_Factory implements Factory<ExplicativeListTutorialAdapter> {
  private final Provider<Context> contextProvider;

  public ExplicativeListTutorialAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExplicativeListTutorialAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static ExplicativeListTutorialAdapter_Factory create(
      Provider<Context> contextProvider) {
    return new ExplicativeListTutorialAdapter_Factory(contextProvider);
  }

  public static ExplicativeListTutorialAdapter newInstance(Context context) {
    return new ExplicativeListTutorialAdapter(context);
  }
}
