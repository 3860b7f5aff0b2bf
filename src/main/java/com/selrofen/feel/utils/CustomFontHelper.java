package com.selrofen.feel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selrofen.feel.R;

/**
 * Set font by passing a textview, a context and attributes
 */
public class CustomFontHelper {

    /**
     * To set custom font on TextView
     * Must be used in the constructor of the view
     * @param textView
     * @param context
     * @param attrs
     */
    public static void setCustomFont(TextView textView, Context context, AttributeSet attrs) {
        // Attribute index 0 is the first attribute of the CustomFont styleable. The array is
        // recycled right after the read, so it must not be used afterwards.
        TypedArray typedArray  = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        setCustomFont(textView, typedArray.getString(0), context);
        typedArray.recycle();
    }

    /**
     * To set custom font manually
     * @param textView
     * @param fontName the path of the font file in the assets
     * @param context
     */
    public static void setCustomFont(TextView textView, String fontName, Context context) {
        // A missing attribute or name leaves the view's current typeface unchanged. So does an
        // asset that fails to load.
        if(fontName == null) return;

        Typeface typeface = FontCache.get(fontName, context);
        if(typeface != null) textView.setTypeface(typeface);
    }
}
