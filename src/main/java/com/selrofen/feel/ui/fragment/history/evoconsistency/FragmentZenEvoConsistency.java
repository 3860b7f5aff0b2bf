/*
 * Shows how session consistency changed across the stress coach sessions passed in through the
 * fragment arguments. newInstance packs a filter value and the session list into a Bundle, and
 * onCreate unpacks them into fields. onCreateView binds the views, then onActivityCreated runs
 * setEvoCoherence and drawConsistencyEvolution in that order, and both read those fields and
 * views. setEvoCoherence compares the last session's consistency with the first one to fill a
 * percent text, a colored circle and the labels. drawConsistencyEvolution runs only for a non-zero
 * filter and builds a combined chart of one stacked bar and one line point per graph value,
 * scrolled to the newest five.
 */
package com.selrofen.feel.ui.fragment.history.evoconsistency;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.graph.BarGraph;
import com.selrofen.feel.graph.GraphValuesExtractor;
import com.selrofen.feel.graph.LineGraph;
import com.selrofen.feel.ui.fragment.history.FragmentZenGraph;
import com.selrofen.feel.utils.MercuXAxisRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentZenEvoConsistency extends FragmentZenGraph {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same string or the
     * value is read back as a default.
     */
    private static final String ARG_CURRENT_FILTER = "ARG_CURRENT_FILTER";
    private static final String ARG_STRESS_COACH_SESSION = "ARG_STRESS_COACH_SESSION";

    // UI
    private TextView mTextViewConsistencyAverage; // big percent text
    private TextView mTextViewLabel; // consistency label
    private TextView mTextViewTitle; // consistency title
    private LinearLayout mLayoutConsistencyAverage;
    private RelativeLayout mRelativeLayoutBarGraph;
    private CombinedChart mCombinedChartConsistencyEvolution;

    // Parameters
    private int mCurrentFilter;
    /**
     * Filled only from the arguments in onCreate; setEvoCoherence dereferences it, so the fragment
     * must be built through newInstance.
     */
    private ArrayList<StressCoachSession> mStressCoachSessions;

    public FragmentZenEvoConsistency() {
        // Required empty public constructor
    }

    /**
     * putParcelableArrayList needs StressCoachSession to be Parcelable, which lets the list
     * survive the fragment being recreated from its arguments.
     */
    public static FragmentZenEvoConsistency newInstance(int currentFilter, ArrayList<StressCoachSession> stressCoachSessions) {
        FragmentZenEvoConsistency fragment = new FragmentZenEvoConsistency();
        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_FILTER, currentFilter);
        args.putParcelableArrayList(ARG_STRESS_COACH_SESSION, stressCoachSessions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the filter stays 0 and the list stays null.
        if (getArguments() != null) {
            mCurrentFilter = getArguments().getInt(ARG_CURRENT_FILTER);
            mStressCoachSessions = getArguments().getParcelableArrayList(ARG_STRESS_COACH_SESSION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_zen_evo_consistency, container, false);
        mTextViewConsistencyAverage = v.findViewById(R.id.textViewZenHistoryConsistencyAverage);
        mTextViewLabel = v.findViewById(R.id.textViewZenHistoryLabel);
        mTextViewTitle = v.findViewById(R.id.textViewZenHistoryConsistencyAverageTitle);
        mLayoutConsistencyAverage = v.findViewById(R.id.linearLayoutZenHistoryConsistencyAverageCircle);
        mCombinedChartConsistencyEvolution = v.findViewById(R.id.combinedChartZenHistoryConsistencyEvolution);
        mRelativeLayoutBarGraph = v.findViewById(R.id.relativeLayoutZenHistoryBarGraph);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls use views bound in onCreateView, so they must run after it.
        setEvoCoherence();
        drawConsistencyEvolution();
    }

    // Set Coherence Evolution
    private void setEvoCoherence() {
        int[] coherences = new int[mStressCoachSessions.size()];
        for (int i = 0; i < mStressCoachSessions.size(); i++) {
            coherences[i] = mStressCoachSessions.get(i).getConsistency();
        }
        // The label date comes from the first session's start time, formatted as day.month.year;
        // the list must hold at least one session.
        String dateDatas = new SimpleDateFormat("dd.MM.yyyy").format(mStressCoachSessions.get(0).getStartTime());
        String labelDatas = String.format(getResources().getString(R.string.zen_synthesis_evolution_consistency_label_datas), dateDatas);
        // Change in consistency from the first session to the last; with a single session it is 0.
        Integer currentPercent = (mStressCoachSessions.get(mStressCoachSessions.size() - 1).getConsistency() - mStressCoachSessions.get(0).getConsistency());
        // A first value of 0 is replaced by 1 so the division below cannot divide by zero.
        Integer dividerNumber = (mStressCoachSessions.get(0).getConsistency() != 0) ? mStressCoachSessions.get(0).getConsistency() : 1;
        // Integer math: first 40 and last 50 give 10 * 100 / 40 = 25, shown as "25%" with an up
        // arrow.
        Integer absolutePercent = Math.round(Math.abs(currentPercent * 100 / dividerNumber));
        String directionPercent = "";
        // A drop of more than 20 percent turns the circle red and a smaller drop orange; for
        // example, first 50 and last 35 give -15 * 100 / 50 = -30, so red.
        if (currentPercent < 0) {
            if (absolutePercent > 20) {
                mLayoutConsistencyAverage.setBackgroundResource(R.drawable.circlered);
            } else {
                mLayoutConsistencyAverage.setBackgroundResource(R.drawable.circleeorange);
            }
            // Down-right arrow followed by the text-presentation variation selector, so it renders
            // as a text glyph rather than an emoji.
            directionPercent = " \u2198\ufe0E";
        } else if (currentPercent > 0) {
            mLayoutConsistencyAverage.setBackgroundResource(R.drawable.circlegreen);
            directionPercent = " \u2197\ufe0E";
        } else {
            // No change shows a green circle and no arrow.
            mLayoutConsistencyAverage.setBackgroundResource(R.drawable.circlegreen);
        }
        String percentDatas = absolutePercent + "%" + directionPercent;
        // The plural title is formatted with the session count, and a single session uses the
        // singular string.
        if (mStressCoachSessions.size() > 1) {
            mTextViewTitle.setText(Html.fromHtml(String.format(getResources().getString(R.string.zen_synthesis_evolution_consistency_datas), mStressCoachSessions.size())));
        } else {
            mTextViewTitle.setText(Html.fromHtml(getResources().getString(R.string.zen_synthesis_evolution_consistency_data)));
        }
        mTextViewLabel.setText(labelDatas);
        mTextViewConsistencyAverage.setText(percentDatas);
    }

    private void drawConsistencyEvolution() {
        // A filter of 0 hides the whole graph block instead of drawing it.
        if(mCurrentFilter != 0) {
            mRelativeLayoutBarGraph.setVisibility(View.VISIBLE);
            ArrayList<GraphValuesExtractor> graphValuesExtractors = new ArrayList<>();
            // Each session is added as a GraphValuesExtractor, so the graph helpers read their
            // values through that interface.
            for (StressCoachSession s : mStressCoachSessions) {
                graphValuesExtractors.add(s);
            }
            LineGraph<Date, Integer> mLineGraph = new LineGraph<>();
            mLineGraph.initWithDatas(graphValuesExtractors, 3);
            BarGraph.Builder<Date, List<Integer>> mBarGraphBuilder = new BarGraph.Builder<>();
            mBarGraphBuilder.withDatas(graphValuesExtractors, 2);
            BarGraph<Date, List<Integer>> mBarGraph = mBarGraphBuilder.build();

            LineData lineData = new LineData();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm");

            ArrayList<String> xValuesDate = new ArrayList<>();
            ArrayList<Entry> yValuesFilter = new ArrayList<>();
            ArrayList<BarEntry> yValuesStretch = new ArrayList<>();

            int i = 0;

            // X labels are kept in the same order as the line points, so label index n matches x
            // position n.
            for (Date d : mLineGraph.getXValues()) {
                xValuesDate.add(dateFormat.format(d));
            }

            // Line entries use their list position as x, giving x = 0, 1, 2, and so on, which the
            // label formatter relies on.
            for (Integer f : mLineGraph.getYValues()) {
                yValuesFilter.add(new Entry(i, f));
                i++;
            }
            i = 0;
            // Each bar list needs at least three values, and they are stacked in reverse order
            // (index 2 at the bottom); i ends as the bar count.
            for (List<Integer> stretch : mBarGraph.getYValues()) {
                yValuesStretch.add(new BarEntry(i, new float[]{stretch.get(2), stretch.get(1), stretch.get(0)}));
                i++;
            }

            BarDataSet set1 = new BarDataSet(yValuesStretch, "");
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineDataSet set2 = new LineDataSet(yValuesFilter, "");
            set2.setFillColor(getResources().getColor(R.color.veryLightGrayMercu));
            set2.setColor(getResources().getColor(R.color.gray));
            set2.setDrawCircles(false);
            set2.setDrawFilled(true);
            set2.setDrawValues(false);
            set2.setLineWidth(1.5f);
            set2.setHighlightEnabled(false);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineData.addDataSet(set2);

            set1.setDrawValues(false);
            List<Integer> yValuesColor = new ArrayList<>();
            // Stack colors are applied in stack order: green to value 2, orange to value 1 and red
            // to value 0.
            yValuesColor.add(getResources().getColor(R.color.consistency_green_v2));
            yValuesColor.add(getResources().getColor(R.color.consistency_orange_v2));
            yValuesColor.add(getResources().getColor(R.color.consistency_red_v2));
            set1.setColors(yValuesColor);

            set1.setHighlightEnabled(false);

            BarData barData = new BarData(set1);
            // Bars are half as wide as the one-unit spacing between x positions.
            barData.setBarWidth(0.5f);

            CombinedData combinedData = new CombinedData();
            combinedData.setHighlightEnabled(false);
            // Bar and line data go into one CombinedData so that they share the same x axis.
            combinedData.setData(barData);
            combinedData.setData(lineData);

            // The custom x-axis renderer maps values with the left axis transformer, the same axis
            // the line data set depends on.
            MercuXAxisRenderer mXAxisRenderer = new MercuXAxisRenderer(
                    mCombinedChartConsistencyEvolution.getViewPortHandler(),
                    mCombinedChartConsistencyEvolution.getXAxis(),
                    mCombinedChartConsistencyEvolution.getTransformer(YAxis.AxisDependency.LEFT));

            Description description = new Description();
            description.setText("");

            mCombinedChartConsistencyEvolution.getXAxis().setValueFormatter(getXValuesFormatter(xValuesDate));
            mCombinedChartConsistencyEvolution.setXAxisRenderer(mXAxisRenderer);
            setCombinedGraph(mCombinedChartConsistencyEvolution, combinedData);
            // Reserves label height for the date-and-time labels under the bars.
            mCombinedChartConsistencyEvolution.getXAxis().mLabelHeight = 100;
            mCombinedChartConsistencyEvolution.setScaleXEnabled(false);
            mCombinedChartConsistencyEvolution.fitScreen();
            // Horizontal zoom is off and exactly five x units stay visible, so wider data scrolls.
            mCombinedChartConsistencyEvolution.setVisibleXRange(5, 5);
            mCombinedChartConsistencyEvolution.setDescription(description);
            // Scrolls to the newest five points; with 12 bars, i is 12 and the view starts at x =
            // 7.
            mCombinedChartConsistencyEvolution.moveViewToX(i - 5);
            mCombinedChartConsistencyEvolution.invalidate();
        }else{
            mRelativeLayoutBarGraph.setVisibility(View.GONE);
        }
    }

    private ValueFormatter getXValuesFormatter(ArrayList<String> xAxisList) {

        // The formatter keeps its own copy of the labels, so later changes to the caller's list do
        // not affect it.
        final ArrayList<String> axeXValue = new ArrayList<>(xAxisList);

        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The axis value is truncated to an index into the labels, which works because
                // entries sit at whole-number positions starting at 0.
                return axeXValue.get((int) value);
            }
        };
        return formatter;
    }
}
