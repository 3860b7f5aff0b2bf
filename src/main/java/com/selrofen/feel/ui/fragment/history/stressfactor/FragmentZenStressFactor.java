/*
 * Shows the stress reasons for a period as a pie chart and a matching list. newInstance stores a
 * period text and a ReasonsCount in the arguments, and onCreate reads them back. onCreateView
 * binds the list, chart and title, then onActivityCreated calls drawStressFactors.
 * drawStressFactors turns each reason's count into a share of the total, a slice color and a list
 * row with a quarter image, all matched by the reason's index. The rows are shown through the
 * inner adapter, which inflates its own item layout and can recolor one chosen row's label.
 */
package com.selrofen.feel.ui.fragment.history.stressfactor;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.viewmodel.ReasonCount;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.ui.fragment.history.FragmentZenGraph;
import com.selrofen.feel.utils.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentZenStressFactor extends FragmentZenGraph {

    private static final String ARG_CURRENT_FILTER = "ARG_CURRENT_FILTER";
    private static final String ARG_PERIOD = "ARG_PERIOD";
    private static final String ARG_REASONS_COUNT = "ARG_REASONS_COUNT";

    // UI
    private ListView mListStressFactors;
    private PieChart mPieChartStressFactors;
    private TextView mTitle;

    // Parameters
    private String mPeriod;
    private ReasonsCount mReasonsCount;

    public FragmentZenStressFactor() {
        // Required empty public constructor
    }

    /**
     * Only the period and the reason counts are stored; the ReasonsCount must be Parcelable to go
     * into the Bundle.
     */
    public static FragmentZenStressFactor newInstance(String period, ReasonsCount reasonsCount) {
        FragmentZenStressFactor fragment = new FragmentZenStressFactor();
        Bundle args = new Bundle();
        args.putString(ARG_PERIOD, period);
        args.putParcelable(ARG_REASONS_COUNT, reasonsCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mReasonsCount stays null, and drawStressFactors iterates it.
        if (getArguments() != null) {
            mPeriod = getArguments().getString(ARG_PERIOD);
            mReasonsCount = getArguments().getParcelable(ARG_REASONS_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_zen_stress_factor, container, false);
        mListStressFactors = v.findViewById(R.id.listViewZenSynthesisStressFactors);
        mPieChartStressFactors = v.findViewById(R.id.pieChartZenSynthesisStressFactors);
        mTitle = v.findViewById(R.id.textViewStressFactors);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        drawStressFactors();
    }

    // Set stress factors pie chart and list
    private void drawStressFactors() {
        // Sum of all reason counts, used as the denominator for each slice's percentage.
        Integer total = 0;
        for (ReasonCount reasonCount : mReasonsCount.getReasonCounts()) {
            total += reasonCount.getCount();
        }

        // Index-matched lookup tables for each reason's list image and slice color; each holds
        // three entries, so at most three reasons can be shown.
        final int[] IMAGE_QUARTER = { R.drawable.quarter_red, R.drawable.quarter_orange, R.drawable.quarter_yellow };
        final int[] IMAGE_COLOR = { R.color.feel_green_1, R.color.feel_green_2, R.color.feel_green_4 };

        // The title string is formatted with the period and parsed as HTML so its markup is
        // rendered.
        mTitle.setText(Html.fromHtml(String.format(getString(R.string.stressfactorsHisto), mPeriod)), TextView.BufferType.SPANNABLE);

        int i = 0;
        List<PieEntry> yValues = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<HashMap<String, String>> listData = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (ReasonCount reasonCount : mReasonsCount.getReasonCounts()) {
            // Share of the total as a float; counts 3, 1 and 1 give 60, 20 and 20, and a total of
            // 0 gives NaN, which intValue turns into 0.
            Float percent = reasonCount.getCount() * 100.0f / total.floatValue();
            // The percentage is truncated to a whole number for the slice value, and i is attached
            // to the entry.
            yValues.add(new PieEntry(percent.intValue(), i));
            xValues.add(DatabaseUtils.getStringResourceByName(getActivity(), reasonCount.getReason()));

            HashMap<String, String> row = new HashMap<>();
            // The row uses the same localized reason text as the chart labels, looked up from the
            // reason's resource name.
            row.put("Label", DatabaseUtils.getStringResourceByName(getActivity(), reasonCount.getReason()));
            // The drawable id is stored as a string; SimpleAdapter parses a numeric string bound
            // to an ImageView as an image resource id.
            row.put("Quarter", Integer.toString(IMAGE_QUARTER[i]));
            // Color ids are resolved to actual colors so that slice i gets IMAGE_COLOR[i].
            colors.add(getResources().getColor(IMAGE_COLOR[i]));
            listData.add(row);
            i++;
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(1);
        pieDataSet.setSelectionShift(35f);
        pieDataSet.setColors(colors);
        pieDataSet.setHighlightEnabled(true);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);

        setPieGraph(mPieChartStressFactors, pieData);
        mPieChartStressFactors.setData(pieData);
        // Percent mode is turned on after the data is set, so slices are drawn as shares of the
        // chart total.
        mPieChartStressFactors.setUsePercentValues(true);

        // The keys "Label" and "Quarter" bind each row's text to the label view and its image to
        // the quarter view; -1 is passed as posToChange.
        MyListAdapter myListAdapter = new MyListAdapter(
               getActivity(),
               listData, R.layout.fragment_zen_session_content,
               new String[] {"Label", "Quarter" },
               new int[] {R.id.textViewStressFactorLabel, R.id.imageViewStressFactorQuarter }, -1);
        mListStressFactors.setAdapter(myListAdapter);
        mListStressFactors.invalidate();
    }

    /**
     * SimpleAdapter that inflates stress_factor_item for new rows instead of the layout passed to
     * the constructor.
     */
    private class MyListAdapter extends SimpleAdapter {

        private ArrayList<HashMap<String, String>> data;
        private int posToChange;
        private LayoutInflater mInflater;
        private int position;

        public MyListAdapter(Context context,
                               ArrayList<HashMap<String, String>> data, int resource,
                               String[] from, int[] to, int posToChange) {
            super(context, data, resource, from, to);

            this.posToChange = posToChange;
            this.data = data;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only newly inflated rows get the special label color, and a recycled view is passed
            // to super unchanged.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.stress_factor_item, null);
                this.position = position;
                // The label of the row whose position equals posToChange is recolored once, when
                // its view is first created.
                if (position == posToChange) {
                    TextView tv = convertView.findViewById(R.id.textViewStressFactorLabel);
                    tv.setTextColor(0xfff7c0d5);
                }
            }
            // The parent adapter binds the row's label and image into the given view, because it
            // reuses a non-null convertView.
            return super.getView(position, convertView, parent);
        }
    }
}
