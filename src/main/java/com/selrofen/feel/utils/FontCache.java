/*
 * Loads Typefaces from the app's assets by path and keeps each one in a static table, so later
 * requests for the same path reuse it.
 */
package com.selrofen.feel.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Cache Typefaces to improve performances and prevent unnecessary creation
 */
public class FontCache {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String fontName, Context context) {
        Typeface tf = fontCache.get(fontName);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontName);
            }
            catch (Exception e) {
                // A font that fails to load gives null and is not stored, so the next call tries
                // again.
                return null;
            }
            fontCache.put(fontName, tf);
        }
        return tf;
    }
}
