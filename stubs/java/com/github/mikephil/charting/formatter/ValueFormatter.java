/*
 * Stand-in for MPAndroidChart, which no registry here serves. Written from the app's callers, not
 * the library's code: turns values into the text of labels. Subclasses
 * override what they need; by default an axis label is the formatted value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    /** The value as text; by default its plain decimal form. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** The label of an axis at the given value. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
