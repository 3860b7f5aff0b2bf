package com.selrofen.feel.ui.parameters;

import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.MvpView;

import java.util.List;

/**
 * Callbacks of ZenParametersPresenter: loaded choices, the device connection state and the
 * popups of the scan.
 */
public interface ZenParametersView extends MvpView {

    void loadAllContextStress(List<ContextStress> contextStressList);

    void loadAllReason(List<Reason> reasonList);

    void loadUser(User user);

    /**
     * The oximeter is connected with a finger in it: the exercise can start.
     */
    void handleStartActivityWithBle(StressCoach stressCoach);

    void setBleConnected(boolean connected);

    void setIsFingerInSensor(boolean inSensor);

    void displayErrorMessage(String message);

    void showBleNotEnabledError();

    void showLocationNotEnabledError();

    /**
     * Asks for the location permission if needed, then scans.
     */
    void checkPermissionThenScan();

    void showCheckListBeforeScan();

    void showConnectionTimerIsUp();

    void showScanErrorThrottle();

    /**
     * Explains why the location permission is needed, before it is asked for the first time.
     */
    void showLocationInformationPermissionPopup();
}
