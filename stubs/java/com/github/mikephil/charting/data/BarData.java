/*
 * Stand-in for MPAndroidChart, which no registry here serves. Written from the app's callers, not
 * the library's code: the bars of a bar chart and their width.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.8f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /** Bar width in x-axis units. */
    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Places the i-th bar of every data set side by side in group i. Each group is
     * (barWidth + barSpace) * dataSetCount + groupSpace wide and the groups follow each other from
     * fromX; inside a group each bar is centred in its (barWidth + barSpace) slot, after half the
     * group space. The entries' x values are changed.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = mDataSets.size();
        if (setCount == 0) {
            return;
        }
        float slot = mBarWidth + barSpace;
        float groupWidth = slot * setCount + groupSpace;
        int groupCount = 0;
        for (IBarDataSet set : mDataSets) {
            groupCount = Math.max(groupCount, set.getEntryCount());
        }
        for (int i = 0; i < groupCount; i++) {
            float groupStart = fromX + i * groupWidth + groupSpace / 2f;
            for (int j = 0; j < setCount; j++) {
                IBarDataSet set = mDataSets.get(j);
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(groupStart + j * slot + slot / 2f);
                }
            }
        }
    }
}
