/*
 * ButterKnife binding for AccountActivity. The constructor looks up required views by id under a
 * root view, assigns them to the activity's fields, and attaches debounced click listeners that
 * forward to the activity's handler methods. It keeps the clickable views so that unbind can
 * remove their listeners and null every field; unbind may run only once.
 */
package com.selrofen.feel.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AccountActivity target;

  /**
   * The four view fields keep the clickable views so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view2131362210;

  private View view2131361940;

  private View view2131362059;

  private View view2131361879;

  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the window's decor view as the search root, so it works only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has another type. The descriptive string exists only for that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvFirstName = Utils.findRequiredViewAsType(source, R.id.textViewMyAccountFirstName, "field 'mTvFirstName'", TextView.class);
    target.mTvLastName = Utils.findRequiredViewAsType(source, R.id.textViewMyAccountLastName, "field 'mTvLastName'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.textViewMyAccountBirthday, "field 'mTvBirthday'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.textViewMyAccountSex, "field 'mTvSex'", TextView.class);
    target.mTvSpecialistName = Utils.findRequiredViewAsType(source, R.id.textViewMyAccountSpecialistName, "field 'mTvSpecialistName'", TextView.class);
    target.mTvSpecialistMail = Utils.findRequiredViewAsType(source, R.id.textViewMyAccountSpecialistMail, "field 'mTvSpecialistMail'", TextView.class);
    target.mTvSpecialistPhone = Utils.findRequiredViewAsType(source, R.id.textViewMyAccountSpecialistPhone, "field 'mTvSpecialistPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_menu_button, "method 'onProfileMenuButtonClick'");
    view2131362210 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not, for
    // example, start RegisterActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileMenuButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_button, "method 'onProfileEditButtonClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileEditButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewMyAccountSpecialistEdit, "method 'onSpecialistEditButtonClick'");
    view2131362059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpecialistEditButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onClickGoButton'");
    view2131361879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoButton();
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws. AccountActivity calls it once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvFirstName = null;
    target.mTvLastName = null;
    target.mTvBirthday = null;
    target.mTvSex = null;
    target.mTvSpecialistName = null;
    target.mTvSpecialistMail = null;
    target.mTvSpecialistPhone = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold a reference to it.
    view2131362210.setOnClickListener(null);
    view2131362210 = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362059.setOnClickListener(null);
    view2131362059 = null;
    view2131361879.setOnClickListener(null);
    view2131361879 = null;
  }
}
