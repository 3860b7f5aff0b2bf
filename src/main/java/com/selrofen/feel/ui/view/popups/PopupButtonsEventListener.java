/*
 * Popup button and outside-touch callbacks, Serializable so an instance fits in a fragment's
 * argument Bundle.
 */
package com.selrofen.feel.ui.view.popups;

import java.io.Serializable;

public interface PopupButtonsEventListener extends Serializable {
    public default void onPopupDismissedByOutsideTouch(){
    }
    public void onPositiveButtonClicked();
    public void onNegativeButtonClicked();
}
