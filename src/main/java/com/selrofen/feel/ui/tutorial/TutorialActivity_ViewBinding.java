/*
 * Binds the activity's toolbar view to mToolbar and clears it again on unbind. The one-argument
 * constructor searches the window's decor view, and the required lookup fails if the id is missing
 * or of another type.
 */
package com.selrofen.feel.ui.tutorial;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

/**
 * View binding to activity_tutorial.xml
 */
public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  public TutorialActivity_ViewBinding(TutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tutorial_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
