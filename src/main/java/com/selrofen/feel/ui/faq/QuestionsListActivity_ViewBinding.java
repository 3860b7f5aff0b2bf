/*
 * Binds QuestionsListActivity's toolbar, title and back button from the view tree and routes back
 * button clicks to onBackButtonClick; unbind clears those fields and the listener. The
 * one-argument constructor searches the window's decor view. A binding can be unbound once; a
 * second call throws IllegalStateException.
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

public class QuestionsListActivity_ViewBinding implements Unbinder {
  private QuestionsListActivity target;

  /**
   * Holds the back button so unbind can detach its click listener.
   */
  private View view7f0a0304;

  public QuestionsListActivity_ViewBinding(QuestionsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionsListActivity_ViewBinding(final QuestionsListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    // The description string names both the field and the handler in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBackButton' and method 'onBackButtonClick'");
    target.mToolbarBackButton = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBackButton'", ImageView.class);
    view7f0a0304 = view;
    // Rapid repeated taps are debounced, so a quick double tap calls onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleToolbar = null;
    target.mToolbarBackButton = null;

    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
  }
}
