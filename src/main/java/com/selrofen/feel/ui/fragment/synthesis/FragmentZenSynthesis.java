/*
 * Builds today's stress-coach synthesis screen and acts as the view its presenter calls back into.
 * onCreateView attaches the presenter, asks for a random advice and queries sessions whose
 * end_time falls on today. The session result then decides which child fragments fill the layout.
 * When sessions exist, stress-factor counts are loaded next and end in drawStressFactors. The
 * blue-bloc callbacks toggle two layouts, and setLatestAdvice wires the advice card. Every
 * callback reads the view v set in onCreateView, and onDestroyView detaches the presenter so its
 * pending queries are cancelled.
 */
package com.selrofen.feel.ui.fragment.synthesis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.CombinedChart;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.data.remote.models.advice.Advice;
import com.selrofen.feel.graph.ComplexFilter;
import com.selrofen.feel.graph.Filter;
import com.selrofen.feel.ui.advices.AdviceDetail;
import com.selrofen.feel.ui.base.BaseFragment;
import com.selrofen.feel.ui.fragment.history.averageconsistency.FragmentAverageConsistency;
import com.selrofen.feel.ui.fragment.history.dailygoals.FragmentZenDailyGoals;
import com.selrofen.feel.ui.fragment.history.evoconsistency.FragmentZenEvoConsistency;
import com.selrofen.feel.ui.fragment.history.stressfactor.FragmentZenStressFactor;
import com.selrofen.feel.ui.webview.WebviewActivity;
import com.selrofen.feel.utils.IntentSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FragmentZenSynthesis extends BaseFragment implements FragmentZenSynthesisView {

    @Inject
    FragmentZenSynthesisPresenter mPresenter;
    private Unbinder mUnbinder;
    private View v;
    private String daily = "";
    private String consistency = "";
    private String deviceName = "";
    private ImageView semiCircleProgressBarView;
    private CombinedChart combinedChartConsistencyEvolution;
    String arrow = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here because onCreateView uses mPresenter immediately.
        getFragmentComponent().inject(this);
    }

    /**
     * daily is shown later by showBlocFirstTime as "/" followed by its value. If it is never set,
     * the empty default shows just "/".
     */
    public void setGoals(String daily, String consistency) {
        this.daily = daily;
        this.consistency = consistency;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_zen_synthese, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        // The view must be attached before the loads below, because every presenter callback
        // reaches this fragment through getMvpView.
        mPresenter.attachView(this);

        mPresenter.getRandomAdvice("Feel");
        // The label starts as the stress coach string. It switches to the stress control string if
        // any known device of type STRESS_COACH_FINGER is registered.
        deviceName = getString(R.string.coach_stress);
        for (int i = 0; i < Constants.knownDevices.length; i++) {
            if (Constants.knownDevices[i].getType() == Constants.STRESS_COACH_FINGER) {
                if (Constants.knownDevices[i].isRegistred())
                    deviceName = getString(R.string.stress_control);
            }
        }


        semiCircleProgressBarView = v.findViewById(R.id.semiCircleProgressBarViewZenActivitySynthese);

        // Only sessions that ended today
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = sdf.format(new Date());
        ArrayList<String> listDate = new ArrayList<>();
        // The trailing % makes the LIKE filter match any end_time that begins with today's
        // yyyy-MM-dd text, whatever time follows it. Today is taken from the device's default time
        // zone.
        listDate.add(currentDateandTime + "%");
        ComplexFilter.Builder builder = new ComplexFilter.Builder();
        builder.addFilter(new Filter("end_time", listDate, "LIKE"));
        mPresenter.loadData(builder.build());

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;


        return v;
    }


    @Override
    public void onDestroyView() {
        // The presenter is detached before unbinding, which unsubscribes its queries so no late
        // result touches the unbound views.
        mPresenter.detachView();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Using replace rather than add means a repeated load swaps out the earlier stress-factor
     * child instead of stacking a second one.
     */
    public void drawStressFactors(ReasonsCount reasonsCountList) {

        FragmentZenStressFactor fragmentZenStressFactor = FragmentZenStressFactor.newInstance(getWeek(), reasonsCountList);

        getChildFragmentManager()
                .beginTransaction().replace(R.id.fragmentZenStressFactor, fragmentZenStressFactor).commit();
    }

    /**
     * Builds the label for the current calendar week. The date is moved back to the locale's first
     * day of the week, and the end is that day plus six. For example, with Monday first and today
     * a Wednesday the 12th, the range runs from the 10th to the 16th, formatted dd.MM.
     */
    public String getWeek() {
        Calendar now = Calendar.getInstance();

        // Setting DAY_OF_WEEK stays within the current week, so the start can fall in the previous
        // month.
        now.set(Calendar.DAY_OF_WEEK, now.getFirstDayOfWeek());

        SimpleDateFormat sdfRes = new SimpleDateFormat("dd.MM");
        String minWeekDate = sdfRes.format(now.getTime());

        // add rolls over months and years, so a week that starts near the end of a month ends in
        // the next one.
        now.add(Calendar.DAY_OF_WEEK, 6);

        String maxWeekDate = sdfRes.format(now.getTime());
        return getString(R.string.on_week, minWeekDate + " au " + maxWeekDate);
    }

    @Override
    public void loadStressCoachSession(List<StressCoachSession> listStressCoachSession) {
        FragmentAverageConsistency fragmentAverageConsistency;
        if (listStressCoachSession.size() == 0) {
            v.findViewById(R.id.FragmentSyntheseConsistency).setVisibility(View.VISIBLE);
            fragmentAverageConsistency = new FragmentAverageConsistency();
            getChildFragmentManager().beginTransaction().replace(R.id.FragmentSyntheseConsistency, fragmentAverageConsistency).commit();
            v.findViewById(R.id.FragmentSyntheseGoals).setVisibility(View.VISIBLE);
            FragmentZenDailyGoals fragmentZenDailyGoals = new FragmentZenDailyGoals();
            // updateBlueBloc and initZenReminder each start their own query, so calling them in
            // this order does not order their results.
            mPresenter.updateBlueBloc(0);
            mPresenter.initZenReminder();

            getChildFragmentManager().beginTransaction().replace(R.id.FragmentSyntheseGoals, fragmentZenDailyGoals).commit();
        } else {
            // This cast requires the data layer to emit an ArrayList, the type the newInstance
            // factories below take.
            ArrayList<StressCoachSession> arrayListStressCoachSession = (ArrayList<StressCoachSession>) listStressCoachSession;
            v.findViewById(R.id.FragmentSyntheseConsistency).setVisibility(View.VISIBLE);
            fragmentAverageConsistency = FragmentAverageConsistency.newInstance(arrayListStressCoachSession, "fragmentSynthesis");
            getChildFragmentManager().beginTransaction().replace(R.id.FragmentSyntheseConsistency, fragmentAverageConsistency).commit();

            mPresenter.updateBlueBloc(1);
            mPresenter.initZenReminder();

            v.findViewById(R.id.FragmentSyntheseGoals).setVisibility(View.VISIBLE);
            FragmentZenDailyGoals fragmentZenDailyGoals = FragmentZenDailyGoals.newInstance(arrayListStressCoachSession);
            getChildFragmentManager().beginTransaction().replace(R.id.FragmentSyntheseGoals, fragmentZenDailyGoals).commit();
            v.findViewById(R.id.FragmentSyntheseEvoConsistency).setVisibility(View.VISIBLE);
            FragmentZenEvoConsistency fragmentZenEvoConsistency = FragmentZenEvoConsistency.newInstance(1, arrayListStressCoachSession);
            getChildFragmentManager().beginTransaction().replace(R.id.FragmentSyntheseEvoConsistency, fragmentZenEvoConsistency).commit();
            // Stress-factor counts are asked for only when today has sessions. The result returns
            // through loadStressFactors.
            mPresenter.loadDataStressFactors();
        }


    }

    /**
     * A SimpleAdapter whose new rows come from the stress_factor_item layout rather than the
     * resource passed to the constructor. SimpleAdapter still binds the from and to columns into
     * those rows.
     */
    class MyListAdapter extends SimpleAdapter {

        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, String>> data;
        private int position;

        public MyListAdapter(Context context, ArrayList<HashMap<String, String>> listItem, int resource, String[] from, int[] to) {
            super(context, listItem, resource, from, to);
            data = listItem;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public Object getItem(int i) {
            return super.getItem(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Because a non-null convertView is handed on, super.getView binds into this
                // inflated row instead of inflating its own.
                view = mInflater.inflate(R.layout.stress_factor_item, viewGroup, false);
                position = i;
            }
            return super.getView(i, view, viewGroup);
        }
    }

    @Override
    public void loadStressFactors(ReasonsCount listStressFactor) {
        drawStressFactors(listStressFactor);

    }

    @Override
    public void showBlocFirstTime() {
        // Hides the regular activity block, shows the blue block, and fills in the daily total
        // from setGoals.
        v.findViewById(R.id.relativeLayoutZenActivity).setVisibility(View.GONE);
        v.findViewById(R.id.relativeLayoutZenActivityBlocBlue).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.textViewZenSynthesisGoalsDailyTotal)).setText("/" + daily);
    }

    @Override
    public void showBlocNotFirstTime() {
        v.findViewById(R.id.relativeLayoutZenActivity).setVisibility(View.VISIBLE);
        v.findViewById(R.id.relativeLayoutZenActivityBlocBlue).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.textViewTitleBlocBlue)).setPaintFlags(((TextView) v.findViewById(R.id.textViewTitleBlocBlue)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Tapping the underlined title opens WebviewActivity with the plus title and the zentip
        // text.
        v.findViewById(R.id.textViewTitleBlocBlue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebviewActivity.class);
                i.putExtra("title", getString(R.string.plus));
                i.putExtra("content", getString(R.string.zentip));
                startActivity(i);
            }
        });
    }


    @Override
    public void setLatestAdvice(final Advice advice) {
        ((TextView) v.findViewById(R.id.textViewLatestAdvice)).setText(advice.getTitle());
        // ImageLoader fetches the blurred image asynchronously into the card, so the title appears
        // before the image.
        ImageLoader.getInstance().displayImage(advice.getImageBlurUrl(), ((ImageView) v.findViewById(R.id.imageViewZenSynthesisInfo)));
        v.findViewById(R.id.relativeLayoutLatestAdvice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent adviceDetail = new Intent(getActivity().getApplicationContext(), AdviceDetail.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an AdviceDetail already in the task and clears
                // the activities above it.
                adviceDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The advice object travels through IntentSingleton rather than being put in the
                // Intent. The extra holds only whatever setLargeData returns.
                adviceDetail.putExtra("advice", IntentSingleton.getInstance().setLargeData(advice));
                adviceDetail.putExtra("catTag", "Feel");
                adviceDetail.putExtra("fragmentId", 1);
                startActivity(adviceDetail);
            }
        });
    }
}
