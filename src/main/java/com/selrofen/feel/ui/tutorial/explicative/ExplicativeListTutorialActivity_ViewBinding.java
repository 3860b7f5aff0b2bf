/*
 * Binds the activity's four view fields from a root view and sends back-button clicks to
 * onBackButtonPressed; unbind reverses both. Each lookup throws if its id is missing from the
 * layout, and the message names the field. The one-argument constructor uses the window's decor
 * view as the root, so it only finds views after setContentView.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class ExplicativeListTutorialActivity_ViewBinding implements Unbinder {
  private ExplicativeListTutorialActivity target;

  /**
   * Keeps the back-button view so unbind can remove the click listener set on it.
   */
  private View view7f0a0304;

  @UiThread
  public ExplicativeListTutorialActivity_ViewBinding(ExplicativeListTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplicativeListTutorialActivity_ViewBinding(final ExplicativeListTutorialActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_tutorial, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onBackButtonPressed'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
    view7f0a0304 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplicativeListTutorialActivity target = this.target;
    // Clearing target first marks the binding as used, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mToolbarBack = null;
    target.mTitleToolbar = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
  }
}
