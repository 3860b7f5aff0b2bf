/*
 * The ButterKnife binding for GoalsFragment. The constructor looks up five views by id in the
 * inflated layout and assigns them to the fragment's fields. unbind clears those fields and can be
 * called only once per binding. ButterKnife.bind in GoalsFragment returns this object as the
 * Unbinder that onDestroyView calls.
 */
package com.selrofen.feel.ui.fragment.goals;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class GoalsFragment_ViewBinding implements Unbinder {
  private GoalsFragment target;

  public GoalsFragment_ViewBinding(GoalsFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; otherwise ButterKnife throws,
    // and the quoted field name appears in that error.
    target.mSeekBarDailySession = Utils.findRequiredViewAsType(source, R.id.seekBarGoalsDailySessions, "field 'mSeekBarDailySession'", SeekBar.class);
    target.mTvDailySession = Utils.findRequiredViewAsType(source, R.id.textViewGoalsDailySessions, "field 'mTvDailySession'", TextView.class);
    target.mSeekBarConsistency = Utils.findRequiredViewAsType(source, R.id.seekBarGoalsConsistency, "field 'mSeekBarConsistency'", SeekBar.class);
    target.mTvConsistency = Utils.findRequiredViewAsType(source, R.id.textViewGoalsConsistency, "field 'mTvConsistency'", TextView.class);
    target.mSwitchZen = Utils.findRequiredViewAsType(source, R.id.switchZenReminder, "field 'mSwitchZen'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    GoalsFragment target = this.target;
    // Clearing target below makes a second unbind fail here instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the fragment holds no views after its view is destroyed.
    target.mSeekBarDailySession = null;
    target.mTvDailySession = null;
    target.mSeekBarConsistency = null;
    target.mTvConsistency = null;
    target.mSwitchZen = null;
  }
}
