/*
 * Shows one saved stress-coach session and lets the user set or review the stress level after it.
 * onCreate sizes the header from the screen height, reads the session id and the provider flag
 * from the launching Intent and asks the presenter for the session. The DetailZenView callbacks
 * loadSession, loadReason and loadContextStress fill the screen. loadSession also builds a level
 * pager and three charts: heart rate, consistency and frequency. The two line charts share X zoom
 * and pan through CoupleChartGestureListener. The trash button deletes the session after a
 * confirmation, and back() picks its navigation from the provider flag.
 */
package com.selrofen.feel.ui.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.webview.WebviewActivity;
import com.selrofen.feel.utils.formatter.MyPercentFormatter;
import com.selrofen.feel.zen.ZenProgressBar;
import com.selrofen.feel.zen.models.Consistency;
import com.selrofen.feel.zen.models.FreqStruct;
import com.selrofen.feel.zen.models.TimedStruct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as the value-selection listener for all three charts. Its state
 * is the session id, the provider flag and the level page index, which the pager listener, the
 * arrow buttons and updateArrows share.
 */
public class DetailZenActivity extends BaseActivity implements OnChartValueSelectedListener, DetailZenView{
    @BindView(R.id.toolbar_back_button)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_trash_can_button)
    ImageView mToolbarTrash;
    @BindView(R.id.title_toolbar)
    TextView mTitle;
    @BindView(R.id.content_synthese)
    NestedScrollView mContentSynthese;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.imageButtonFrequency)
    ImageView mImageHelpFrequency;
    @BindView(R.id.imageButtonHelpCalcCoherence)
    ImageView mImageHelpCoherence;

    @Inject DetailZenPresenter mPresenter;
    /**
     * Read from the "session_id" extra, defaulting to 0, and used both to load the session and to
     * delete it.
     */
    private Integer sessionId;
    /**
     * Read from the "provider" extra. The value 1 selects the finishing branch of back(), and any
     * other value selects the CLEAR_TOP branch.
     */
    private Integer provider = 0;

    private LineChart vrcChart;
    private BarChart frequencyChart;
    private LineChart consistencyChart;
    private Activity activity;
    private ViewPager pagerLevel;
    private Unbinder mUnbinder;

    private PagerAdapter adapterLevel;

    /**
     * The 0-based page of the level pager. The stress level is 1-based, so level 5 is stored as 4.
     */
    private Integer indexLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field is filled by injection, so this call must come before attachView.
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_detail_zen);
        // ButterKnife fills the @BindView fields here, and they stay null until this runs. The
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);

        mPresenter.attachView(this);

        activity = this;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        int width = size.x;
        int toolbarHeight = 0;

        // Sets the header height to 20% of the screen height. For example, 2000 px gives 400.
        toolbarHeight = Double.valueOf(Math.floor(height * 0.2)).intValue();

        AppBarLayout toolbar_container = findViewById(R.id.synthese_toolbar);
        toolbar_container.getLayoutParams().height = toolbarHeight;

        // Sets the logo height to 40% of the header height, so 400 gives 160. The back and trash
        // icons below reuse this height.
        int logoHeight = Double.valueOf(Math.floor(toolbarHeight * 0.4)).intValue();
        ImageView logoToolbar = findViewById(R.id.toolbar_logo);
        logoToolbar.getLayoutParams().height = logoHeight;

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mContentSynthese.getLayoutParams();
        int height_logoSpace = toolbarHeight - logoHeight;
        // height_logoSpace / 2 is integer division, so the floor does nothing. Continuing the
        // example, 240 gives middle 120 and margin 24, and the top margin of -96 pulls the content
        // up over the header.
        int middle = (int) Math.floor(height_logoSpace / 2);
        int margin = (int) Math.floor(height_logoSpace * 0.1);
        params.setMargins(0, -middle + margin, 0, 0);
        mContentSynthese.setLayoutParams(params);

        mToolbarBack.setVisibility(View.VISIBLE);
        mToolbarBack.getLayoutParams().height = logoHeight;
        mToolbarTrash.setVisibility(View.VISIBLE);
        mToolbarTrash.getLayoutParams().height = logoHeight;

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mTitle.setText(R.string.activity_detail);

        // Both extras default to 0 when absent.
        sessionId = getIntent().getIntExtra("session_id", 0);
        provider = getIntent().getIntExtra("provider", 0);

        // Runs after attachView, so the presenter has a view to deliver results to.
        mPresenter.loadSession(sessionId);
    }

    /**
     * Serves the system back key and both back views. It calls back() and not super, so the
     * default finish does not happen here.
     */
    @OnClick({R.id.detailBack, R.id.toolbar_back_button})
    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.toolbar_trash_can_button)
    public void onTrashPressed(){
        // Asks for confirmation first. Only the OK button deletes the session and navigates away.
        new AlertDialog.Builder(this)
                .setMessage(R.string.alert_remove_session_message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes, then navigates at once in back(), without waiting for any
                        // result from the presenter.
                        mPresenter.removeSession(sessionId);
                        back();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // Left empty, so Cancel only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })

                .create()
                .show();
    }

    @OnClick(R.id.imageButtonFrequency)
    public void onHelpFrequency(View view) {
        // The help screen receives its title and body as the "title" and "content" string extras.
        Intent webview = new Intent(this.getApplicationContext(), WebviewActivity.class);
        webview.putExtra("title", this.getString(R.string.frequency_analysis_title));
        webview.putExtra("content", this.getString(R.string.frequency_analysis_text));
        startActivity(webview);
    }

    @OnClick(R.id.imageButtonHelpCalcCoherence)
    public void onHelpCoherencePressed(View view) {
        Intent webview = new Intent(this.getApplicationContext(), WebviewActivity.class);
        // The averageScore string is reused as the title, with every colon removed.
        webview.putExtra("title", this.getString(R.string.averageScore).replace(":",""));
        webview.putExtra("content", this.getString(R.string.calculus_consistency_score_text));
        startActivity(webview);
    }

    /**
     * With provider 1, a new ZenActivity opens on fragment 3 and this screen finishes. Otherwise
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing ZenActivity to the top of the task and removes
     * the activities above it.
     */
    public void back(){
        if(provider.equals(1)){
            Intent main = new Intent(this.getApplicationContext(), ZenActivity.class);
            main.putExtra("fragmentId",3);
            startActivity(main);
            finish();
        }
        else{
            Intent main = new Intent(activity, ZenActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before unbinding the views.
        mPresenter.detachView();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void loadContextStress(ContextStress contextStress) {
        TextView textViewZenSessionSyntheseContext = findViewById(R.id.textViewZenSessionSyntheseContext);
        textViewZenSessionSyntheseContext.setText(contextStress.getLabel());
    }

    @Override
    public void loadReason(Reason reason) {
        TextView textViewZenSessionSyntheseCause = findViewById(R.id.textViewZenSessionSyntheseCause);
        textViewZenSessionSyntheseCause.setText(reason.getLabel());
    }

    @Override
    public void loadSession(StressCoachSession session) {
        int duration;
        Consistency consistency = new Consistency();
        // The session getters keep their spelling as declared. The three shares feed the progress
        // bars further down.
        consistency.setLowConsistency(session.getLowConsitency());
        consistency.setMediumConsistency(session.getMidConsitency());
        consistency.setHighConsistency(session.getHighConsistency());

        // Formats with the device's default locale. The result is upper-cased before display.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM yyyy, HH:mm");
        TextView textViewZenSessionSyntheseDate = findViewById(R.id.textViewZenSessionSyntheseDate);
        textViewZenSessionSyntheseDate.setText(sdf.format(session.getEndTime()).toUpperCase());

        // The reason and the context are looked up separately. Their labels arrive through
        // loadReason and loadContextStress.
        mPresenter.loadReason(session.getReasonId());
        mPresenter.loadContextStress(session.getContextId());

        TextView textViewZenSessionSyntheseLevelBefore = findViewById(R.id.textViewZenSessionSyntheseLevelBefore);
        textViewZenSessionSyntheseLevelBefore.setText(session.getStressLvl().toString());

        TextView textViewZenSessionSyntheseLevelAfter = findViewById(R.id.textViewZenSessionSyntheseLevelAfter);
        textViewZenSessionSyntheseLevelAfter.setText(session.getStressLvlAfter().toString());

        /**************************/
        /* Level pager of session */
        /**************************/

        pagerLevel = this.findViewById(R.id.viewPagerLevel);
        // Creates one page for each string in Constants.level. A page index is used as an index
        // into that array.
        pagerLevel.setAdapter(new PagerAdapter(getSupportFragmentManager(), Constants.level));
        pagerLevel.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            // Selecting a page stores its index and refreshes the arrows. Unless the after level
            // is negative, it also writes the selected level into the session and saves it.
            @Override public void onPageSelected(int position)
            {
                indexLevel = position;
                updateArrows(2);
                if(session.getStressLvlAfter() >= 0){
                    session.setStressLvlAfter(Integer.valueOf(Constants.level[indexLevel]));
                    mPresenter.updateStressCoach(session);
                }
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });

        // Starts the pager on the level recorded before the session. For example, level 3 gives
        // index 2.
        indexLevel = session.getStressLvl() - 1;

        // The after level has three cases. A negative value hides the setter and the lower back
        // button. Zero hides the read-only display and the trash button and starts the setter. A
        // positive value hides the setter and shows that level.
        if(session.getStressLvlAfter() < 0){
            findViewById(R.id.linearLayoutStressLevelAfterSetter).setVisibility(View.GONE);
            findViewById(R.id.detailBack).setVisibility(View.GONE);
        }
        else if(session.getStressLvlAfter() == 0){
            findViewById(R.id.linearLayoutStressLevelAfterSet).setVisibility(View.GONE);
            findViewById(R.id.toolbar_trash_can_button).setVisibility(View.GONE);
            // On zero, the after level is seeded with the level entry at the before-level index
            // and saved at once. A session therefore leaves the zero state as soon as it is
            // opened.
            session.setStressLvlAfter(Integer.valueOf(Constants.level[indexLevel]));
            mPresenter.updateStressCoach(session);
        }
        else{
            findViewById(R.id.linearLayoutStressLevelAfterSetter).setVisibility(View.GONE);
            findViewById(R.id.detailBack).setVisibility(View.GONE);
            // A positive after level overrides the starting page chosen above.
            indexLevel = session.getStressLvlAfter() - 1;
        }

        // Runs after the page listener is registered, so the listener sees this selection as well.
        pagerLevel.setCurrentItem(indexLevel);
        updateArrows(2);

        // Whole minutes of the session, truncated, so 150 s gives 2. The value is only used as the
        // minimum X zoom of the two line charts.
        float secondFloat = session.getDuration() / 60f;
        duration = new Float(secondFloat).intValue();
        // Splits the duration into minutes and remaining seconds. For example, 150 s gives 2 and
        // 30.
        Integer seconds = session.getDuration().intValue();
        Integer minute = seconds / 60;
        Integer secondsRest = seconds % 60;

        TextView textViewZenSessionSyntheseDurationTitle = findViewById(R.id.textViewZenSessionSyntheseDurationTitle);
        textViewZenSessionSyntheseDurationTitle.setText(minute.toString());

        TextView textViewZenSessionSyntheseDurationTitleSeconds = findViewById(R.id.textViewZenSessionSyntheseDurationTitleSec);
        textViewZenSessionSyntheseDurationTitleSeconds.setText(secondsRest.toString());

        // Values below 2 switch the unit to its singular string. Other values keep the unit text
        // set by the layout.
        if (minute < 2) {
            TextView textViewZenSessionSyntheseDurationMinutes = findViewById(R.id.textViewZenSessionSyntheseDurationMinutes);
            textViewZenSessionSyntheseDurationMinutes.setText(R.string.minute);
        }
        if (secondsRest < 2) {
            TextView textViewZenSessionSyntheseDurationSeconds = findViewById(R.id.textViewZenSessionSyntheseDurationSeconds);
            textViewZenSessionSyntheseDurationSeconds.setText(R.string.second);
        }

        // A zero minute part hides both the number and its unit, and the check below does the
        // same for seconds. For example, 45 s shows only "45" and its seconds unit.
        if(minute < 1){
            TextView textViewZenSessionSyntheseDurationTitle1 = findViewById(R.id.textViewZenSessionSyntheseDurationTitle);
            textViewZenSessionSyntheseDurationTitle1.setVisibility(View.GONE);
            TextView textViewZenSessionSyntheseDurationMinutes1 = findViewById(R.id.textViewZenSessionSyntheseDurationMinutes);
            textViewZenSessionSyntheseDurationMinutes1.setVisibility(View.GONE);
        }

        if(secondsRest < 1){
            TextView textViewZenSessionSyntheseDurationTitleSec = findViewById(R.id.textViewZenSessionSyntheseDurationTitleSec);
            textViewZenSessionSyntheseDurationTitleSec.setVisibility(View.GONE);
            TextView textViewZenSessionSyntheseDurationSeconds1 = findViewById(R.id.textViewZenSessionSyntheseDurationSeconds);
            textViewZenSessionSyntheseDurationSeconds1.setVisibility(View.GONE);
        }

        TextView textViewZenSessionSyntheseCycle = findViewById(R.id.textViewZenSessionSyntheseCycle);
        textViewZenSessionSyntheseCycle.setText(String.valueOf(session.getBreathCycle()));


        // The three series are decoded from the stored session. They are BPM samples, consistency
        // samples and frequency bins.
        List<TimedStruct> vrcList = session.unserializedBpm();
        List<TimedStruct> consistencyList = session.unserializedConsistency();
        List<FreqStruct> frequencyList = session.unserializedFrequency();
        vrcChart = findViewById(R.id.lineChartDetailZenVrc);
        vrcChart.setOnChartValueSelectedListener(this);

        frequencyChart = findViewById(R.id.barChartDetailZenFrequency);
        frequencyChart.setOnChartValueSelectedListener(this);

        consistencyChart = findViewById(R.id.lineChartDetailZenConsistency);
        consistencyChart.setOnChartValueSelectedListener(this);

        TextView textViewDetailZenConsistencyAverage = findViewById(R.id.textViewDetailZenConsistencyAverage);
        // The average is shown as a whole-percent string such as "57%".
        textViewDetailZenConsistencyAverage.setText(session.getConsistency() + "%");

        // Colors the score circle. 0 to 39 is red and 40 to 60 is orange. Anything else, including
        // values below 0, is green.
        if(session.getConsistency() >= 0 && session.getConsistency() < 40){
            ((ImageView) findViewById(R.id.imageCircleConsistency)).setImageResource(R.drawable.circlered);
        }
        else if(session.getConsistency() >= 40 && session.getConsistency() < 61){
            ((ImageView) findViewById(R.id.imageCircleConsistency)).setImageResource(R.drawable.circleeorange);
        }
        else{
            ((ImageView) findViewById(R.id.imageCircleConsistency)).setImageResource(R.drawable.circlegreen);
        }

        ZenProgressBar progressBarDetailZenLow = findViewById(R.id.progressBarLowDetailZen);
        // Each share is rounded to the nearest integer before it is given to its bar.
        progressBarDetailZenLow.setProgress((int) Math.round(consistency.getLowConsistency()));

        ZenProgressBar progressBarDetailZenMedium = findViewById(R.id.progressBarMediumDetailZen);
        progressBarDetailZenMedium.setProgress((int) Math.round(consistency.getMediumConsistency()));

        ZenProgressBar progressBarDetailZenHigh = findViewById(R.id.progressBarHighDetailZen);
        progressBarDetailZenHigh.setProgress((int) Math.round(consistency.getHighConsistency()));

        TextView levelSession = findViewById(R.id.level_session);
        // Looks up the exercise-level name under the key exerciceLevelId + 1. That name is then
        // resolved at runtime as a string resource in the app's package.
        levelSession.setText(getResources().getString(getResources().getIdentifier(Constants.exerciceLevel.get(session.getExerciceLevelId() + 1), "string", getApplicationContext().getPackageName())));



        List<ILineDataSet> lineDataSets = new ArrayList<>();
        ArrayList<String> axeXValue = new ArrayList<>();
        Integer index = 0;
        Integer newTime = -1;
        Integer deltaTime = 0;

        ArrayList<Entry> vrcEntries = new ArrayList<>();
        Description description = new Description();
        description.setText("");
        Integer max = 0;
        Integer min = 0;
        Integer offsetIndexFactor = 1;
        // A zero first BPM sample is replaced by the second sample so the line does not start at
        // 0. This needs at least two samples.
        if(vrcList.size() > 1 && vrcList.get(0).getValue() == 0){
            vrcList.get(0).setValue(vrcList.get(1).getValue());
        }

        for (int i = 0; i < vrcList.size(); i++) {
            TimedStruct timedStruct = vrcList.get(i);
            // Rounds the timestamp to whole seconds. The string round trip only converts the long
            // to an Integer.
            Integer trunc = Integer.valueOf(String.valueOf(Math.round(timedStruct.getTimeStamp())));

            // offsetIndexFactor is 1, so the modulo is always 0. The real filter is the comparison
            // with newTime, which drops a sample whose rounded second equals the previous kept
            // one. For example, 0.4, 0.6 and 1.2 round to 0, 1 and 1, and the third sample is
            // skipped.
            Integer modTimer = Integer.valueOf(trunc.intValue() % offsetIndexFactor.intValue());
            if (modTimer.intValue() == 0 && !trunc.equals(newTime)) {
                // deltaTime stays 0, so newTime equals the rounded second.
                newTime = trunc + deltaTime * 60;


                if (newTime >= 60) {
                    // Builds the axis label for the point. For example, 75 s gives "1m 15s" and 45
                    // s gives "45s".
                    String time = String.valueOf(newTime / 60 ) + "m " + String.valueOf(newTime % 60) + "s";
                    axeXValue.add(time);
                }
                else {
                    axeXValue.add(newTime.toString() + "s");
                }
                Integer entryValue = timedStruct.getValue();
                Integer indexNext = index;
                index += 1;
                // X is the running point index, not the time. The axis formatter maps each index
                // back to its label in axeXValue.
                vrcEntries.add(new Entry((float) indexNext.intValue(), (float) entryValue.intValue()));
                if (entryValue > max) {
                    max = entryValue;
                }
                // A min of 0 counts as unset, so the first value always becomes the minimum.
                if (entryValue < min || min == 0) {
                    min = entryValue;
                }
            }
        }

        LineDataSet vrcDataSet = new LineDataSet(vrcEntries, "BPM");
        vrcDataSet.setColor(getResources().getColor(R.color.feel_green_1));
        vrcDataSet.setDrawCircles(false);
        vrcDataSet.setDrawValues(false);
        vrcDataSet.setLineWidth(2.0F);
        vrcDataSet.setHighlightEnabled(false);

        lineDataSets = new ArrayList<>();
        lineDataSets.add(vrcDataSet);
        LineData vrcLineData = new LineData(lineDataSets);
        vrcChart.setData(vrcLineData);
        vrcChart.getLegend().setEnabled(false);

        vrcChart.setDescription(description);

        vrcChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        vrcChart.getXAxis().setDrawGridLines(false);
        vrcChart.getXAxis().setValueFormatter(getXValuesFormatter(axeXValue));
        vrcChart.getXAxis().setGranularity(1.0F);
        vrcChart.getXAxis().setLabelCount(4);
        vrcChart.getAxisRight().setEnabled(false);
        vrcChart.getAxisLeft().setStartAtZero(false);
        // Leaves 15 BPM of headroom above the highest sample.
        vrcChart.getAxisLeft().setAxisMaxValue(max + 15);
        vrcChart.getAxisLeft().setLabelCount(4);
        // Sets the minimum X zoom to the whole-minute count, so a 5-minute session cannot zoom out
        // below 5x. The consistency chart uses the same value, which keeps their scales equal.
        vrcChart.setScaleMinima(duration, 1);
        if (min > 30) {
            // Only when the minimum is above 30, the axis starts at min - 15 rounded down to a
            // multiple of 10. For example, 62 gives 47 and then 40.
            vrcChart.getAxisLeft().setAxisMinValue(Integer.valueOf(((min - 15) / 10) * 10).floatValue());
        }
        vrcChart.setDrawGridBackground(false);
        vrcChart.getXAxis().setAvoidFirstLastClipping(true);

        // Resets the counters and the label list so the consistency pass builds its own indices
        // and labels from zero.
        index = 0;
        newTime = -1;
        deltaTime = 0;
        axeXValue = new ArrayList<>();

        ArrayList<Entry> consistencyEntries = new ArrayList<>();
        for (int i = 0; i < consistencyList.size(); i++) {
            TimedStruct timedStruct = consistencyList.get(i);
            Integer trunc = Integer.valueOf(String.valueOf(Math.round(timedStruct.getTimeStamp())));

            Integer modTimer = Integer.valueOf(trunc.intValue() % offsetIndexFactor.intValue());
            if (modTimer.intValue() == 0 && !trunc.equals(newTime)) {
                newTime = trunc + deltaTime * 60;


                if (newTime >= 60) {
                    String time = String.valueOf(newTime / 60 ) + "m " + String.valueOf(newTime % 60) + "s";
                    axeXValue.add(time);
                }
                else {
                    axeXValue.add(newTime.toString() + "s");
                }
                Integer indexNext = index;
                index += 1;
                // Consistency values are plotted as stored on a 0 to 100 axis.
                consistencyEntries.add(new Entry(indexNext, timedStruct.getValue()));
            }
        }

        LineDataSet consistencyDataSet = new LineDataSet(consistencyEntries, "Cohérence");
        consistencyDataSet.setColor(getResources().getColor(R.color.feel_green_1));
        consistencyDataSet.setDrawCircles(false);
        consistencyDataSet.setDrawValues(false);
        consistencyDataSet.setLineWidth(2.0F);
        consistencyDataSet.setHighlightEnabled(false);

        lineDataSets = new ArrayList<>();
        lineDataSets.add(consistencyDataSet);
        LineData consistencyLineData = new LineData(lineDataSets);
        consistencyChart.getAxisRight().setEnabled(false);
        consistencyChart.setData(consistencyLineData);
        // Shares the empty Description with the heart-rate chart.
        consistencyChart.setDescription(description);
        consistencyChart.getLegend().setEnabled(false);

        consistencyChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        consistencyChart.getXAxis().setDrawGridLines(false);
        consistencyChart.getXAxis().setValueFormatter(getXValuesFormatter(axeXValue));
        consistencyChart.getXAxis().setGranularity(1.0F);
        consistencyChart.getXAxis().setLabelCount(4);
        consistencyChart.getAxisLeft().setStartAtZero(true);
        consistencyChart.getAxisLeft().setValueFormatter(new MyPercentFormatter());
        consistencyChart.getAxisLeft().setAxisMaxValue(100);
        YAxis yAxe = consistencyChart.getAxisLeft();
        // Forces exactly five labels from 0 to 100, which gives 0, 25, 50, 75 and 100.
        yAxe.setLabelCount(5, true);
        consistencyChart.setDrawGridBackground(false);
        consistencyChart.setScaleEnabled(true);
        consistencyChart.setScaleMinima(duration, 1);

        // Each line chart mirrors its X zoom and pan onto the other, so both stay aligned by point
        // index.
        vrcChart.setOnChartGestureListener(new CoupleChartGestureListener(vrcChart, new Chart[]{consistencyChart}));
        consistencyChart.setOnChartGestureListener(new CoupleChartGestureListener(consistencyChart, new Chart[]{vrcChart}));

        index = 0;
        axeXValue = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < frequencyList.size(); i++) {
            FreqStruct freqStruct = frequencyList.get(i);
            // Truncates the frequency to two decimals for the label. For example, 0.1234 gives 12,
            // then 0.12, then "0.12Hz".
            axeXValue.add((String.valueOf(((int) (freqStruct.getHz() * 100.0) / 100.0f)) + "Hz"));
            Integer indexNext = index;
            index += 1;
            // The value is scaled by 100 so the percent formatter on the left axis shows it as a
            // percentage.
            barEntries.add(new BarEntry((float) indexNext.intValue(), ((float) freqStruct.getValue())*100f));
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "Frequency");
        barDataSet.setColor(getResources().getColor(R.color.feel_green_1));
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(false);

        BarData barData = new BarData(new IBarDataSet[]{barDataSet});
        barData.setBarWidth(0.5F);
        setBarGraph(frequencyChart, barData, axeXValue);
        frequencyChart.getAxisLeft().setValueFormatter(new MyPercentFormatter());
        frequencyChart.groupBars(0, 0.0f, 0.5F);
        // The frequency chart is fixed: scaling on both axes and pinch zoom are turned off.
        frequencyChart.setScaleXEnabled(false);
        frequencyChart.setScaleYEnabled(false);
        frequencyChart.setDescription(description);
        frequencyChart.setPinchZoom(false);
        frequencyChart.getAxisLeft().setDrawTopYLabelEntry(true);
    }

    /**
     * Only tag 2, the level pager, is handled. It greys the left arrow on the first page and the
     * right arrow on the last page.
     */
    private void updateArrows(Integer tag){
        if(tag == 2){
            if(indexLevel == 0){
                ((ImageButton)findViewById(R.id.imageButtonLevelLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left_unactive));
            }
            else{
                ((ImageButton)findViewById(R.id.imageButtonLevelLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left));
            }
            if(indexLevel == Constants.level.length-1){
                ((ImageButton)findViewById(R.id.imageButtonLevelRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right_unactive));
            }
            else{
                ((ImageButton)findViewById(R.id.imageButtonLevelRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right));
            }
        }
    }

    /**
     * The view's tag must be a String that parses as an integer, and only tag 2 moves the pager.
     * The page listener then updates the arrows and may save the level.
     */
    public void onClickLeftPager(View view){
        if(Integer.valueOf((String)view.getTag())== 2 && indexLevel != 0){
            indexLevel--;
            pagerLevel.setCurrentItem(indexLevel, true);
        }
    }

    /**
     * Matches the left handler, but stops at the last entry of Constants.level.
     */
    public void onClickRightPager(View v){
        if(Integer.valueOf((String)v.getTag())== 2 && indexLevel != Constants.level.length-1){
            indexLevel++;
            pagerLevel.setCurrentItem(indexLevel, true);
        }
    }

    /**
     * Applies shared bar styling, the given labels and the data, then calls invalidate so the
     * chart redraws with them.
     */
    protected void setBarGraph(BarChart barChart, BarData barData, ArrayList<String> labels) {

        XAxis xAxis = barChart.getXAxis();

        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.gray));
        xAxis.setValueFormatter(getXValuesFormatter(labels));

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor(getResources().getColor(R.color.gray));
        yAxis.enableGridDashedLine(10f, 10f, 0);
        yAxis.setStartAtZero(true);

        Description description = new Description();
        description.setText("");

        barChart.setData(barData);
        barChart.getLegend().setEnabled(false);
        barChart.setDescription(description);
        barChart.getAxisRight().setEnabled(false);
        barChart.setDrawGridBackground(false);

        barChart.invalidate();
    }

    /**
     * Maps an X value to a label by its integer part. Values past the end reuse the last label, so
     * with 5 labels the value 7 gives label 4.
     */
    private ValueFormatter getXValuesFormatter(final ArrayList<String> components){
        // The labels are copied so that later additions to the caller's list do not change an axis
        // already configured.
        final ArrayList<String> axeXValue = new ArrayList<String>(components);
        return new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return axeXValue.get(Math.min((int) value, axeXValue.size() - 1));
            }
        };
    }
    /**
     * Required by OnChartValueSelectedListener. Selection has no effect here, and highlighting is
     * off on every data set.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Serves one Item fragment for each level string, in array order.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        String[] items;
        public PagerAdapter(FragmentManager fm, String[] items)
        {
            super(fm);
            this.items=items;
        }

        /**
         * Only writes a log line.
         */
        public void onPageSelected(int position){
            Log.i("XPA","onPageSelected");
        }


        @Override public Fragment getItem(int position)
        { return Item.newInstance(items[position]); }

        @Override public int getCount() { return items.length; }
    }

    /**
     * Shows one level string on a pager page. It is a public static class, so the framework can
     * recreate it without the activity.
     */
    public static class Item extends Fragment
    {
        private static final String ARG_LABEL="ARG_LABEL";

        private String label;

        @Override public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Reads the label back from the arguments, so it survives fragment recreation.
            if (getArguments() != null) label=getArguments().getString(ARG_LABEL);
        }

        @Override public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
        {
            View itemView=inflater.inflate(R.layout.activity_page_item,container,false);

            TextView labelTV=itemView.findViewById(R.id.textViewItem);

            labelTV.setText(label);

            return itemView;
        }

        /**
         * Stores the label in the arguments bundle, not in a field, so it is kept when the
         * fragment is recreated.
         */
        public static Item newInstance(String label)
        {
            Item f=new Item();
            Bundle b=new Bundle();
            b.putString(ARG_LABEL,label);
            f.setArguments(b);

            return f;
        }
    }



    /**
     * On a scale or translate gesture, copies the source chart's X scale and X translation to each
     * visible target chart. The Y axes are left alone.
     */
    public class CoupleChartGestureListener implements OnChartGestureListener {

        private Chart sourceChart;
        private Chart[] targetCharts;

        public CoupleChartGestureListener(Chart sourceChart, Chart[] targetCharts) {
            this.sourceChart = sourceChart;
            this.targetCharts = targetCharts;
        }

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {
        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {
        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        }

        /**
         * Zoom gestures reach syncCharts through this method, and pans reach it through
         * onChartTranslate. The other gestures do nothing.
         */
        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            syncCharts();
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            syncCharts();
        }

        /**
         * Reads the source touch matrix as a 9-value array and overwrites only MSCALE_X and
         * MTRANS_X in each target's copy.
         */
        public void syncCharts() {
            // get src chart translation matrix:
            Matrix srcMatrix;
            float[] srcVals = new float[9];
            srcMatrix = sourceChart.getViewPortHandler().getMatrixTouch();
            srcMatrix.getValues(srcVals);

            // apply X axis scaling and position to dst charts:
            for (Chart dstChart : targetCharts) {
                // Hidden target charts are skipped.
                if (dstChart.getVisibility() == View.VISIBLE) {
                    Matrix dstMatrix;
                    float[] dstVals = new float[9];
                    dstMatrix = dstChart.getViewPortHandler().getMatrixTouch();
                    dstMatrix.getValues(dstVals);

                    // apply X axis scale and position to dst Chart:
                    dstVals[Matrix.MSCALE_X] = srcVals[Matrix.MSCALE_X];
                    dstVals[Matrix.MTRANS_X] = srcVals[Matrix.MTRANS_X];

                    dstMatrix.setValues(dstVals);
                    // Applies the edited matrix through the target's viewport handler. Passing
                    // true also redraws that chart.
                    dstChart.getViewPortHandler().refresh(dstMatrix, dstChart, true);
                }
            }
        }
    }
}
