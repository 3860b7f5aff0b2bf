/*
 * Binds FaqListActivity's toolbar, title and menu button from the view tree and routes menu button
 * clicks to onClickMenuButton; unbind reverses all of it. The one-argument constructor searches
 * the window's decor view. Each instance can be unbound only once; a second unbind throws.
 */
package com.selrofen.feel.ui.faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class FaqListActivity_ViewBinding implements Unbinder {
  private FaqListActivity target;

  /**
   * Holds the menu button so unbind can remove the click listener set on it.
   */
  private View view7f0a030a;

  public FaqListActivity_ViewBinding(FaqListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaqListActivity_ViewBinding(final FaqListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    // The description string names both the field and the handler in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_button, "field 'mToolbarMenu' and method 'onClickMenuButton'");
    target.mToolbarMenu = Utils.castView(view, R.id.toolbar_menu_button, "field 'mToolbarMenu'", ImageView.class);
    view7f0a030a = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClickMenuButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuButton();
      }
    });
  }

  @Override
  public void unbind() {
    FaqListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the null check above and
    // throws.
    this.target = null;

    target.mToolbar = null;
    target.mTitleToolbar = null;
    target.mToolbarMenu = null;

    view7f0a030a.setOnClickListener(null);
    view7f0a030a = null;
  }
}
