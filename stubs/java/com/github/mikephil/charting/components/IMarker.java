/*
 * Stand-in for MPAndroidChart, which no registry here serves. Written from the app's callers, not
 * the library's code: the view shown over a highlighted entry.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Shift from the entry's position to the marker's top-left corner, in pixels. */
    MPPointF getOffset();

    /** Fills the marker for the entry about to be shown. */
    void refreshContent(Entry e, Highlight highlight);
}
