/*
 * Stand-in for MPAndroidChart, which no registry here serves. Written from the app's callers, not
 * the library's code: the legend listing the data sets.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private float mFormSize = 8f;

    /** Size of the colour shape beside each label, in dp. */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }
}
