/*
 * ButterKnife binder for ZenFiltersConsistencyActivity. The constructor finds the bound views,
 * assigns them to the activity's fields and attaches debounced click listeners that call
 * onBackPressed and onCheckPressed. unbind clears those fields and listeners, and a second call
 * throws.
 */
package com.selrofen.feel.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class ZenFiltersConsistencyActivity_ViewBinding implements Unbinder
{
  private ZenFiltersConsistencyActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0a0304;

  private View view7f0a0307;

  @UiThread
  public ZenFiltersConsistencyActivity_ViewBinding(ZenFiltersConsistencyActivity target) {
    // Searches the window's decor view, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZenFiltersConsistencyActivity_ViewBinding(final ZenFiltersConsistencyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing or of the wrong type; the quoted text names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onBackPressed'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
    view7f0a0304 = view;
    // Debounced so that rapid repeated taps trigger only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check_button, "field 'mToolbarCheck' and method 'onCheckPressed'");
    target.mToolbarCheck = Utils.castView(view, R.id.toolbar_check_button, "field 'mToolbarCheck'", ImageView.class);
    view7f0a0307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCheckPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenFiltersConsistencyActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleToolbar = null;
    target.mToolbarBack = null;
    target.mToolbarCheck = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
    view7f0a0307.setOnClickListener(null);
    view7f0a0307 = null;
  }
}
