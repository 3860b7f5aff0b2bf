/*
 * Connects ErrorConnectionPopupDialog's annotated view fields to the views of an inflated layout,
 * and clears them again. ButterKnife.bind, called from BaseDialog, locates this class by the
 * target class name plus _ViewBinding and runs its constructor.
 */
package com.selrofen.feel.ui.view.popups;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class ErrorConnectionPopupDialog_ViewBinding implements Unbinder {
  private ErrorConnectionPopupDialog target;

  /**
   * Each lookup searches source by id and casts the view to the field's type. A missing view or a
   * wrong type throws with the quoted field name in the message, so layout and fields must agree.
   */
  public ErrorConnectionPopupDialog_ViewBinding(ErrorConnectionPopupDialog target, View source) {
    this.target = target;

    target.helmetPopupContainer = Utils.findRequiredViewAsType(source, R.id.helmet_popup_container, "field 'helmetPopupContainer'", ConstraintLayout.class);
    target.mPopupIcon = Utils.findRequiredViewAsType(source, R.id.iv_helmet_popup_icon, "field 'mPopupIcon'", ImageView.class);
    target.mPopupTitle = Utils.findRequiredViewAsType(source, R.id.tv_helmet_popup_title, "field 'mPopupTitle'", TextView.class);
    target.mPopupText1 = Utils.findRequiredViewAsType(source, R.id.tv_helmet_popup_text1, "field 'mPopupText1'", TextView.class);
    target.mPopupText2Container = Utils.findRequiredViewAsType(source, R.id.ll_text2_container, "field 'mPopupText2Container'", LinearLayout.class);
    target.mPopupText2 = Utils.findRequiredViewAsType(source, R.id.tv_helmet_popup_text2, "field 'mPopupText2'", TextView.class);
    target.mPopupText3 = Utils.findRequiredViewAsType(source, R.id.tv_helmet_popup_text3, "field 'mPopupText3'", TextView.class);
    target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.helmet_popup_bottom_button, "field 'mBottomButton'", Button.class);
    target.mTopButton = Utils.findRequiredViewAsType(source, R.id.helmet_popup_top_button, "field 'mTopButton'", Button.class);
  }

  @Override
  public void unbind() {
    ErrorConnectionPopupDialog target = this.target;
    // unbind works only once: it drops the target first, so a second call throws
    // IllegalStateException. It then nulls each field so the popup no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helmetPopupContainer = null;
    target.mPopupIcon = null;
    target.mPopupTitle = null;
    target.mPopupText1 = null;
    target.mPopupText2Container = null;
    target.mPopupText2 = null;
    target.mPopupText3 = null;
    target.mBottomButton = null;
    target.mTopButton = null;
  }
}
