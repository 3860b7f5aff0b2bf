/*
 * Stand-in for MPAndroidChart, which no registry here serves. Written from the app's callers, not
 * the library's code: the kinds of gesture a chart reports to its
 * OnChartGestureListener.
 */
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    /** The gesture a touch sequence was recognised as. */
    public enum ChartGesture {
        NONE, DRAG, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
