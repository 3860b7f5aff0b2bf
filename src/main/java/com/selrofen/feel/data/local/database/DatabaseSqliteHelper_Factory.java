/*
 * Dagger factory that builds a DatabaseSqliteHelper from a provided Context, either through a
 * Provider on each get() or directly through newInstance.
 */
package com.selrofen.feel.data.local.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseSqliteHelper_Factory implements Factory<DatabaseSqliteHelper> {
  private final Provider<Context> contextProvider;

  public DatabaseSqliteHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseSqliteHelper get() {
    return new DatabaseSqliteHelper(contextProvider.get());
  }

  /**
   * Wraps the given context provider in a new factory.
   */
  public static DatabaseSqliteHelper_Factory create(Provider<Context> contextProvider) {
    return new DatabaseSqliteHelper_Factory(contextProvider);
  }

  /** Proxies {@link DatabaseSqliteHelper#DatabaseSqliteHelper(Context)}. */
  public static DatabaseSqliteHelper newInstance(Context context) {
    return new DatabaseSqliteHelper(context);
  }
}
