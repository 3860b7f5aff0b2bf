/*
 * Binds the row holder's title TextView from the row view and clears it on unbind. A missing
 * row_tutorial_title id throws at construction, and a second unbind throws IllegalStateException.
 * No click listener is set here, because the holder registers its own.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class ExplicativeListTutorialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExplicativeListTutorialAdapter.ViewHolder target;

  @UiThread
  public ExplicativeListTutorialAdapter$ViewHolder_ViewBinding(
      ExplicativeListTutorialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTutorialTitle = Utils.findRequiredViewAsType(source, R.id.row_tutorial_title, "field 'mTvTutorialTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplicativeListTutorialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTutorialTitle = null;
  }
}
