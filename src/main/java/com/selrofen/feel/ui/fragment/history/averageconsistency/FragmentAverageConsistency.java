/*
 * Shows a heart-level card for a list of stress-coach sessions passed in through the fragment
 * arguments. newInstance stores the list and a caller tag in the arguments bundle, and onCreate
 * reads them back. onCreateView looks up the views and sizes the heart image. Once the activity
 * exists, setAverageConsistency turns the sessions' consistency values into one score through
 * AlgoStress, then sets the title, a heart image and text colour from the score's band, and the
 * date and time of the last session.
 */
package com.selrofen.feel.ui.fragment.history.averageconsistency;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.base.BaseFragment;
import com.selrofen.feel.zen.AlgoStress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragmentAverageConsistency extends BaseFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads, so both sides must keep the same
     * names.
     */
    private final static String ARG_STRESS_COACH_SESSION = "ARG_STRESS_COACH_SESSION";
    private final static String ARG_STRESS_CALLER = "ARG_STRESS_CALLER";

    private ArrayList<StressCoachSession> mStressCoachSessions;
    private ImageView mImageViewHeart;
    private TextView mTextViewFragmentTitle;
    private TextView mTextViewAverageConsistency;
    private TextView mTextViewLastSessionHour;
    private TextView mTextViewLastSessionDate;
    private LinearLayout mLayoutLastSession;
    private LinearLayout mLayoutHeart;
    private LinearLayout mLinearLayoutDate;
    private RelativeLayout mRelativeLayoutContentHolder;
    /**
     * Caller tag that chooses the title and whether the last-session block shows;
     * "fragmentSynthesis" and "fragmentHistory" are matched, and any other value takes the default
     * case.
     */
    private String mCallerFragment;

    public static FragmentAverageConsistency newInstance(ArrayList<StressCoachSession> stressCoachSessionArrayList, String callerFragment) {
        FragmentAverageConsistency fragment = new FragmentAverageConsistency();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_STRESS_COACH_SESSION, stressCoachSessionArrayList);
        args.putString(ARG_STRESS_CALLER, callerFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStressCoachSessions = getArguments().getParcelableArrayList(ARG_STRESS_COACH_SESSION);
            mCallerFragment = getArguments().getString(ARG_STRESS_CALLER);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_average_consistency, container, false);

        mImageViewHeart = view.findViewById(R.id.imageViewHeartLevel);
        mTextViewFragmentTitle = view.findViewById(R.id.textViewAverageScoreTitleLevel);
        mTextViewAverageConsistency = view.findViewById(R.id.textViewAverageConsistencyPercent);
        mTextViewLastSessionHour = view.findViewById(R.id.textViewAverageConsistencyHour);
        mTextViewLastSessionDate = view.findViewById(R.id.textViewAverageConsistencyDate);
        mLinearLayoutDate = view.findViewById(R.id.linearAverageConsistencyLastSession);
        mRelativeLayoutContentHolder = view.findViewById(R.id.relativeLayoutAverageConsistencyContentHolder);
        // Uses the same id as mLinearLayoutDate, so both fields hold the same view and a GONE on
        // either one hides the same block.
        mLayoutLastSession = view.findViewById(R.id.linearAverageConsistencyLastSession);
        mLayoutHeart = view.findViewById(R.id.linearLayoutAverageConsistencyHeart);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;
        // The heart width is a fifth of the screen width in pixels, rounded down: a screen 1080
        // pixels wide gives 216.
        mImageViewHeart.getLayoutParams().width = Double.valueOf(Math.floor((screenWidth * 0.20))).intValue();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fills the views found in onCreateView with values derived from the arguments read in
        // onCreate.
        setAverageConsistency();
    }

    private void setAverageConsistency() {

        // Stays 0 when no session list was passed, which shows 0 with the lowest heart and red
        // text.
        Integer averageConsistencyScore = 0;

        if (mStressCoachSessions != null) {

            // Collects one consistency value per session, in list order, for the scoring call
            // below.
            int[] sessionsScore = new int[mStressCoachSessions.size()];
            for (int i = 0; i < mStressCoachSessions.size(); i++) {
                sessionsScore[i] = mStressCoachSessions.get(i).getConsistency();
            }

            switch (mCallerFragment) {
                case "fragmentSynthesis":
                    mTextViewFragmentTitle.setText(getString(R.string.levelzen));
                    // Only this case leaves the block's visibility untouched for an empty list;
                    // the GONE at the end of the method hides it in that case.
                    if (mStressCoachSessions.size() > 0)
                    {
                        mLayoutLastSession.setVisibility(View.VISIBLE);
                    }
                    break;
                case "fragmentHistory":
                    mTextViewFragmentTitle.setText(getString(R.string.average_consistency_cardiac_title));
                    mLayoutLastSession.setVisibility(View.GONE);
                    break;
                default:
                    mTextViewFragmentTitle.setText(getString(R.string.levelzen));
                    mLayoutLastSession.setVisibility(View.VISIBLE);
                    break;
            }

            // The count and the per-session values go to AlgoStress, which decides how they
            // combine into one score.
            averageConsistencyScore = AlgoStress.getConsistencyScore(mStressCoachSessions.size(), sessionsScore);
        }

        mTextViewAverageConsistency.setText(String.valueOf(averageConsistencyScore));

        Integer averageConsistencyImage;

        // Bands: 0 to 39 gives coeur_1 in red, 40 to 60 coeur_3 in orange, 61 to 89 coeur_4 in
        // green, and 90 and up coeur_5 in green. A score of 75 fails the first three tests and
        // stops at the < 90 branch.
        if (averageConsistencyScore == 0) {
            averageConsistencyImage = R.drawable.coeur_1;
            mTextViewAverageConsistency.setTextColor(getResources().getColor(R.color.redDangerPile));
        } else if (averageConsistencyScore > 0 && averageConsistencyScore < 40) {
            averageConsistencyImage = R.drawable.coeur_1;
            mTextViewAverageConsistency.setTextColor(getResources().getColor(R.color.redDangerPile));
        } else if (averageConsistencyScore >= 40 && averageConsistencyScore <= 60) {
            averageConsistencyImage = R.drawable.coeur_3;
            mTextViewAverageConsistency.setTextColor(getResources().getColor(R.color.orangePile));
        } else if (averageConsistencyScore < 90) {
            averageConsistencyImage = R.drawable.coeur_4;
            mTextViewAverageConsistency.setTextColor(getResources().getColor(R.color.greenFullPile));
        } else {
            averageConsistencyImage = R.drawable.coeur_5;
            mTextViewAverageConsistency.setTextColor(getResources().getColor(R.color.greenFullPile));
        }

        mImageViewHeart.setImageDrawable(getResources().getDrawable(averageConsistencyImage));

        if (mStressCoachSessions != null && !mStressCoachSessions.isEmpty()) {
            // The last element is taken as the latest session, so the list is expected in time
            // order. Its end time is shown as day.month.year and as a 24-hour hour:minute, in the
            // device's default time zone.
            Date date = mStressCoachSessions.get(mStressCoachSessions.size() - 1).getEndTime();
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");
            mTextViewLastSessionDate.setText(sdfDate.format(date));
            mTextViewLastSessionHour.setText(sdfHour.format(date));

        } else {
            // With no sessions there is no last date to show, so the date row is hidden instead.
            mLinearLayoutDate.setVisibility(View.GONE);
        }
    }
}
