/*
 * Wires the detail activity's views and click handlers. The constructor looks up each required
 * view under a root view, stores it in the activity's fields and attaches debounced click
 * listeners that call activity methods. unbind later undoes all of it. The five view fields exist
 * only so unbind can remove those listeners. Unbind may run at most once per binding.
 */
package com.selrofen.feel.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class DetailZenActivity_ViewBinding implements Unbinder {
  private DetailZenActivity target;

  private View view7f0a0304;

  private View view7f0a030d;

  private View view7f0a00cb;

  private View view7f0a00c9;

  private View view7f0a0086;

  /**
   * Uses the window's decor view as the lookup root, so the content layout must already be set or
   * the required lookups fail.
   */
  public DetailZenActivity_ViewBinding(DetailZenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailZenActivity_ViewBinding(final DetailZenActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, and the message names the field involved.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onBackPressed'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
    view7f0a0304 = view;
    // A debounced listener ignores further clicks until the main thread has handled the first one,
    // so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_trash_can_button, "field 'mToolbarTrash' and method 'onTrashPressed'");
    target.mToolbarTrash = Utils.castView(view, R.id.toolbar_trash_can_button, "field 'mToolbarTrash'", ImageView.class);
    view7f0a030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashPressed();
      }
    });
    target.mContentSynthese = Utils.findRequiredViewAsType(source, R.id.content_synthese, "field 'mContentSynthese'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.imageButtonHelpCalcCoherence, "field 'mImageHelpCoherence' and method 'onHelpCoherencePressed'");
    target.mImageHelpCoherence = Utils.castView(view, R.id.imageButtonHelpCalcCoherence, "field 'mImageHelpCoherence'", ImageView.class);
    view7f0a00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpCoherencePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonFrequency, "field 'mImageHelpFrequency' and method 'onHelpFrequency'");
    target.mImageHelpFrequency = Utils.castView(view, R.id.imageButtonFrequency, "field 'mImageHelpFrequency'", ImageView.class);
    view7f0a00c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpFrequency(p0);
      }
    });
    // This view is bound only for its click and gets no field; like the toolbar back button, it
    // routes to onBackPressed.
    view = Utils.findRequiredView(source, R.id.detailBack, "method 'onBackPressed'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    DetailZenActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listeners removes the links between the views and the activity,
    // so neither keeps the other reachable after unbinding.
    target.mToolbar = null;
    target.mTitle = null;
    target.mToolbarBack = null;
    target.mToolbarTrash = null;
    target.mContentSynthese = null;
    target.mImageHelpCoherence = null;
    target.mImageHelpFrequency = null;

    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
    view7f0a030d.setOnClickListener(null);
    view7f0a030d = null;
    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
    view7f0a00c9.setOnClickListener(null);
    view7f0a00c9 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
  }
}
