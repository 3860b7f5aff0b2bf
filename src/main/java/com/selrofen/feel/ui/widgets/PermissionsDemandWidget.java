package com.selrofen.feel.ui.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selrofen.feel.R;
import com.selrofen.feel.utils.InterfaceNotImplementedException;

/**
 * Block shown at the top of a screen while a permission the BLE scan needs is missing: it
 * explains why the location permission is needed and asks for it.
 */
public class PermissionsDemandWidget {

    /**
     * Nothing is missing.
     */
    public static final int ISSUE_NONE = 0;
    /**
     * The location permission, without which a BLE scan finds nothing, is not granted.
     */
    public static final int ISSUE_LOCATION_PERMISSION = 1;

    private static final String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Returns ISSUE_NONE when the scan can run, otherwise the missing permission.
     */
    public static Integer getIssue(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return ISSUE_LOCATION_PERMISSION;
        }
        return ISSUE_NONE;
    }

    /**
     * Adds the demand block at the top of container, unless the given block is still shown, and
     * returns the block shown. Its button records the first demand on the activity, removes the
     * block and asks for the permission: the answer reaches the activity's
     * onRequestPermissionsResult under requestCode.
     *
     * @throws InterfaceNotImplementedException if the activity does not implement
     *                                          LocationPermissionDemandWidgetImplementer
     */
    public static LinearLayout displayWidgetPermissionsDemand(final Activity activity, final ViewGroup container,
                                                              LinearLayout block, final int requestCode)
            throws InterfaceNotImplementedException {
        if (!(activity instanceof LocationPermissionDemandWidgetImplementer)) {
            throw new InterfaceNotImplementedException(LocationPermissionDemandWidgetImplementer.class.getSimpleName(),
                    "the location permission demand cannot be shown");
        }
        final LocationPermissionDemandWidgetImplementer implementer = (LocationPermissionDemandWidgetImplementer) activity;

        if (block != null && block.getParent() != null) {
            return block;
        }

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());

        final LinearLayout newBlock = new LinearLayout(activity);
        newBlock.setOrientation(LinearLayout.VERTICAL);
        newBlock.setPadding(padding, padding, padding, padding);
        newBlock.setBackgroundColor(ContextCompat.getColor(activity, R.color.feel_green_2));

        TextView explanation = new TextView(activity);
        explanation.setText(activity.getString(R.string.popup_location_permission_information_content_one)
                + "\n" + activity.getString(R.string.popup_location_permission_information_content_two));
        explanation.setTextColor(ContextCompat.getColor(activity, R.color.white));
        newBlock.addView(explanation, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button authorize = new Button(activity);
        authorize.setText(R.string.button_text_authorize);
        authorize.setOnClickListener(v -> {
            implementer.updateBoolFirstAskLocationPermissionDemand(false);
            container.removeView(newBlock);
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSION, requestCode);
        });
        newBlock.addView(authorize, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container.addView(newBlock, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return newBlock;
    }
}
