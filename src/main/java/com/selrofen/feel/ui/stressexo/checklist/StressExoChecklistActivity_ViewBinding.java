/*
 * Binds the checklist screen's toolbar, title, back button and scroll content into
 * StressExoChecklistActivity fields, and routes the back button's clicks to onBackPressed. unbind
 * reverses both and refuses a second call.
 */
package com.selrofen.feel.ui.stressexo.checklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class StressExoChecklistActivity_ViewBinding implements Unbinder {
  private StressExoChecklistActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity's own field has
   * been cleared.
   */
  private View mToolbarBackView;

  public StressExoChecklistActivity_ViewBinding(StressExoChecklistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StressExoChecklistActivity_ViewBinding(final StressExoChecklistActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    // The back button is looked up once and used both as the typed field and as the click target.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onBackPressed'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
    mToolbarBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one tap leads to a single
    // onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.checklist_content, "field 'mContent'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    StressExoChecklistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleToolbar = null;
    target.mToolbarBack = null;
    target.mContent = null;

    // Removing the listener drops the anonymous listener, which still holds the activity captured
    // as target.
    mToolbarBackView.setOnClickListener(null);
    mToolbarBackView = null;
  }
}
