/*
 * Wires FiltersListActivity's toolbar views and its two button click handlers, and undoes that
 * wiring on unbind. The constructor looks up each view in the given root, stores it in the
 * activity's fields, and attaches debouncing click listeners that call onBackPressed and
 * onCheckPressed; unbind clears the fields and the listeners and may run only once.
 */
package com.selrofen.feel.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class FiltersListActivity_ViewBinding implements Unbinder {
  private FiltersListActivity target;

  private View backButtonView;

  private View checkButtonView;

  public FiltersListActivity_ViewBinding(FiltersListActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FiltersListActivity_ViewBinding(final FiltersListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing, naming the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onBackPressed'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
    // The clicked views are kept so unbind can detach their listeners.
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check_button, "field 'mToolbarCheck' and method 'onCheckPressed'");
    target.mToolbarCheck = Utils.castView(view, R.id.toolbar_check_button, "field 'mToolbarCheck'", ImageView.class);
    checkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FiltersListActivity target = this.target;
    // A second unbind fails here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleToolbar = null;
    target.mToolbarBack = null;
    target.mToolbarCheck = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    checkButtonView.setOnClickListener(null);
    checkButtonView = null;
  }
}
