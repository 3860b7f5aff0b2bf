/*
 * Gates two location-dependent actions of ZenParametersActivity behind the fine-location runtime
 * permission. Each WithPermissionCheck entry runs the activity method at once when the permission
 * is held. Otherwise it shows the denied-location message when Android says a rationale is due, or
 * asks the system for the permission with its own request code. The activity must pass its
 * permission results to onRequestPermissionsResult, which uses that code to resume the right
 * action or report the denial. The caller's runnable waits in a static field between request and
 * result.
 */
package com.selrofen.feel.ui.parameters;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ZenParametersActivityPermissionsDispatcher {
  /**
   * Codes 0 and 1 are how onRequestPermissionsResult tells the two flows apart.
   */
  private static final int REQUEST_CHECKALLPERMISSIONSBEFORERUNNING = 0;

  private static final String[] PERMISSION_CHECKALLPERMISSIONSBEFORERUNNING = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_STARTSCAN = 1;

  private static final String[] PERMISSION_STARTSCAN = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  /**
   * Holds the runnable passed to the check-all entry while its permission request is pending,
   * because the system result callback carries no such argument.
   */
  private static Runnable checkAllPermissionsBeforeRunningPostBluetoothEnablingRunnable;

  private ZenParametersActivityPermissionsDispatcher() {
  }

  static void checkAllPermissionsBeforeRunningWithPermissionCheck(@NonNull ZenParametersActivity target, Runnable postBluetoothEnablingRunnable) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKALLPERMISSIONSBEFORERUNNING)) {
      target.checkAllPermissionsBeforeRunning(postBluetoothEnablingRunnable);
    } else {
      checkAllPermissionsBeforeRunningPostBluetoothEnablingRunnable=postBluetoothEnablingRunnable;
      // After an earlier denial the denied message replaces the system prompt;
      // proceedCheckAllPermissionsBeforeRunningPermissionRequest can issue the request later.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKALLPERMISSIONSBEFORERUNNING)) {
        target.showDeniedForLocation();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKALLPERMISSIONSBEFORERUNNING, REQUEST_CHECKALLPERMISSIONSBEFORERUNNING);
      }
    }
  }

  static void startScanWithPermissionCheck(@NonNull ZenParametersActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCAN)) {
      target.startScan();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
        target.showDeniedForLocation();
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
      }
    }
  }

  static void proceedCheckAllPermissionsBeforeRunningPermissionRequest(@NonNull ZenParametersActivity target) {
    ActivityCompat.requestPermissions(target, PERMISSION_CHECKALLPERMISSIONSBEFORERUNNING, REQUEST_CHECKALLPERMISSIONSBEFORERUNNING);
  }

  static void cancelCheckAllPermissionsBeforeRunningPermissionRequest(@NonNull ZenParametersActivity target) {
    target.showDeniedForLocation();
  }

  static void proceedStartScanPermissionRequest(@NonNull ZenParametersActivity target) {
    ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
  }

  static void cancelStartScanPermissionRequest(@NonNull ZenParametersActivity target) {
    target.showDeniedForLocation();
  }

  /**
   * On denial, a false rationale flag right after the request means the user chose never to be
   * asked again, so the never-ask message is shown instead of the plain denied one; unknown codes
   * are ignored.
   */
  static void onRequestPermissionsResult(@NonNull ZenParametersActivity target, int requestCode,
      @SuppressLint("UnknownNullness") int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKALLPERMISSIONSBEFORERUNNING:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkAllPermissionsBeforeRunning(checkAllPermissionsBeforeRunningPostBluetoothEnablingRunnable);
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKALLPERMISSIONSBEFORERUNNING)) {
          target.showNeverAskForLocation();
        } else {
          target.showDeniedForLocation();
        }
      }
      // Cleared after both grant and denial, so the runnable is not kept past its request.
      checkAllPermissionsBeforeRunningPostBluetoothEnablingRunnable = null;
      break;
      case REQUEST_STARTSCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startScan();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
          target.showNeverAskForLocation();
        } else {
          target.showDeniedForLocation();
        }
      }
      break;
      default:
      break;
    }
  }
}
