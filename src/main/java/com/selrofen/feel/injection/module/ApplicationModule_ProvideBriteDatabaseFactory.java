/*
 * Lets the graph obtain a BriteDatabase through a Factory. get() first pulls a
 * DatabaseSqliteHelper from the injected provider, then calls the module's provideBriteDatabase
 * with it. The static create method and the static proxy let callers either hold a factory or call
 * the module method directly with a null check on the result.
 */
package com.selrofen.feel.injection.module;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.DatabaseSqliteHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBriteDatabaseFactory implements Factory<BriteDatabase> {
  private final ApplicationModule module;

  private final Provider<DatabaseSqliteHelper> databaseSqliteHelperProvider;

  public ApplicationModule_ProvideBriteDatabaseFactory(ApplicationModule module,
      Provider<DatabaseSqliteHelper> databaseSqliteHelperProvider) {
    this.module = module;
    this.databaseSqliteHelperProvider = databaseSqliteHelperProvider;
  }

  @Override
  public BriteDatabase get() {
    // Asks the helper provider on every call and creates a new wrapper each time; any
    // single-instance guarantee has to come from whoever wraps this factory.
    return provideBriteDatabase(module, databaseSqliteHelperProvider.get());
  }

  public static ApplicationModule_ProvideBriteDatabaseFactory create(ApplicationModule module,
      Provider<DatabaseSqliteHelper> databaseSqliteHelperProvider) {
    return new ApplicationModule_ProvideBriteDatabaseFactory(module, databaseSqliteHelperProvider);
  }

  /** Proxies {@link ApplicationModule#provideBriteDatabase(DatabaseSqliteHelper)}. */
  public static BriteDatabase provideBriteDatabase(ApplicationModule instance,
      DatabaseSqliteHelper dbHelper) {
    // A null from the module method becomes a NullPointerException here, so callers never receive
    // a null BriteDatabase.
    return Preconditions.checkNotNull(instance.provideBriteDatabase(dbHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
