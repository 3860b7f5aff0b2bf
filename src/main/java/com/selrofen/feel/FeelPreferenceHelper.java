package com.selrofen.feel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags kept outside the injected PreferenceHelper, read from screens by static calls.
 */
public class FeelPreferenceHelper {

    private static final String PREF_FILE_NAME = "feel_pref_file";
    private static final String KEY_IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until setIsFirstLaunch(context, false) has been called, i.e. until the tutorial has
     * been closed once.
     */
    public static boolean isFirstLaunch(Context context) {
        return getPreferences(context).getBoolean(KEY_IS_FIRST_LAUNCH, true);
    }

    public static void setIsFirstLaunch(Context context, boolean isFirstLaunch) {
        getPreferences(context).edit().putBoolean(KEY_IS_FIRST_LAUNCH, isFirstLaunch).apply();
    }
}
