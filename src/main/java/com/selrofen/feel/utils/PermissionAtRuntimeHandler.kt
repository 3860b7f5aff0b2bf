/*
 * Holds the issue codes that getLocationPermissionIssue returns, and the two SDK-level checks that
 * decide which of its checks run.
 */
package com.selrofen.feel.utils

import android.os.Build

object PermissionAtRuntimeHandler {

    const val NO_ISSUES = 0
    const val BLUETOOTH_ISSUE = 1
    const val BLUETOOTH_DISABLED_ISSUE = 2
    const val LOCATION_PERMISSION_ISSUE = 3
    const val LOCATION_DISABLED_ISSUE = 4
    const val LOCATION_PERMISSION_NEVER_ASK_ISSUE = 5

    @JvmStatic
    fun appOverMarshmallow(): Boolean {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23, where location permission is
        // granted at runtime.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
    }

    @JvmStatic
    fun appOverNougat(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }
}
