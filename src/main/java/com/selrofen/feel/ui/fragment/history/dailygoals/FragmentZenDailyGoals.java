/*
 * Shows how many stress-coach sessions of one day were done against that day's goal, plus a daily
 * zen level drawn as one of five arc images. The sessions arrive through the fragment arguments.
 * onCreate injects the presenter and reads the sessions, onCreateView attaches the presenter and
 * finds the views, and onActivityCreated asks the presenter for the goals of the first session's
 * date. The presenter answers through updateUi, which combines the goals with the sessions'
 * consistency values through AlgoStress.
 */
package com.selrofen.feel.ui.fragment.history.dailygoals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.ui.base.BaseFragment;
import com.selrofen.feel.zen.AlgoStress;

import java.util.ArrayList;

import javax.inject.Inject;

public class FragmentZenDailyGoals extends BaseFragment implements FragmentZenDailyGoalsView {

    private final static String ARG_STRESS_COACH_SESSION = "ARG_STRESS_COACH_SESSION";

    private ArrayList<StressCoachSession> mStressCoachSessions;

    private TextView mTextViewGoalsDailyDone;
    private TextView mTextViewGoalsDailyTotal;
    private TextView mTextViewGoalsConsistencyScore;
    private ImageView mSemiCircleProgressBarView;
    private RelativeLayout mLayoutSynthesisGoals;

    /**
     * Set by the fragment component's inject call in onCreate, so it exists before onCreateView
     * attaches it.
     */
    @Inject
    FragmentZenDailyGoalsPresenter mPresenter;

    public static FragmentZenDailyGoals newInstance(ArrayList<StressCoachSession> stressCoachSessionArrayList) {
        FragmentZenDailyGoals fragment = new FragmentZenDailyGoals();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_STRESS_COACH_SESSION, stressCoachSessionArrayList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentComponent().inject(this);
        if (getArguments() != null) {
            mStressCoachSessions = getArguments().getParcelableArrayList(ARG_STRESS_COACH_SESSION);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zen_daily_goals, container, false);
        // Attached before any load starts, since loadDailyGoals runs later in onActivityCreated
        // and reports back through this view.
        mPresenter.attachView(this);

        TextView textViewActivitInDay = view.findViewById(R.id.textViewZenActivityObjectifscalendar);
        textViewActivitInDay.setText(R.string.activity_a_day);
        TextView textViewConsistencyScore = view.findViewById(R.id.textViewConsistencyScoreToDefine);
        textViewConsistencyScore.setText(R.string.consistency_score);

        mLayoutSynthesisGoals = view.findViewById(R.id.layoutZenSynthesisGoals);
        mTextViewGoalsDailyDone = view.findViewById(R.id.textViewZenSynthesisGoalsDailyDone);
        mTextViewGoalsDailyTotal = view.findViewById(R.id.textViewZenSynthesisGoalsDailyTotal);
        mTextViewGoalsConsistencyScore = view.findViewById(R.id.textViewZenSynthesisGoalsConsistencyScore);
        mSemiCircleProgressBarView = view.findViewById(R.id.semiCircleProgressBarViewZenActivitySynthese);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching cancels a pending load, so its result does not reach the destroyed views.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first session's date chooses the day whose goals are looked up; without a session
        // list nothing loads, and the views keep their layout defaults.
        if (mStressCoachSessions != null)
            mPresenter.loadDailyGoals(mStressCoachSessions.get(0).getDate());
    }

    @Override
    public void updateUi(StressGoals stressGoals) {

        // The done count comes straight from the list size, even when no goals are available.
        mTextViewGoalsDailyDone.setText(String.valueOf(mStressCoachSessions.size()));
        int dailyZenLevel = 0;

        String sessionCount = "";
        int[] sessionsScore = new int[mStressCoachSessions.size()];
        for (int i = 0; i < mStressCoachSessions.size(); i++) {
            sessionsScore[i] = mStressCoachSessions.get(i).getConsistency();
        }
        int realSessionCount = mStressCoachSessions.size();

        // Without goals, the level stays 0 and sessionCount stays empty, so the total and score
        // texts below are left unchanged and the arc shows arc_0.
        if (stressGoals != null) {
            sessionCount = stressGoals.getDaily_session_count().toString();
            // Passes the real count, the goal count, the wanted consistency and the per-session
            // values; AlgoStress decides how they combine.
            dailyZenLevel = AlgoStress.getDailyZenLevel(realSessionCount, stressGoals.getDaily_session_count(), stressGoals.getWanted_consistency(), sessionsScore);
        }

        if (!sessionCount.equals("")) {
            mTextViewGoalsDailyDone.setText(String.valueOf(mStressCoachSessions.size()));
            mTextViewGoalsDailyTotal.setText("/" + sessionCount);
            mTextViewGoalsConsistencyScore.setText(String.valueOf(dailyZenLevel));
        }

        // Level bands: 0 to 14 gives arc_0, 15 to 39 arc_1, 40 to 64 arc_2, 65 to 99 arc_3, and
        // anything else, such as 100, gives arc_4. A level of 50 lands on arc_2.
        if (dailyZenLevel >= 0 && dailyZenLevel < 15) {
            mSemiCircleProgressBarView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arc_0, null));
        } else if (dailyZenLevel >= 15 && dailyZenLevel < 40) {
            mSemiCircleProgressBarView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arc_1, null));
        } else if (dailyZenLevel >= 40 && dailyZenLevel < 65) {
            mSemiCircleProgressBarView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arc_2, null));
        } else if (dailyZenLevel >= 65 && dailyZenLevel <= 99) {
            mSemiCircleProgressBarView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arc_3, null));
        } else {
            mSemiCircleProgressBarView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.arc_4, null));
        }
    }
}
