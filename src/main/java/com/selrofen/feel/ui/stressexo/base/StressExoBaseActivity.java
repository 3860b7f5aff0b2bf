/*
 * Abstract base screen for a paced-breathing exercise. It binds the shared layout, builds three
 * coherence progress bars and a heart-rate line chart, and moves a ball up and down in step with
 * the chosen breathing rate. Subclasses run the exercise through the abstract start, pause, resume
 * and stop hooks, and receive notifyAnimEnd at each turn of the ball and notifyOnPause when the
 * activity pauses. mLevelID must be set before setupView, because the layout and chart size depend
 * on it. initAnimation must run after layout, once the ball has its measured position, and
 * moveBall is then called once per 8 ms step.
 */
package com.selrofen.feel.ui.stressexo.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.VerticalTextView;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.detail.DetailZenActivity;
import com.selrofen.feel.zen.models.Consistency;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Back and exit requests pause the exercise and show a confirmation dialog, and only the dialog's
 * exit button finishes the screen.
 */
public abstract class StressExoBaseActivity extends BaseActivity {
    private static final String EXTRA_MOVE_UP = "EXTRA_MOVE_UP";

    public static final String TAG = StressExoBaseActivity.class.getSimpleName();

    Unbinder mUnbinder;

    @BindView(R.id.stressexojava_image_ball)
    ImageView mBallImage;

    @BindView (R.id.stressexojava_text_breathing)
    TextView mTextBreathing;

    @BindView(R.id.stressexojava_time)
    TextView mTextTime;

    @BindView(R.id.stressexojava_layout_breath)
    RelativeLayout mBallLayout;

    @BindView(R.id.stressexojava_layout_coherence)
    RelativeLayout mProgressbarLayout;


    @BindView(R.id.stressexojava_back_button)
    ImageView mButtonBackImage;

    @BindView(R.id.stressexojava_stop_button)
    ImageView mButtonStopImage;

    @BindView(R.id.stressexojava_title_toolbar)
    TextView mTittleLevel;

    @BindView(R.id.stressexojava_layoutcontaint_breath)
    RelativeLayout mBreathLayout;

    @BindView(R.id.stressExoJava_lowProgressbar_layout)
    RelativeLayout mLowProgressBarLayout;

    /**
     * Unlike the bars' containers, the three progress bars are not bound here; initLayout inflates
     * them and assigns them, so they stay null until setupView runs.
     */
    ProgressBar mLowProgressbar;

    @BindView(R.id.stressExoJava_mediumProgressbar_layout)
    RelativeLayout mMediumProgressbarLayout;

    @BindView(R.id.stressExoJava_hightProgressbar_layout)
    RelativeLayout mHightProgressbarLayout;

    ProgressBar mMediumProgressbar;

    ProgressBar mHighProgressbar;

    @BindView(R.id.stressexojava_breath_freqency)
    TextView mTextBreathFrequency;

    @BindView(R.id.stressexojava_plus_button)
    ImageView mButtonPlus;

    @BindView(R.id.stressexojava_moins_button)
    ImageView mButtonMoins;

    @BindView(R.id.stressexojava_breathcycle_layout)
    LinearLayout mBreathcycleLayout;

    @BindView(R.id.stressExoJava_viewPaddingRight)
    View mPaddingRView;

    @BindView(R.id.stressExoJava_viewPaddingLeft)
    View mPaddingLView;

    @BindView(R.id.stressexo_lineChart)
    LineChart mBpmChart;

    @BindView(R.id.stressexojava_hide_breathcycle_view)
    View mHideBreathcycleView;

    @BindView(R.id.stressexojava_layout_graph)
    RelativeLayout mGraphLayout;

    /**
     * Every heart-rate sample of the session, kept so that each update can rebuild the whole chart
     * line from it.
     */
    protected ArrayList<Entry> mBpmEntries;
    protected int mLevelID;
    private TranslateAnimation mTranslateAnimation;
    /**
     * Breaths per minute, changed in steps of 0.5 by the plus and minus buttons.
     */
    protected Double mBreathCycle = 6.0;

    /**
     * Share of each breath period, as a percentage, that the ball spends rising; the rest is spent
     * falling.
     */
    protected float mInhalePercent;
    protected boolean mIsMoveUp;
    protected boolean mIsAnimationRun = false;
    /**
     * Vertical travel in pixels between the bottom and top rest positions of the ball.
     */
    protected float mDistanceBallTranslationY;
    /**
     * -1 means "not yet measured"; initAnimation records the bottom position only on its first
     * call, so later calls keep the original resting Y.
     */
    protected float mYBottom = -1;
    protected float mYTop = -1;
    /**
     * Milliseconds per breath. It is initialised after mBreathCycle, so it starts at 60000 / 6.0 =
     * 10000.
     */
    protected long mBreathPeriod = (long)(60000 / mBreathCycle);
    /**
     * Y offset applied at each animation step; negative while rising, because screen Y grows
     * downwards.
     */
    protected float mDeltaY = 0;

    abstract protected void notifyAnimEnd();
    abstract protected void notifyOnPause();

    public StressExoBaseActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_stress_exo_java);
        mUnbinder = ButterKnife.bind(this);
        // The toolbar back arrow goes through the same pause-and-confirm path as the system back
        // key.
        mButtonBackImage.setOnClickListener(b -> onBackPressed());
    }

    @Override
    protected void onPause() {
        // notify that the activity moves to background too
        notifyOnPause();
        // Subclasses are notified before the framework's own pause handling.
        super.onPause();
    }

    public void setViewOnPause() {
        pauseExoView();
        displayExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the activity is torn down, so nothing holds bound references
        // afterwards.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is deliberately not called: leaving happens only through the exit
        // button of the dialog.
        pauseExo();
        setViewOnPause();
    }

    abstract protected void stopExo(boolean save);
    abstract protected void pauseExo();
    abstract protected void resumeExo();
    abstract protected void startExo();

    /**
     * Returns the screen to its pre-start state. It needs setupView to have run, since the
     * progress bars and mBpmEntries are created there.
     */
    public void resetScene() {
        endAnimation();
        mLowProgressbar.setProgress(1);
        mMediumProgressbar.setProgress(1);
        mHighProgressbar.setProgress(1);
        mTextTime.setText("");
        // GONE here, whereas initLayout uses INVISIBLE, so after a reset the stop button no longer
        // takes up space.
        mButtonStopImage.setVisibility(View.GONE);
        mBallImage.setY(mYBottom);
        clearGraph();
    }

    public void setupView() {
        initLayout();
        mBpmEntries = new ArrayList<>();
        initBpmChart();
    }

    public void onClickMoins(View view) {
        // There is no range check here; the lower bound is enforced only by updateBreathCycle
        // disabling this button once the first allowed rate is reached.
        mBreathCycle = mBreathCycle - 0.5;
        updateBreathCycle();
    }

    public void onClickPlus(View view) {
        mBreathCycle = mBreathCycle + 0.5;
        updateBreathCycle();
    }

    protected void onClickBackExo(View view) {
        pauseExo();
        setViewOnPause();
    }

    public void onStopPressed(View view) {
        // true asks the subclass to keep the session, while the exit dialog passes false.
        stopExo(true);
    }

    public void killView() {
        finish();
    }

    public void launchDetail(StressCoachSession stressCoachSession) {
        Intent intent = new Intent(StressExoBaseActivity.this, DetailZenActivity.class);
        // Only the session id is passed; the detail screen is expected to load the rest. This
        // screen then finishes, so back does not return to it.
        intent.putExtra("session_id",stressCoachSession.getId());
        startActivity(intent);
        killView();
    }

    public void displayExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.all_your_datas_will_be_lost));
        // Not cancelable, so the user must pick exit or cancel and the exercise never stays paused
        // with no dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The session is stopped without saving before the screen closes.
                stopExo(false);
                killView();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The subclass resumes its exercise logic first, then the ball animation flag is
                // restored.
                resumeExo();
                resumeExoView();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    protected void resumeExoView() {
        // Only level 0 shows the ball; levels 1 and 2 hide mBreathLayout, so there is nothing to
        // resume.
        if (mLevelID == 0)
            resumeAnimation();
    }

    protected void pauseExoView() {
        if (mLevelID == 0)
            pauseAnimation();
    }

    /**
     * A null consistency leaves the bars unchanged, and with updateBpm false no point is added,
     * but the chart window still slides to the given time.
     */
    protected void setBpmAndConsistency(int bpm, Consistency consistency, int time, boolean updateBpm) {
        if (consistency != null)
            updateProgressBar(consistency.getLowConsistency(), consistency.getMediumConsistency(), consistency.getHighConsistency());
        if (updateBpm)
            updateBpmChartData(time, bpm);
        updateFrameChart(time);
    }

    public void initLayout() {
        // The same progress bar layout is inflated three times, and each copy's inner
        // R.id.progressbar becomes one bar.
        View lowLayoutView = getLayoutInflater().inflate(R.layout.progressbar_stressexo, null);
        View mediumLayoutView = getLayoutInflater().inflate(R.layout.progressbar_stressexo, null);
        View highLayoutView = getLayoutInflater().inflate(R.layout.progressbar_stressexo, null);
        mLowProgressBarLayout.addView(lowLayoutView);
        mMediumProgressbarLayout.addView(mediumLayoutView);
        mHightProgressbarLayout.addView(highLayoutView);
        mLowProgressbar = lowLayoutView.findViewById(R.id.progressbar);
        mMediumProgressbar = mediumLayoutView.findViewById(R.id.progressbar);
        mHighProgressbar = highLayoutView.findViewById(R.id.progressbar);
        mLowProgressbar.setProgress(1);
        mMediumProgressbar.setProgress(1);
        mHighProgressbar.setProgress(1);
        // Only the medium and high bars get their own drawables; the low bar keeps the default one
        // from the inflated layout.
        mMediumProgressbar.setProgressDrawable(getDrawable(R.drawable.progressbar_drawable_vertical_medium));
        mHighProgressbar.setProgressDrawable(getDrawable(R.drawable.progressbar_drawable_vertical_hight));

        VerticalTextView mediumCoherenceText = mediumLayoutView.findViewById(R.id.coherence_text);
        VerticalTextView highCoherenceText = highLayoutView.findViewById(R.id.coherence_text);
        mediumCoherenceText.setText(R.string.stressexo_mediumCoherence);
        highCoherenceText.setText(R.string.stressexo_highCoherence);
        mTextBreathing.setText(R.string.inspirez);
        mTextTime.setText("");
        // Shows the current rate, sets the enabled state of the plus and minus buttons and
        // recomputes mBreathPeriod.
        updateBreathCycle();
        mButtonStopImage.setVisibility(View.INVISIBLE);

        // Level 0 shows the ball and rate controls; level 1 hides the ball and rate controls;
        // level 2 also hides the coherence bars and centres the graph. Any other value leaves the
        // layout's defaults.
        switch (mLevelID) {
            case 0:
                mTittleLevel.setText(R.string.level_beginner);
                mPaddingLView.setVisibility(View.GONE);
                mPaddingRView.setVisibility(View.GONE);
                mHideBreathcycleView.setVisibility(View.GONE);
                mBreathcycleLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTittleLevel.setText(R.string.level_confirmed);
                mBreathLayout.setVisibility(View.GONE);
                mPaddingLView.setVisibility(View.VISIBLE);
                mPaddingRView.setVisibility(View.VISIBLE);
                mHideBreathcycleView.setVisibility(View.VISIBLE);
                mBreathcycleLayout.setVisibility(View.GONE);
                break;
            case 2:
                mTittleLevel.setText(R.string.level_expert);
                mBreathLayout.setVisibility(View.GONE);
                mProgressbarLayout.setVisibility(View.GONE);
                mGraphLayout.setGravity(Gravity.CENTER);
                mPaddingLView.setVisibility(View.VISIBLE);
                mPaddingRView.setVisibility(View.VISIBLE);
                mHideBreathcycleView.setVisibility(View.VISIBLE);
                mBreathcycleLayout.setVisibility(View.GONE);
                break;
        }
    }

    protected void initBpmChart() {
        mBpmChart = findViewById(R.id.stressexo_lineChart);
        if (mLevelID == 1) {
            // The chart grows to make up for hidden panels, for example a 200 px height becomes
            // 250 px at level 1 or 300 px at level 2.
            mBpmChart.getLayoutParams().height = (int)((float)mBpmChart.getLayoutParams().height*1.25);
        } else if (mLevelID == 2) {
            mBpmChart.getLayoutParams().height = (int)((float)mBpmChart.getLayoutParams().height*1.5);
        }
        Description desc = new Description();
        desc.setText("");
        mBpmChart.setDescription(desc);
        mBpmChart.getLegend().setEnabled(false);
        mBpmChart.setScaleEnabled(false);
        mBpmChart.setDrawGridBackground(false);

        mBpmChart.getXAxis().setDrawAxisLine(false);
        mBpmChart.getXAxis().setDrawGridLines(false);
        mBpmChart.getXAxis().setDrawLabels(false);

        mBpmChart.getAxisRight().setEnabled(false);
        mBpmChart.getAxisLeft().setStartAtZero(false);
        // In MPAndroidChart, setAxisMinValue and setAxisMaxValue set the same limits as
        // setAxisMinimum and setAxisMaximum, so the later calls win and the axis finally spans 40
        // to 130.
        mBpmChart.getAxisLeft().setAxisMinimum(35f);
        mBpmChart.getAxisLeft().setAxisMaximum(140f);

        mBpmChart.getAxisLeft().setLabelCount(4, true);
        mBpmChart.getAxisLeft().setDrawAxisLine(false);
        mBpmChart.getAxisLeft().setDrawLabels(true);
        mBpmChart.getAxisLeft().setGridColor(getResources().getColor(R.color.feel_green_2_transparent50));
        mBpmChart.getAxisLeft().setTextColor(getResources().getColor(R.color.feel_green_1));
        mBpmChart.getAxisLeft().setTextSize(15);
        mBpmChart.getAxisLeft().setAxisMinValue(40);
        mBpmChart.getAxisLeft().setAxisMaxValue(130);

        // The chart starts with empty data; updateBpmChartData later replaces it.
        LineData lineData = new LineData();
        mBpmChart.setData(lineData);
        mBpmChart.invalidate();
    }

    /*------------ GESTION DE L'ANIMATION ------------*/

    public void initAnimation() {
        if (mYBottom == -1) {
            mYBottom = mBallImage.getY();
        }
        // Travel is the container's inner height minus the ball's height, for example 800 - 160 -
        // 20 - 20 = 600 px.
        mDistanceBallTranslationY = mBallLayout.getHeight() - mBallImage.getHeight() - mBallLayout.getPaddingTop() - mBallLayout.getPaddingBottom();
        mYTop = mYBottom - mDistanceBallTranslationY;
        mIsMoveUp = true;
        mBreathPeriod = (long)(60000 / mBreathCycle);
        // One animation step. It clamps mDeltaY so the ball stops exactly at mYTop or mYBottom
        // instead of overshooting, then moves it by that amount.
        mRunAnimation = () -> {
            if (mBallImage == null) {
                return;
            }
            if ((mBallImage.getY()+mDeltaY)<mYTop) {
                mDeltaY = mYTop-mBallImage.getY();
            } else if ((mBallImage.getY()+mDeltaY)>mYBottom){
                mDeltaY = mYBottom-mBallImage.getY();
            }
            mTranslateAnimation = new TranslateAnimation(0,0,0,mDeltaY);
            // The 8 ms duration matches the 8 ms step assumed in updateDeltaY.
            mTranslateAnimation.setDuration(8);
            mTranslateAnimation.setFillAfter(true);
            mTranslateAnimation.setFillEnabled(true);
            mTranslateAnimation.setInterpolator(new LinearInterpolator());
            mBallImage.startAnimation(mTranslateAnimation);
            // The real Y is moved as well as the animated offset, so the next step and
            // updateIsMoveUp read the new position.
            mBallImage.setY(mBallImage.getY() + mDeltaY);
        };
    }

    private Runnable mRunAnimation;

    /**
     * Direction is decided before the step size, because updateDeltaY splits the period according
     * to mIsMoveUp. runOnUiThread lets the caller drive this from any thread.
     */
    protected void moveBall() {
        updateIsMoveUp();
        updateDeltaY();
        runOnUiThread(mRunAnimation);
    }

    public void endAnimation() {
        mIsAnimationRun = false;
        mBallImage.setY(mYBottom);
        mIsMoveUp = true;
    }

    private void pauseAnimation() {
        mIsAnimationRun = false;
    }

    private void resumeAnimation() {
        mIsAnimationRun = true;
    }

    protected void displayTime(int time) {
        // Converts seconds to minutes and seconds, for example 125 becomes "02:05".
        mTextTime.setText(String.format("%02d:%02d", time/60, time%60));
    }

    protected void setButtonStopVisible() {
        if (mButtonStopImage.getVisibility() != View.VISIBLE)
            mButtonStopImage.setVisibility(View.VISIBLE);
    }

    protected void displayCountDown(int time) {
        if (mTextTime != null)
            mTextTime.setText(String.valueOf(time));
    }

    private void updateProgressBar(double low, double medium, double high) {
        // Values are truncated and raised to at least 1, for example 0.7 becomes 0 and is then
        // shown as 1, matching the reset value used elsewhere.
        mHighProgressbar.setProgress(Math.max((int)high, 1));
        mMediumProgressbar.setProgress(Math.max((int)medium, 1));
        mLowProgressbar.setProgress(Math.max((int)low, 1));
    }

    private void updateFrameChart(int time) {
        // Keeps a sliding window 40000 before and 5000 after the current time; at time 60000 the x
        // axis spans 20000 to 65000.
        mBpmChart.getXAxis().setAxisMinimum(time - 40000);
        mBpmChart.getXAxis().setAxisMaximum(time + 5000);

        mBpmChart.notifyDataSetChanged();
        mBpmChart.invalidate();
    }

    private void updateBpmChartData(int time, int bpm) {
        Entry newEntry = new Entry(time, bpm);
        mBpmEntries.add(newEntry);
        // The data set is rebuilt from the full entry list on each sample, not appended to the
        // chart's existing data.
        LineDataSet dataSet = new LineDataSet(mBpmEntries, "Bpm");
        dataSet.setColor(Color.WHITE);

        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(2);
        dataSet.setHighlightEnabled(false);

        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(dataSet);
        LineData lineData = new LineData(iLineDataSets);
        mBpmChart.setData(lineData);
    }

    private void clearGraph() {
        mBpmEntries.clear();
        mBpmChart.setData(new LineData());
        // Passing 0 moves the window back to -40000 to 5000, matching a fresh session.
        updateFrameChart(0);
    }

    private void updatePeriodBreath() {
        mBreathPeriod = (long)(60000 / mBreathCycle);
    }

    /**
     * Bound to the main looper, so the label change and notifyAnimEnd always run on the UI thread,
     * whichever thread called moveBall.
     */
    final private Handler mBallHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            boolean moveUp = message.getData().getBoolean(EXTRA_MOVE_UP, false);
            if (moveUp) {
                // R.string.inspirez is shown while the ball rises and R.string.expirez while it
                // falls.
                mTextBreathing.setText(getResources().getString(R.string.inspirez));
            } else {
                mTextBreathing.setText(getResources().getString(R.string.expirez));
            }
            notifyAnimEnd();
        }
    };

    private void updateIsMoveUp() {
        // The old value is saved so that a message is sent only when the direction actually flips,
        // which is once per half-breath.
        boolean oldMoveUp = mIsMoveUp;
        if (mBallImage == null) {
            return;
        }
        // The ball turns at or past a bound: a rising ball at mYTop starts to fall, and a falling
        // ball at mYBottom starts to rise.
        if (mIsMoveUp && mBallImage.getY() <= mYTop) {
            mIsMoveUp = false;
        } else if (!mIsMoveUp && mBallImage.getY() >= mYBottom) {
            mIsMoveUp = true;
        }
        if (mIsMoveUp != oldMoveUp) {
            Message message = mBallHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_MOVE_UP, mIsMoveUp);
            message.setData(bundle);
            mBallHandler.sendMessage(message);
        }
    }

    private void updateDeltaY() {
        // This is the step for an even 8 ms split of the period. For example, 600 px travel and a
        // 10000 ms period give 0.48 px per step.
        mDeltaY = mDistanceBallTranslationY*8/(float)mBreathPeriod;
        if (mIsMoveUp) {
            // With 40 % inhale, rising uses 0.48 / -0.4 = -1.2 px per step, so the climb takes 600
            // / 1.2 × 8 = 4000 ms. Falling uses 0.48 / 0.6 = 0.8 px per step and takes 6000 ms.
            mDeltaY = mDeltaY/(mInhalePercent/100*-1);
        } else {
            mDeltaY = mDeltaY/(1-mInhalePercent/100);
        }
    }

    private void updateBreathCycle() {
        // The first and last entries of Constants.breathCycles bound the rate: plus is disabled at
        // the last entry and minus at the first.
        mButtonPlus.setEnabled(mBreathCycle < Constants.breathCycles[Constants.breathCycles.length - 1]);
        mButtonMoins.setEnabled(mBreathCycle > Constants.breathCycles[0]);
        if (mButtonMoins.isEnabled())
            mButtonMoins.setImageResource(R.drawable.ic_stress_exo_button_moins);
        else
            mButtonMoins.setImageResource(R.drawable.ic_stress_exo_button_moins_unselect);
        if (mButtonPlus.isEnabled())
            mButtonPlus.setImageResource(R.drawable.ic_stress_exo_button_plus);
        else
            mButtonPlus.setImageResource(R.drawable.ic_stress_exo_button_plus_unselect);
        // "0.#" drops a trailing zero, so 6.0 shows as "6/min" and 5.5 as "5.5/min".
        String breathCycleText = new DecimalFormat("0.#").format(mBreathCycle) + "/min";
        mTextBreathFrequency.setText(breathCycleText);
        // Changing the rate also changes the ball speed, for example 5.5 gives a 60000 / 5.5 ≈
        // 10909 ms period.
        updatePeriodBreath();
    }

    public void setLevelID(int levelID) {
        // This must be called before setupView, since initLayout and initBpmChart choose their
        // layout from this value.
        this.mLevelID = levelID;
    }

    public void setBreathCycle(double breathCycle) {
        this.mBreathCycle = breathCycle;
        // Only the period is recomputed here; the label and buttons are refreshed on the next
        // updateBreathCycle call, which setInhalePercent also triggers.
        updatePeriodBreath();
    }

    public void setInhalePercent(float inhalePercent) {
        mInhalePercent = inhalePercent;
        updateBreathCycle();
    }

}
