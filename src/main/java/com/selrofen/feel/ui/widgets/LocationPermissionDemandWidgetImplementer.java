package com.selrofen.feel.ui.widgets;

/**
 * To be implemented by an activity that shows the location permission demand of
 * PermissionsDemandWidget.
 */
public interface LocationPermissionDemandWidgetImplementer {

    /**
     * Records whether the location permission has still to be asked for the first time. The
     * widget sets it to false when the user asks for the permission from it.
     */
    void updateBoolFirstAskLocationPermissionDemand(Boolean demand);
}
