/*
 * Lets the user set two goal values on seek bars and toggle a reminder switch backed by the latest
 * StressCoach record. setGoals seeds the values as numeric strings, and onCreateView copies them
 * into the bars and labels. The release of each bar stores its progress back into those fields.
 * The switch state comes asynchronously from the presenter, which calls updateSwitch. That call
 * also writes the record back with its first-time flag cleared. Binding happens in onCreateView
 * and is undone in onDestroyView.
 */
package com.selrofen.feel.ui.fragment.goals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.ui.base.BaseFragment;

import javax.inject.Inject;

public class GoalsFragment extends BaseFragment implements GoalsFragmentView {

    private Unbinder mUnbinder;
    /**
     * Kept as strings and parsed with Integer.valueOf in onCreateView, so they must hold decimal
     * integers or creating the view throws NumberFormatException.
     */
    private String daily = "0";
    private String consistency = "0";

    @BindView(R.id.seekBarGoalsDailySessions) SeekBar mSeekBarDailySession;
    @BindView(R.id.textViewGoalsDailySessions) TextView mTvDailySession;
    @BindView(R.id.seekBarGoalsConsistency) SeekBar mSeekBarConsistency;
    @BindView(R.id.textViewGoalsConsistency) TextView mTvConsistency;
    @BindView(R.id.switchZenReminder) ToggleButton mSwitchZen;

    @Inject GoalsFragmentPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentComponent().inject(this);
    }

    /**
     * This must run before onCreateView for the values to reach the bars, since they are read only
     * there.
     */
    public void setGoals(String daily, String consistency){
        this.daily = daily;
        this.consistency = consistency;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate, bind and common setup
        View v = inflater.inflate(R.layout.activity_goals, container, false);
        // After this, all @BindView fields are set from v, and the unbinder is kept for
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, v);
        // This reaches into the hosting activity, so that activity's layout must contain
        // imageButtonPlay or this throws NullPointerException.
        getActivity().findViewById(R.id.imageButtonPlay).setVisibility(View.GONE);
        mPresenter.attachView(this);

        // Label text is copied from the same string, so a bar and its label start in agreement.
        mSeekBarDailySession.setProgress(Integer.valueOf(this.daily));
        mTvDailySession.setText(this.daily);
        mSeekBarConsistency.setProgress(Integer.valueOf(this.consistency));
        mTvConsistency.setText(this.consistency);

        mSeekBarDailySession.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvDailySession.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The stored value updates only when the drag ends; moving the bar updates only
                // the label.
                daily = String.valueOf(seekBar.getProgress());
            }
        });

        mSeekBarConsistency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snap progress to the nearest multiple of 5
                final int roundProgress  = Math.round(progress/5f) * 5;
                // Example: progress 7 gives 7/5f = 1.4, which rounds to 1, so 5; progress 8 gives
                // 1.6, which rounds to 2, so 10. Setting the rounded value can re-enter this
                // callback, but it rounds to itself, so the value settles.
                seekBar.setProgress(roundProgress);
                mTvConsistency.setText(String.valueOf(roundProgress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar already holds the snapped value, so the stored string is always a
                // multiple of 5.
                consistency = String.valueOf(seekBar.getProgress());
            }
        });

         /*
         *         ZEN
         *        SWITCH
        */

        mPresenter.updateSwitch();
        // The request above answers through the main thread's queue after this method returns, so
        // this listener is already in place when updateSwitch calls setChecked, and a state change
        // there also reaches handleClickSwitch.
        mSwitchZen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.handleClickSwitch(isChecked);
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views. The presenter is detached right after, which cancels
        // its latest subscription, so no pending callback should touch the cleared views.
        mUnbinder.unbind();
        mPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * This has an empty body; presenter-side handling goes through handleClickSwitch instead.
     */
    @Override
    public void onClickSwitch(StressCoach stressCoach, boolean isChecked) {
    }

    @Override
    public void updateSwitch(StressCoach stressCoach) {
        // The record's first-time flag is cleared and saved each time the screen loads it, before
        // the switch reflects its reminder value.
        stressCoach.setFirstTime(0);
        mPresenter.updateStressCoach(stressCoach);
        // Only a stored value of 1 counts as on; any other value leaves the switch off.
        mSwitchZen.setChecked(stressCoach.getZenReminder() == 1);
    }
}
