/*
 * Binds the activity's annotated fields to views in its layout and wires the back and check
 * buttons to onClickBackButton and onClickCheckButton. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Each lookup throws an exception
 * naming the field when the id is absent or the view has the wrong type. unbind reverses the work,
 * nulling the fields and removing the click listeners, and may run only once.
 */
package com.selrofen.feel.ui.specialist;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class SpecialistActivity_ViewBinding implements Unbinder {
  private SpecialistActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131362564;

  private View view2131362567;

  @UiThread
  public SpecialistActivity_ViewBinding(SpecialistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialistActivity_ViewBinding(final SpecialistActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    target.mSpecialistName = Utils.findRequiredViewAsType(source, R.id.editTextSpecialistName, "field 'mSpecialistName'", TextView.class);
    target.mSpecialistMail = Utils.findRequiredViewAsType(source, R.id.editTextSpecialistMail, "field 'mSpecialistMail'", TextView.class);
    target.mSpecialistPhone = Utils.findRequiredViewAsType(source, R.id.editTextSpecialistPhone, "field 'mSpecialistPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onClickBackButton'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
    view2131362564 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check_button, "field 'mToolbarCheck' and method 'onClickCheckButton'");
    target.mToolbarCheck = Utils.castView(view, R.id.toolbar_check_button, "field 'mToolbarCheck'", ImageView.class);
    view2131362567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckButton();
      }
    });
    target.mToolbarNext = Utils.findRequiredViewAsType(source, R.id.toolbar_next_button, "field 'mToolbarNext'", ImageView.class);
    target.mSpecialistTitle = Utils.findRequiredViewAsType(source, R.id.spinnerSpecialistTitle, "field 'mSpecialistTitle'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialistActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared before the other steps,
    // so the check holds even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleToolbar = null;
    target.mSpecialistName = null;
    target.mSpecialistMail = null;
    target.mSpecialistPhone = null;
    target.mToolbarBack = null;
    target.mToolbarCheck = null;
    target.mToolbarNext = null;
    target.mSpecialistTitle = null;

    // Removing the listeners stops the buttons from holding a reference to the activity.
    view2131362564.setOnClickListener(null);
    view2131362564 = null;
    view2131362567.setOnClickListener(null);
    view2131362567 = null;
  }
}
