/*
 * Lets Dagger build DatabaseHelperFactory. get() resolves the BriteDatabase and context providers
 * on every call and passes them to a new factory, create() only stores the providers, and
 * newInstance() constructs from values already in hand.
 */
package com.selrofen.feel.data.local.database;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelperFactory_Factory implements Factory<DatabaseHelperFactory> {
  private final Provider<BriteDatabase> dbProvider;

  private final Provider<Context> contextProvider;

  public DatabaseHelperFactory_Factory(
      Provider<BriteDatabase> dbProvider, Provider<Context> contextProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelperFactory get() {
    // The database provider is read before the context provider, matching the constructor's
    // parameter order.
    return new DatabaseHelperFactory(dbProvider.get(), contextProvider.get());
  }

  public static DatabaseHelperFactory_Factory create(
      Provider<BriteDatabase> dbProvider, Provider<Context> contextProvider) {
    return new DatabaseHelperFactory_Factory(dbProvider, contextProvider);
  }

  /** Proxies {@link DatabaseHelperFactory#DatabaseHelperFactory} */
  public static DatabaseHelperFactory newInstance(
      BriteDatabase brite, Context context) {
    return new DatabaseHelperFactory(brite, context);
  }
}
