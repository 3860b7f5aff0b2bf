/*
 * Stand-in for MPAndroidChart, which no registry here serves. Written from the app's callers, not
 * the library's code: a chart of bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lays the bars of the data sets out side by side in groups from fromX (see
     * BarData.groupBars). The chart must already hold its data.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getData() == null) {
            throw new IllegalStateException("groupBars needs the chart's data: call setData first");
        }
        getData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }
}
