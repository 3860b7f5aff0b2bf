/*
 * Lets Dagger build PreferenceHelper from a context provider. get() resolves the context and
 * constructs a new helper on each call, create() only wraps the provider, and newInstance()
 * constructs directly from a context.
 */
package com.selrofen.feel.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceHelper_Factory implements Factory<PreferenceHelper> {
  private final Provider<Context> contextProvider;

  public PreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceHelper get() {
    return new PreferenceHelper(contextProvider.get());
  }

  public static PreferenceHelper_Factory create(Provider<Context> contextProvider) {
    return new PreferenceHelper_Factory(contextProvider);
  }

  /** Proxies {@link PreferenceHelper#PreferenceHelper} */
  public static PreferenceHelper newInstance(Context context) {
    return new PreferenceHelper(context);
  }
}
