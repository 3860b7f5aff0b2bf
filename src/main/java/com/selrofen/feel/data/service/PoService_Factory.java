/*
 * Builds a new PoService on each get(), reading the Context from the provider at each call; create
 * wraps a provider in a factory, and newInstance builds one directly from a given Context.
 */
package com.selrofen.feel.data.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoService_Factory implements Factory<PoService> {
  private final Provider<Context> contextProvider;

  public PoService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PoService get() {
    return newInstance(contextProvider.get());
  }

  public static PoService_Factory create(Provider<Context> contextProvider) {
    return new PoService_Factory(contextProvider);
  }

  public static PoService newInstance(Context context) {
    return new PoService(context);
  }
}
