/*
 * Works out the first thing blocking BLE use for an activity and returns it as one of
 * PermissionAtRuntimeHandler's issue codes. Missing fine-location permission is checked first on
 * API 23 and up. Then come Bluetooth presence and its on state, and from API 24 whether GPS or
 * network location is on. The first check that fails picks the code, and checkPermissionGranted is
 * the shared permission test.
 */
@file:JvmName("PermissionAtRuntimeHandlerKt")

package com.selrofen.feel.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.selrofen.feel.ui.base.BaseActivity

fun BaseActivity.getLocationPermissionIssue(): Int {
    // Starts as BLUETOOTH_ISSUE. If any call below throws, the empty catch returns whatever value
    // was last assigned.
    var issue = PermissionAtRuntimeHandler.BLUETOOTH_ISSUE

    try {
        val btAdapter = BluetoothAdapter.getDefaultAdapter()

        if (PermissionAtRuntimeHandler.appOverMarshmallow()
            && !checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {

            // shouldShowRequestPermissionRationale returning false maps to
            // LOCATION_PERMISSION_NEVER_ASK_ISSUE, and true maps to LOCATION_PERMISSION_ISSUE. It
            // also returns false before the permission was ever requested.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                issue =
                    PermissionAtRuntimeHandler.LOCATION_PERMISSION_NEVER_ASK_ISSUE
            } else {
                issue = PermissionAtRuntimeHandler.LOCATION_PERMISSION_ISSUE
            }
        } else {
            // Reached when the permission is granted or the SDK is below 23. A null default
            // adapter means the device has no Bluetooth.
            if (btAdapter == null) {

                issue = PermissionAtRuntimeHandler.BLUETOOTH_ISSUE
            } else if (!btAdapter.isEnabled) {
                issue = PermissionAtRuntimeHandler.BLUETOOTH_DISABLED_ISSUE
            } else {
                // Below API 24 the provider check is skipped and status stays true, so a disabled
                // location setting is not detected there.
                var status = true
                if (PermissionAtRuntimeHandler.appOverNougat()) {
                    status =
                        (getSystemService(Context.LOCATION_SERVICE)as LocationManager).isProviderEnabled(
                            LocationManager.GPS_PROVIDER
                        ) || (getSystemService(Context.LOCATION_SERVICE)as LocationManager).isProviderEnabled(
                            LocationManager.NETWORK_PROVIDER
                        )
                }

                if (!status) {
                    issue = PermissionAtRuntimeHandler.LOCATION_DISABLED_ISSUE
                } else {
                    issue = PermissionAtRuntimeHandler.NO_ISSUES
                }
            }
        }
    } catch (ignored: Exception) {
    }

    return issue
}

fun BaseActivity.checkPermissionGranted(permission: String): Boolean {
    // Any result other than PERMISSION_GRANTED counts as not granted.
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
