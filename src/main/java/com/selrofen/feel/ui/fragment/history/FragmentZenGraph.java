/*
 * Shared MPAndroidChart styling for subclasses: each protected method takes a chart and its data,
 * sets axis, grid, legend and touch options, attaches the data, then calls invalidate so the chart
 * redraws. Line and bar setups are identical: a gray grid, a left axis from zero with dashed grid
 * lines, and the right axis and legend hidden. The combined setup also sizes x labels from the
 * entry count and formats left-axis values as percentages; the pie setup draws a solid, label-free
 * pie with a marker view. getResources and getActivity are used, so call these only while the
 * fragment is attached.
 */
package com.selrofen.feel.ui.fragment.history;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.selrofen.feel.R;
import com.selrofen.feel.graph.CustomMarkerView;
import com.selrofen.feel.utils.formatter.MyPercentFormatter;

public class FragmentZenGraph extends Fragment {

    protected void setLineGraph(LineChart chart,LineData data){

        final XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.gray));

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setGridColor(getResources().getColor(R.color.gray));
        // Dashes 10 long with gaps of 10 and no phase offset.
        yAxisLeft.enableGridDashedLine(10,10,0);
        yAxisLeft.setStartAtZero(true);

        chart.setData(data);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setDrawGridBackground(false);

        chart.invalidate();
    }

    protected void setBarGraph(BarChart chart,BarData data){

        final XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.gray));

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setGridColor(getResources().getColor(R.color.gray));
        yAxisLeft.enableGridDashedLine(10,10,0);
        yAxisLeft.setStartAtZero(true);

        chart.setData(data);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setDrawGridBackground(false);

        chart.invalidate();
    }

    protected void setCombinedGraph(CombinedChart chart,CombinedData data){
        final XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        // Half the total entry count is used as the label count; integer division makes 2 or 3
        // entries give 1, which hides the labels, while 6 gives 3 labels and 14 gives 7, capped to
        // 5.
        if (data.getEntryCount()/2 == 1) {
            xAxis.setDrawLabels(false);
        } else {
            xAxis.setLabelCount(Math.min((data.getEntryCount()/2),5));
        }
        Log.d("Chart Debug","Nb label count : "+data.getEntryCount()/2);
        // Leaves half an x unit of room before the first and after the last value so edge items
        // are not clipped.
        xAxis.setSpaceMin(0.5f);
        xAxis.setSpaceMax(0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.gray));
        xAxis.setTextColor(getResources().getColor(R.color.gray));

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setGridColor(getResources().getColor(R.color.gray));
        yAxisLeft.enableGridDashedLine(10,10,0);

        yAxisLeft.setValueFormatter(new MyPercentFormatter());
        // Fixes the floor at zero whatever the data minimum is.
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setTextColor(getResources().getColor(R.color.gray));

        chart.setData(data);
        chart.setExtraBottomOffset(20);
        chart.setDrawGridBackground(false);
        // Pinch zoom works only horizontally.
        chart.setScaleYEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // A tap highlights a single stack segment rather than the whole stacked bar.
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawGridBackground(false);
        chart.invalidate();
    }

    protected void setPieGraph(PieChart chart,PieData data){


        chart.setData(data);
        // Zero hole and transparent-circle radii give a solid pie instead of a donut.
        chart.setHoleRadius(0);
        chart.setTransparentCircleRadius(0);
        chart.setDrawSliceText(false);

        chart.getLegend().setFormSize(10f);

        // An empty Description replaces the library's default description text.
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);

        chart.setDrawSliceText(false);

        //marker
        CustomMarkerView mv = new CustomMarkerView (getActivity (), R.layout.custom_marker_view_pie);
        chart.setMarker (mv);
        chart.setDrawMarkers(true);

        chart.setDrawEntryLabels(true);
        chart.setDrawSliceText(false);
        chart.setMinOffset(2f);
        // Clears any highlighted slice left from earlier data.
        chart.highlightValues(null);
        chart.getLegend().setEnabled(false);
        // With touch off, the pie neither rotates nor highlights on taps.
        chart.setTouchEnabled(false);

        chart.invalidate();

    }

}
