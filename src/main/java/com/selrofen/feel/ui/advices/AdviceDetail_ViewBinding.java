/*
 * Fills AdviceDetail's four view fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the activity window's decor view as root. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time with the field name in
 * the message.
 */
package com.selrofen.feel.ui.advices;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class AdviceDetail_ViewBinding implements Unbinder {
  private AdviceDetail target;

  public AdviceDetail_ViewBinding(AdviceDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdviceDetail_ViewBinding(AdviceDetail target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textViewAdviceDetailTitle, "field 'mTvTitle'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.textViewAdviceDetailCategory, "field 'mTvCategory'", TextView.class);
    target.mWvBody = Utils.findRequiredViewAsType(source, R.id.webViewAdviceDetailBody, "field 'mWvBody'", WebView.class);
  }

  @Override
  public void unbind() {
    AdviceDetail target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvCategory = null;
    target.mWvBody = null;
  }
}
