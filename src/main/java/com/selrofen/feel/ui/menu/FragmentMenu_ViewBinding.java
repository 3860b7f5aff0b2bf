/*
 * Connects the four menu rows in FragmentMenu's layout to its onItemClicked handler, and
 * disconnects them again in unbind.
 */
package com.selrofen.feel.ui.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class FragmentMenu_ViewBinding implements Unbinder {
  private FragmentMenu target;

  /**
   * One field per bound row keeps the view so unbind can clear its listener.
   */
  private View view2131362234;

  private View view2131362232;

  private View view2131362231;

  private View view2131362233;

  public FragmentMenu_ViewBinding(final FragmentMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.relativeLayoutLateralStartActivity, "method 'onItemClicked'");
    view2131362234 = view;
    // ButterKnife's debouncing listener ignores further clicks until a queued re-enable runs on
    // the main thread, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutLateralMenuFaq, "method 'onItemClicked'");
    view2131362232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutLateralMenuAccount, "method 'onItemClicked'");
    view2131362231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutLateralMenuZen, "method 'onItemClicked'");
    view2131362233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the target and the listeners leaves the views with no
    // reference back to the fragment once its view is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362234.setOnClickListener(null);
    view2131362234 = null;
    view2131362232.setOnClickListener(null);
    view2131362232 = null;
    view2131362231.setOnClickListener(null);
    view2131362231 = null;
    view2131362233.setOnClickListener(null);
    view2131362233 = null;
  }
}
