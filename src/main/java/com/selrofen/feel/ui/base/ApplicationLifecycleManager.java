package com.selrofen.feel.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the app; Global registers it when the app starts. The app is
 * in the foreground while at least one of its activities is started (visible).
 */
public class ApplicationLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * The manager of the running application. A new registration replaces it, so a count left
     * by an earlier application object is not carried over.
     */
    private static ApplicationLifecycleManager sInstance;

    /**
     * Going from one activity to another starts the next one before stopping the previous one,
     * so the count does not drop to 0 in between.
     */
    private int mStartedActivityCount = 0;

    public static void register(Application application) {
        sInstance = new ApplicationLifecycleManager();
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    /**
     * False before register() has been called.
     */
    public static boolean isAppInForeground() {
        return sInstance != null && sInstance.mStartedActivityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Never below 0, even if the callbacks were registered while an activity was started.
        if (mStartedActivityCount > 0) mStartedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
