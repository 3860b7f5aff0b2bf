/*
 * Stand-in for MPAndroidChart, which no registry here serves. Written from the app's callers, not
 * the library's code: maps values to pixels for one y axis; here it
 * only carries the chart's view port, for renderers built by the app.
 */
package com.github.mikephil.charting.utils;

public class Transformer {

    protected ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }
}
