/*
 * Wires ChoiceActivity's five view fields to views in the given root and attaches click handlers:
 * the toolbar back button calls onBackPressed and the help sound button calls onClickSoundHelp.
 * Both handlers use ButterKnife's DebouncingOnClickListener. The two clickable views are also kept
 * in fields so unbind can remove their listeners after the target's fields are cleared.
 */
package com.selrofen.feel.ui.choice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class ChoiceActivity_ViewBinding implements Unbinder {
  private ChoiceActivity target;

  private View mToolbarBackView;

  private View helpSoundView;

  public ChoiceActivity_ViewBinding(ChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceActivity_ViewBinding(final ChoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitle'", TextView.class);
    // The view is found once, cast to ImageView for the field and given the listener; a missing id
    // or wrong type throws, naming both the field and the bound method.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onBackPressed'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
    mToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
    target.mChoice = Utils.findRequiredViewAsType(source, R.id.listViewChoice, "field 'mChoice'", ListView.class);
    view = Utils.findRequiredView(source, R.id.imageButtonHelpSound, "field 'helpSound' and method 'onClickSoundHelp'");
    target.helpSound = Utils.castView(view, R.id.imageButtonHelpSound, "field 'helpSound'", ImageButton.class);
    helpSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSoundHelp();
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mToolbarBack = null;
    target.mChoice = null;
    target.helpSound = null;

    // Listeners are removed so the views stop referring to the activity through the click handlers
    // after unbinding.
    mToolbarBackView.setOnClickListener(null);
    mToolbarBackView = null;
    helpSoundView.setOnClickListener(null);
    helpSoundView = null;
  }
}
