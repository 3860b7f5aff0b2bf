package com.selrofen.feel.injection.module;

import android.app.Activity;
import android.content.Context;

import com.selrofen.feel.injection.ActivityContext;

import dagger.Provides;

@dagger.Module
public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    /**
     * expose the activity to dependents in the graph
     */
    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    /**
     * expose the activity's context to dependents in the graph
     */
    @Provides
    @ActivityContext
    Context provideContext() {
        return mActivity;
    }
}
