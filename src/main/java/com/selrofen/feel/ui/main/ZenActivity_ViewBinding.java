/*
 * Connects ZenActivity's layout to its fields and click handlers. The constructor looks up each
 * required view, assigns the bound fields and attaches debounced listeners that call onClickMenu,
 * onClickPlay or onClick. It keeps the clicked views so that unbind can detach their listeners;
 * unbind nulls everything and may run only once.
 */
package com.selrofen.feel.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class ZenActivity_ViewBinding implements Unbinder {
  private ZenActivity target;

  private View view7f0a030a;

  private View view7f0a00d1;

  private View view7f0a016d;

  private View view7f0a016c;

  private View view7f0a016a;

  private View view7f0a0169;

  public ZenActivity_ViewBinding(ZenActivity target) {
    // The window's decor view is the search root, so this must run after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public ZenActivity_ViewBinding(final ZenActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so the
    // layout must contain every one of these views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContentZen = Utils.findRequiredViewAsType(source, R.id.zen_content_activity, "field 'mContentZen'", RelativeLayout.class);
    target.mToolbarTrashcan = Utils.findRequiredViewAsType(source, R.id.toolbar_trash_can_button, "field 'mToolbarTrashcan'", ImageView.class);
    target.mToolbarEditMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_edit_button, "field 'mToolbarEditMenu'", ImageView.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitle'", TextView.class);
    // The menu button is both a field and a click target, so it is looked up once, then cast and
    // stored.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_button, "field 'mToolbarMenu' and method 'onClickMenu'");
    target.mToolbarMenu = Utils.castView(view, R.id.toolbar_menu_button, "field 'mToolbarMenu'", ImageView.class);
    view7f0a030a = view;
    // Debouncing keeps rapid repeated taps from running the handler several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonPlay, "method 'onClickPlay'");
    view7f0a00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    // All four tab layouts call the same onClick, which chooses the tab by view id.
    view = Utils.findRequiredView(source, R.id.linearLayoutZenActivitySynthese, "method 'onClick'");
    view7f0a016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutZenActivitySeances, "method 'onClick'");
    view7f0a016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutZenActivityHistorique, "method 'onClick'");
    view7f0a016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutZenActivityConseil, "method 'onClick'");
    view7f0a0169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZenActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContentZen = null;
    target.mToolbarTrashcan = null;
    target.mToolbarEditMenu = null;
    target.mToolbarBack = null;
    target.mTitle = null;
    target.mToolbarMenu = null;

    // Clearing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    view7f0a030a.setOnClickListener(null);
    view7f0a030a = null;
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
    view7f0a016d.setOnClickListener(null);
    view7f0a016d = null;
    view7f0a016c.setOnClickListener(null);
    view7f0a016c = null;
    view7f0a016a.setOnClickListener(null);
    view7f0a016a = null;
    view7f0a0169.setOnClickListener(null);
    view7f0a0169 = null;
  }
}
