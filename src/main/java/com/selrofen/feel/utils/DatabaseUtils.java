/*
 * Supplies date formats for stored timestamps and plain dates, and looks up a string resource by
 * its name.
 */
package com.selrofen.feel.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Class to provide access to some variables used to manage Database
 */
public class DatabaseUtils {

    /**
     * Each call returns a new formatter, so callers never share one instance; Locale.US keeps the
     * digits the same whatever the device locale.
     */
    public static SimpleDateFormat getDateFormatInDatabase() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    public static SimpleDateFormat getDateFormatSimplified() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static String getStringResourceByName(Context context, String name) {
        String packageName = context.getPackageName();
        // getIdentifier gives 0 when no string resource has this name.
        int resId = context.getResources().getIdentifier(name, "string", packageName);
        return context.getString(resId);
    }
}
