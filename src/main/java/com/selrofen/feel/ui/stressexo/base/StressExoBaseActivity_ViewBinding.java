/*
 * Attaches the views of a stress exercise screen layout to fields of StressExoBaseActivity and
 * detaches them later through the ButterKnife Unbinder contract. The one-argument constructor
 * searches the activity's window decor view, and the two-argument one searches any root it is
 * given. Every lookup is required, so a missing id or a view of the wrong type fails during
 * binding instead of leaving a null field. unbind is meant to run once after binding; it nulls
 * every field it set and refuses a second call.
 */
package com.selrofen.feel.ui.stressexo.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.selrofen.feel.R;

public class StressExoBaseActivity_ViewBinding implements Unbinder {
  private StressExoBaseActivity target;

  /**
   * Uses the whole window's decor view as the search root, so the activity must already have its
   * content view set when this constructor runs.
   */
  public StressExoBaseActivity_ViewBinding(StressExoBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StressExoBaseActivity_ViewBinding(StressExoBaseActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the field's declared type, and the quoted field name
    // appears in the error if the id is absent.
    target.mLowProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.stressExoJava_lowProgressbar_layout, "field 'mLowProgressBarLayout'", RelativeLayout.class);
    target.mMediumProgressbarLayout = Utils.findRequiredViewAsType(source, R.id.stressExoJava_mediumProgressbar_layout, "field 'mMediumProgressbarLayout'", RelativeLayout.class);
    target.mHightProgressbarLayout = Utils.findRequiredViewAsType(source, R.id.stressExoJava_hightProgressbar_layout, "field 'mHightProgressbarLayout'", RelativeLayout.class);
    target.mBallLayout = Utils.findRequiredViewAsType(source, R.id.stressexojava_layout_breath, "field 'mBallLayout'", RelativeLayout.class);
    target.mBreathLayout = Utils.findRequiredViewAsType(source, R.id.stressexojava_layoutcontaint_breath, "field 'mBreathLayout'", RelativeLayout.class);
    target.mProgressbarLayout = Utils.findRequiredViewAsType(source, R.id.stressexojava_layout_coherence, "field 'mProgressbarLayout'", RelativeLayout.class);
    target.mGraphLayout = Utils.findRequiredViewAsType(source, R.id.stressexojava_layout_graph, "field 'mGraphLayout'", RelativeLayout.class);
    target.mBreathcycleLayout = Utils.findRequiredViewAsType(source, R.id.stressexojava_breathcycle_layout, "field 'mBreathcycleLayout'", LinearLayout.class);
    target.mButtonStopImage = Utils.findRequiredViewAsType(source, R.id.stressexojava_stop_button, "field 'mButtonStopImage'", ImageView.class);
    target.mButtonBackImage = Utils.findRequiredViewAsType(source, R.id.stressexojava_back_button, "field 'mButtonBackImage'", ImageView.class);
    target.mBallImage = Utils.findRequiredViewAsType(source, R.id.stressexojava_image_ball, "field 'mBallImage'", ImageView.class);
    target.mButtonMoins = Utils.findRequiredViewAsType(source, R.id.stressexojava_moins_button, "field 'mButtonMoins'", ImageView.class);
    target.mButtonPlus = Utils.findRequiredViewAsType(source, R.id.stressexojava_plus_button, "field 'mButtonPlus'", ImageView.class);
    target.mTextBreathFrequency = Utils.findRequiredViewAsType(source, R.id.stressexojava_breath_freqency, "field 'mTextBreathFrequency'", TextView.class);
    target.mTextBreathing = Utils.findRequiredViewAsType(source, R.id.stressexojava_text_breathing, "field 'mTextBreathing'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.stressexojava_time, "field 'mTextTime'", TextView.class);
    target.mTittleLevel = Utils.findRequiredViewAsType(source, R.id.stressexojava_title_toolbar, "field 'mTittleLevel'", TextView.class);
    target.mBpmChart = Utils.findRequiredViewAsType(source, R.id.stressexo_lineChart, "field 'mBpmChart'", LineChart.class);
    // The two padding views and the hide view are kept as plain View, so they are only found and
    // not cast to a narrower type.
    target.mPaddingLView = Utils.findRequiredView(source, R.id.stressExoJava_viewPaddingLeft, "field 'mPaddingLView'");
    target.mPaddingRView = Utils.findRequiredView(source, R.id.stressExoJava_viewPaddingRight, "field 'mPaddingRView'");
    target.mHideBreathcycleView = Utils.findRequiredView(source, R.id.stressexojava_hide_breathcycle_view, "field 'mHideBreathcycleView'");
  }

  @Override
  public void unbind() {
    StressExoBaseActivity target = this.target;
    // A second unbind call throws IllegalStateException, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding stops pointing at the activity, even if
    // nulling a field below were to fail.
    this.target = null;

    // Nulling each view field drops the activity's references to the bound layout's views after
    // unbind.
    target.mLowProgressBarLayout = null;
    target.mMediumProgressbarLayout = null;
    target.mHightProgressbarLayout = null;
    target.mBallLayout = null;
    target.mBreathLayout = null;
    target.mProgressbarLayout = null;
    target.mGraphLayout = null;
    target.mBreathcycleLayout = null;
    target.mButtonStopImage = null;
    target.mButtonBackImage = null;
    target.mBallImage = null;
    target.mButtonMoins = null;
    target.mButtonPlus = null;
    target.mTextBreathFrequency = null;
    target.mTextBreathing = null;
    target.mTextTime = null;
    target.mTittleLevel = null;
    target.mBpmChart = null;
    target.mPaddingLView = null;
    target.mPaddingRView = null;
    target.mHideBreathcycleView = null;
  }
}
