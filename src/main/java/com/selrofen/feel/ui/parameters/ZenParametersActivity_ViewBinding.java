/*
 * Binds ZenParametersActivity's view fields and click handlers to the views of its layout, and
 * undoes that binding. The constructor looks each view up by id under the given root, failing with
 * the quoted field or method description if a required view is missing or of the wrong type. It
 * wires three views to activity methods through debouncing click listeners and keeps those views
 * so unbind can remove their listeners. unbind runs only once: it nulls the target first, and a
 * second call throws IllegalStateException.
 */
package com.selrofen.feel.ui.parameters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class ZenParametersActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null as "already cleared".
   */
  private ZenParametersActivity target;

  /**
   * view7f0a030a, view7f0a0306 and view7f0a0138 keep the menu button, the disconnected-Bluetooth
   * button and the additional-options layout so unbind can clear their listeners.
   */
  private View view7f0a030a;

  private View view7f0a0306;

  private View view7f0a0138;

  @UiThread
  public ZenParametersActivity_ViewBinding(ZenParametersActivity target) {
    // Uses the window's decor view as root, so every id is searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZenParametersActivity_ViewBinding(final ZenParametersActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitle'", TextView.class);
    // Fetched as a plain View first because it both fills a field and receives a listener;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_button, "field 'mToolbarMenu' and method 'onClickToolbarMenu'");
    target.mToolbarMenu = Utils.castView(view, R.id.toolbar_menu_button, "field 'mToolbarMenu'", ImageView.class);
    view7f0a030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbarMenu();
      }
    });
    target.mToolbarBluetoothConnected = Utils.findRequiredViewAsType(source, R.id.toolbar_bluetooth_connected_button, "field 'mToolbarBluetoothConnected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_bluetooth_disconnected_button, "field 'mToolbarBluetoothDisconnected' and method 'startScanningAgain'");
    target.mToolbarBluetoothDisconnected = Utils.castView(view, R.id.toolbar_bluetooth_disconnected_button, "field 'mToolbarBluetoothDisconnected'", ImageView.class);
    view7f0a0306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startScanningAgain();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.zenParams_SView, "field 'mScrollView'", ScrollView.class);
    target.mOptionnals = Utils.findRequiredViewAsType(source, R.id.layoutOptionnals, "field 'mOptionnals'", LinearLayout.class);
    target.mOptionnalsIcon = Utils.findRequiredViewAsType(source, R.id.textViewAdditionnalOptionsIcon, "field 'mOptionnalsIcon'", TextView.class);
    target.mParameterContainer = Utils.findRequiredViewAsType(source, R.id.layoutParameterContainer, "field 'mParameterContainer'", LinearLayout.class);
    // This view only receives a listener and fills no field.
    view = Utils.findRequiredView(source, R.id.layoutExercicesAdditionnalOptions, "method 'revealOptions'");
    view7f0a0138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revealOptions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenParametersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mToolbarMenu = null;
    target.mToolbarBluetoothConnected = null;
    target.mToolbarBluetoothDisconnected = null;
    target.mScrollView = null;
    target.mOptionnals = null;
    target.mOptionnalsIcon = null;
    target.mParameterContainer = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view7f0a030a.setOnClickListener(null);
    view7f0a030a = null;
    view7f0a0306.setOnClickListener(null);
    view7f0a0306 = null;
    view7f0a0138.setOnClickListener(null);
    view7f0a0138 = null;
  }
}
