/*
 * Supplies application-wide objects to the graph: the Global instance, under both its Application
 * type and an application-qualified Context. It also supplies an SqlBrite database wrapper and a
 * remote StressControlService. Both of those are marked @Singleton, so each is created once per
 * component that includes this module.
 */
package com.selrofen.feel.injection.module;

import android.app.Application;
import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.selrofen.feel.data.local.database.DatabaseSqliteHelper;
import com.selrofen.feel.data.remote.StressControlService;
import com.selrofen.feel.data.service.PoService;
import com.selrofen.feel.injection.ApplicationContext;
import com.selrofen.feel.ui.Global;

import dagger.Provides;

import javax.inject.Singleton;

import rx.schedulers.Schedulers;

@dagger.Module
public class ApplicationModule {

    protected final Global mApplication;
	private final PoService mPoService;

    /**
     * The Global passed here is the one object returned by both provideApplication and
     * provideContext.
     */
    public ApplicationModule(Global application) {
        mApplication = application;
		mPoService = new PoService(mApplication);
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }

    /**
     * Returns the same object as provideApplication; the qualifier only keeps it apart from the
     * activity-level Context in FragmentModule.
     */
    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    BriteDatabase provideBriteDatabase(DatabaseSqliteHelper dbHelper) {
        // Wrapping the helper makes SqlBrite run its query notifications on the io scheduler, off
        // the main thread.
        SqlBrite sqlBrite = SqlBrite.create();
        return sqlBrite.wrapDatabaseHelper(dbHelper, Schedulers.io());
    }

    @Provides
    @Singleton
    StressControlService provideStressControlService() {
        // The service is built from the application rather than an activity, so it can live as
        // long as the singleton scope.
        return StressControlService.Factory.newService(mApplication);
    }


}
