/*
 * Supplies DataManager instances to Dagger. The four providers are held until get() is called, and
 * each get() pulls a value from every provider and passes them to a new DataManager, so this class
 * caches no instance. create() wraps the providers without resolving them, while newInstance()
 * skips providers and builds from values the caller already has.
 */
package com.selrofen.feel.data;

import android.content.Context;

import com.selrofen.feel.data.local.PreferenceHelper;
import com.selrofen.feel.data.local.database.DatabaseHelperFactory;
import com.selrofen.feel.data.remote.StressControlService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseHelperFactory> databaseHelperFactoryProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<StressControlService> stressControlServiceProvider;

  public DataManager_Factory(
      Provider<Context> contextProvider,
      Provider<DatabaseHelperFactory> databaseHelperFactoryProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<StressControlService> stressControlServiceProvider) {
    this.contextProvider = contextProvider;
    this.databaseHelperFactoryProvider = databaseHelperFactoryProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.stressControlServiceProvider = stressControlServiceProvider;
  }

  @Override
  public DataManager get() {
    // Providers are read in the constructor's parameter order: context, database helper factory,
    // preference helper, then service. Whether each one returns a shared object depends on its own
    // binding, not on this factory.
    return new DataManager(
        contextProvider.get(),
        databaseHelperFactoryProvider.get(),
        preferenceHelperProvider.get(),
        stressControlServiceProvider.get());
  }

  public static DataManager_Factory create(
      Provider<Context> contextProvider,
      Provider<DatabaseHelperFactory> databaseHelperFactoryProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<StressControlService> stressControlServiceProvider) {
    return new DataManager_Factory(
        contextProvider,
        databaseHelperFactoryProvider,
        preferenceHelperProvider,
        stressControlServiceProvider);
  }

  /** Proxies {@link DataManager#DataManager} */
  public static DataManager newInstance(
      Context context,
      DatabaseHelperFactory databaseHelperFactory,
      PreferenceHelper preferenceHelper,
      StressControlService stressControlService) {
    // Builds without touching any provider, for callers that already hold all four dependencies.
    return new DataManager(context, databaseHelperFactory, preferenceHelper, stressControlService);
  }
}
