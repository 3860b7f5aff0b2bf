/*
 * Builds the application-wide object graph from one ApplicationModule. initialize wires a chain of
 * providers that runs from the application Context through the SQLite helper and the Brite
 * database up to DataManager, and separately to PoService. Six of the eight providers are
 * memoized, so each of those objects is created once per component, on first use. The inject
 * methods hand the shared DataManager to device models and the reminder receiver, and the shared
 * PreferenceHelper to the token authenticator, while the provision methods expose DataManager,
 * PoService and Context to dependent components.
 */
package com.selrofen.feel.injection.component;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.DataManager_Factory;
import com.selrofen.feel.data.local.PreferenceHelper;
import com.selrofen.feel.data.local.PreferenceHelper_Factory;
import com.selrofen.feel.data.local.database.DatabaseHelperFactory;
import com.selrofen.feel.data.local.database.DatabaseHelperFactory_Factory;
import com.selrofen.feel.data.local.database.DatabaseSqliteHelper;
import com.selrofen.feel.data.local.database.DatabaseSqliteHelper_Factory;
import com.selrofen.feel.data.local.model.devices.CoachStress;
import com.selrofen.feel.data.local.model.devices.Device_MembersInjector;
import com.selrofen.feel.data.local.model.devices.StressControl;
import com.selrofen.feel.data.remote.RefreshTokenAuthenticator;
import com.selrofen.feel.data.remote.RefreshTokenAuthenticator_MembersInjector;
import com.selrofen.feel.data.remote.StressControlService;
import com.selrofen.feel.data.service.PoService;
import com.selrofen.feel.data.service.PoService_Factory;
import com.selrofen.feel.injection.module.ApplicationModule;
import com.selrofen.feel.injection.module.ApplicationModule_ProvideBriteDatabaseFactory;
import com.selrofen.feel.injection.module.ApplicationModule_ProvideContextFactory;
import com.selrofen.feel.injection.module.ApplicationModule_ProvideStressControlServiceFactory;
import com.selrofen.feel.zen.ZenReminderReceiver;
import com.selrofen.feel.zen.ZenReminderReceiver_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Provider fields are assigned only in initialize, once, during construction.
   */
  private Provider<DatabaseHelperFactory> databaseHelperFactoryProvider;

  private Provider<PreferenceHelper> preferenceHelperProvider;

  private Provider<StressControlService> provideStressControlServiceProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<PoService> poServiceProvider;

  private Provider<Context> provideContextProvider;

  private Provider<BriteDatabase> provideBriteDatabaseProvider;

  private Provider<DatabaseSqliteHelper> databaseSqliteHelperProvider;

  /**
   * Kept so that context() can ask the module directly on each call.
   */
  private final ApplicationModule applicationModule;

  /**
   * Private; instances come from Builder.build after the module has been confirmed non-null.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {
    // Providers are created in dependency order so each factory receives an initialized provider.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    // Unscoped, so each get builds a new helper; in this class it is read only by the memoized
    // Brite provider below.
    this.databaseSqliteHelperProvider = DatabaseSqliteHelper_Factory.create(provideContextProvider);
    // DoubleCheck caches the first result, so the whole graph shares one BriteDatabase and
    // therefore the one helper it was built from.
    this.provideBriteDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvideBriteDatabaseFactory.create(applicationModuleParam, databaseSqliteHelperProvider));
    this.databaseHelperFactoryProvider = DoubleCheck.provider(DatabaseHelperFactory_Factory.create(provideBriteDatabaseProvider, provideContextProvider));
    this.preferenceHelperProvider = DoubleCheck.provider(PreferenceHelper_Factory.create(provideContextProvider));
    this.provideStressControlServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideStressControlServiceFactory.create(applicationModuleParam));
    // All four inputs are assigned above; this memoized DataManager is the single instance
    // returned by dataManager() and passed to every inject method that needs one.
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(provideContextProvider, databaseHelperFactoryProvider, preferenceHelperProvider, provideStressControlServiceProvider));
    // Depends only on the Context provider, not on the database chain, so it needs only that
    // provider to be assigned first.
    this.poServiceProvider = DoubleCheck.provider(PoService_Factory.create(provideContextProvider));
  }

  @Override
  public void inject(StressControl stressControl) {
    injectStressControl(stressControl);
  }

  @Override
  public void inject(ZenReminderReceiver receiver) {
    injectZenReminderReceiver(receiver);
  }

  @Override
  public void inject(CoachStress coachStress) {
    injectCoachStress(coachStress);
  }

  @Override
  public void inject(RefreshTokenAuthenticator authenticator) {
    injectRefreshTokenAuthenticator(authenticator);
  }

  /**
   * Repeated calls return the same object because the provider is memoized; two activities
   * injected one after the other receive one DataManager.
   */
  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public PoService poService() {
    return poServiceProvider.get();
  }

  /**
   * Skips provideContextProvider and calls the module on every request, so whether each call
   * yields the same Context depends on the module.
   */
  @Override
  public Context context() {
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  /**
   * StressControl and CoachStress both go through Device_MembersInjector, so both receive the
   * DataManager through the same field setter.
   */
  private StressControl injectStressControl(StressControl instance) {
    Device_MembersInjector.injectMDataManager(instance, dataManagerProvider.get());
    return instance;
  }

  private ZenReminderReceiver injectZenReminderReceiver(ZenReminderReceiver instance) {
    ZenReminderReceiver_MembersInjector.injectMDataManager(instance, dataManagerProvider.get());
    return instance;
  }

  private CoachStress injectCoachStress(CoachStress instance) {
    Device_MembersInjector.injectMDataManager(instance, dataManagerProvider.get());
    return instance;
  }

  /**
   * The authenticator gets the memoized PreferenceHelper, the same instance whose provider
   * DataManager's factory was created with.
   */
  private RefreshTokenAuthenticator injectRefreshTokenAuthenticator(RefreshTokenAuthenticator instance) {
    RefreshTokenAuthenticator_MembersInjector.injectMPreferencesHelper(instance, preferenceHelperProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationModule(...) was never called; a null module has
     * already failed earlier, in the setter, with NullPointerException.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
