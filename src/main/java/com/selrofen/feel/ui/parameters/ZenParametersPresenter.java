/*
 * Drives the Zen parameters screen: it loads lists, the user and preferences for the view, and
 * runs the oximeter BLE scan, connect and acquire flow through PoService. Data loads subscribe on
 * the io scheduler, deliver on the main thread and collect in one CompositeSubscription that
 * detachView unsubscribes. The BLE side works by message: the presenter sends Input messages to
 * the service and reacts through BleServiceContract.Output callbacks, which update
 * currentBleServiceState and inform the view. resumeView registers those callbacks; pauseView
 * unregisters them, stops scanning and cancels the connection timer.
 */
package com.selrofen.feel.ui.parameters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.data.local.model.viewmodel.ZenParametersPref;
import com.selrofen.feel.data.service.PoService;
import com.selrofen.feel.data.service.PoService.State;
import com.selrofen.feel.injection.ApplicationContext;
import com.selrofen.feel.ui.base.BasePresenter;
import com.selrofen.oxymeterble.BleMessageService;
import com.selrofen.oxymeterble.BleServiceContract;
import com.selrofen.oxymeterble.poservice.PoConfig;
import com.selrofen.oxymeterble.poservice.PoResult;
import com.selrofen.oxymeterble.utils.PoBleConstants;
import com.selrofen.oxymeterble.utils.ServiceErrorType;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * MVP Presenter for ZenParametersActivity
 */

public class ZenParametersPresenter extends BasePresenter<ZenParametersView> implements BleServiceContract.Output {

    /**
     * mShouldScanAgain makes onBleReadyToStart and onDisconnected start a scan and is cleared by
     * stopScan and disconnect; mShouldStartExerciseAutomatically lets only the first finger
     * reading after startScan launch the exercise.
     */
    private boolean mShouldScanAgain = false;
    private boolean mShouldStartExerciseAutomatically = false;

    private final DataManager mDataManager;
    private final Context mContext;
    private CompositeSubscription mCompositeSubscription;

    /**
     * At 15000 ms, a scan that yields no finger reading is abandoned 15 s after the timer starts.
     */
    private static final long CONNECTION_TIMER_DURATION = 15000; //15sec
    /**
     * Stays -1 until the session query delivers; handleClickStart compares it with 5, so while it
     * is -1 the checklist is required.
     */
    private long mSessionNumber = -1;
    /**
     * The order of State values matters: onBleScanStopped compares ordinals with CONNECTING.
     */
    private State currentBleServiceState = State.NOT_INITIALISED;
    private PoService poService;
    private final PoConfig mPoConfig = PoService.getBasicPoConfig();

    /**
     * Keeps at most one mStopScanRunnable pending on the Handler; the two timer methods and the
     * runnable itself keep it in step with postDelayed and removeCallbacks.
     */
    private boolean mIsTimerRunning = false;
    private Handler mConnectionTimer = new Handler();
    /**
     * Runs on the looper of the thread that built the presenter once the timeout expires: it
     * resets the flag, then stops data, disconnects, stops scanning and tells the view the time is
     * up.
     */
    private Runnable mStopScanRunnable = () -> {
        mIsTimerRunning = false;
        stopNotification();
        disconnect();
        stopScan();
        getMvpView().showConnectionTimerIsUp();
    };

    @Inject
    public ZenParametersPresenter(@ApplicationContext Context context,
                          DataManager dataManager,
                          PoService poService) {
        mDataManager = dataManager;
        mContext = context;
        mCompositeSubscription = new CompositeSubscription();
        this.poService = poService;
        // The count query starts at construction and finishes later, so mSessionNumber may still
        // be -1 when handleClickStart runs.
        loadSessionNumber();
    }

    @Override
    public void attachView(ZenParametersView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels every pending query before the BLE service is told to release.
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
        poService.sendMessageToService(BleMessageService.Input.RELEASE, null);
    }

    void resumeView() {
        poService.registerHandlersListener(this);
    }

    void pauseView() {
        poService.sendMessageToService(BleMessageService.Input.STOP_SCANNING, null);
        poService.unregisterHandlersListener(this);
        stopConnectionTimer();
    }

    /**
     * Does not send START_SCANNING itself: it asks for the current status, and the service's reply
     * arrives as an Output callback such as onBleReadyToStart, which scans because
     * mShouldScanAgain is now true.
     */
    private void startScan() {
        mShouldScanAgain = true;
        mShouldStartExerciseAutomatically = true;
        poService.sendMessageToService(BleMessageService.Input.GET_CURRENT_STATUS, null);
        startConnectionTimer();
    }

    private void stopScan() {
        mShouldScanAgain = false;
        poService.sendMessageToService(BleMessageService.Input.STOP_SCANNING, null);
        stopConnectionTimer();
    }

    public void disconnect() {
        mShouldScanAgain = false;
        poService.sendMessageToService(BleMessageService.Input.DISCONNECT, null);
        stopConnectionTimer();
    }

    /**
     * Errors are ignored, which leaves mSessionNumber at -1.
     */
    private void loadSessionNumber() {
        Timber.d("Loading session numbers");
        Subscription subscription = mDataManager.getAllStressCoachSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<StressCoachSession>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(List<StressCoachSession> stressCoachSession) {
                        // Only the list size is kept; for example, 6 stored sessions let
                        // handleClickStart skip the checklist.
                        mSessionNumber = stressCoachSession.size();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Checks that a view is attached before subscribing; the list goes to the view on the main
     * thread.
     */
    public void loadAllContextStress() {
        checkViewAttached();
        Subscription subscription = mDataManager.getAllContextStress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ContextStress>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(List<ContextStress> contextStress) {
                        getMvpView().loadAllContextStress(contextStress);
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    public void loadAllReason() {
        checkViewAttached();
        Subscription subscription = mDataManager.getAllReason()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<Reason>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(List<Reason> reasons) {
                        getMvpView().loadAllReason(reasons);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Zen parameters saving and load
     */
    public void saveSettings(ZenParametersPref parameters) {
        checkViewAttached();
        mDataManager.getPreferenceHelper().setZenParametersPref(parameters);
    }

    public ZenParametersPref getSettings() {
        return mDataManager.getPreferenceHelper().getZenParametersPref();
    }


    public void getUser() {
        checkViewAttached();
        mCompositeSubscription.add(mDataManager.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(User user) {
                        getMvpView().loadUser(user);
                    }
                }));
    }

    /**
     * Fetches the latest StressCoach and gives it to the view to open the exercise; onDataReceived
     * calls this at most once per startScan.
     */
    public void startNewActivityWithBle() {
        mCompositeSubscription.add(mDataManager.getLastStressCoach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressCoach>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(StressCoach stressCoach) {
                        getMvpView().handleStartActivityWithBle(stressCoach);
                    }
                }));

    }

    public void setIsNewActivityStartedFromCurrentScreen(boolean isNewActivityStartedFromCurrentScreen) {

    }

    public void scanForDevice() {
        mShouldScanAgain = true;
        startScan();
    }

    public void stopScanning() {
        stopScan();
    }

    public void stopNotification() {poService.sendMessageToService(BleMessageService.Input.STOP_GETTING_DATA, null);}

    public boolean getFirstAskLocationPermission() {
        return mDataManager.getPreferenceHelper().getFirstAskLocationPermission();
    }

    public void setFirstTimeAskLocationPermission(Boolean isFirstTimeAsked) {
        mDataManager.getPreferenceHelper().saveFirstAskedLocationPermission(isFirstTimeAsked);
    }

    public boolean getFirstAskLocationEnable() {
        return mDataManager.getPreferenceHelper().getFirstAskedLocationEnable();
    }

    public void setFirstTimeAskLocationEnable(Boolean isFirstTimeAsked) {
        mDataManager.getPreferenceHelper().saveFirstAskedLocationEnable(isFirstTimeAsked);
    }

    /**
     * Start is allowed when the checklist is done or at least 5 sessions exist: 3 sessions with no
     * checklist shows the checklist, while 5 sessions go on. A true first-ask flag shows the
     * location explanation popup first; otherwise the view checks permission and scans.
     */
    void handleClickStart(boolean checklistDone){
        checkViewAttached();
        if(checklistDone || mSessionNumber >= 5) {
            if(getFirstAskLocationPermission()) {
                getMvpView().showLocationInformationPermissionPopup();
            } else {
                getMvpView().checkPermissionThenScan();
            }
        } else {
            getMvpView().showCheckListBeforeScan();
        }
    }

    /**
     * Right after initialisation the service is asked to watch BLE state, whose outcome returns
     * through the onBle and onLocation callbacks.
     */
    @Override
    public void onServiceReady() {
        currentBleServiceState = State.INITIALISED;
        poService.sendMessageToService(BleMessageService.Input.START_OBSERVING_BLE_STATE, null);
    }

    @Override
    public void onNotInitialised() {
        // Reinitialises the service with mPoConfig each time it reports not initialised.
        currentBleServiceState = State.NOT_INITIALISED;
        Bundle bundle = new Bundle();
        // The class loader is set so the receiving side can unparcel PoConfig from
        // EXTRA_PO_CONFIG.
        bundle.setClassLoader(PoConfig.class.getClassLoader());
        bundle.putParcelable(PoBleConstants.EXTRA_PO_CONFIG, mPoConfig);
        poService.sendMessageToService(BleMessageService.Input.INIT_SERVICE, bundle);
    }

    @Override
    public void onBleNotAvailable() {
        currentBleServiceState = State.OBSERVING_BLE;
    }

    /**
     * Stops the timer so the timeout does not fire while the user is asked to enable Bluetooth.
     */
    @Override
    public void onBleNotEnabled() {
        currentBleServiceState = State.OBSERVING_BLE;
        stopConnectionTimer();
        getMvpView().showBleNotEnabledError();
    }

    @Override
    public void onLocationPermissionNotGranted() {
        currentBleServiceState = State.OBSERVING_BLE;
    }

    @Override
    public void onLocationServicesNotEnabled() {
        currentBleServiceState = State.OBSERVING_BLE;
        getMvpView().showLocationNotEnabledError();
        stopConnectionTimer();
    }

    /**
     * startConnectionTimer ignores the call when a timer is already pending, so after startScan
     * the timeout still counts from the first start.
     */
    @Override
    public void onBleReadyToStart() {
        currentBleServiceState = State.OBSERVING_BLE;
        if (mShouldScanAgain) {
            startConnectionTimer();
            poService.sendMessageToService(BleMessageService.Input.START_SCANNING, null);
        }
    }

    @Override
    public void onBleScanStarted() {
        currentBleServiceState = State.SCANNING;
        getMvpView().setBleConnected(false);
        getMvpView().setIsFingerInSensor(false);
    }

    /**
     * Only states before CONNECTING fall back to OBSERVING_BLE; a later state in the enum is kept
     * when the scan stops.
     */
    @Override
    public void onBleScanStopped() {
        if (currentBleServiceState.ordinal() < State.CONNECTING.ordinal()) {
            currentBleServiceState = State.OBSERVING_BLE ;
        }
    }

    /**
     * The found name and address are not forwarded; the connect message carries a null bundle.
     */
    @Override
    public void onDeviceFound(String deviceName, String deviceAddress) {
        currentBleServiceState = State.CONNECTING;
        poService.sendMessageToService(BleMessageService.Input.CONNECT_TO_DEVICE, null);
    }

    @Override
    public void onConnected() {
        currentBleServiceState = State.CONNECTED;
        poService.sendMessageToService(BleMessageService.Input.START_GETTING_DATA, null);
        getMvpView().setBleConnected(true);
        getMvpView().setIsFingerInSensor(false);
    }

    @Override
    public void onDisconnected() {

        currentBleServiceState = State.OBSERVING_BLE;
        // Scanning resumes only while a scan is wanted; after stopScan or disconnect the flag is
        // false.
        if (mShouldScanAgain) poService.sendMessageToService(BleMessageService.Input.START_SCANNING, null);
        getMvpView().setBleConnected(false);
        getMvpView().setIsFingerInSensor(false);
    }

    @Override
    public void onError(ServiceErrorType errorType) {
        // Only the throttle error reaches the user and stops the timer; every other type is only
        // logged.
        if (errorType == null) return;
        switch (errorType) {
            case ERROR_BLE_THROTTLE_SCAN:
                getMvpView().showScanErrorThrottle();
                stopConnectionTimer();
                break;
            case ERROR_NO_PO_CONFIG:
            case ERROR_NO_NAME_PROVIDED:
            case ERROR_NO_DEVICE_CONNECTED:
            case ERROR_ACQUISITION_ALREADY_STARTED:
            case ERROR_NO_DEVICE_FOUND_FOR_GIVEN_ADDRESS:
                Timber.e("Ble Error that shouldn't be displayed to final user: %s", errorType.getMessage());
            default: Timber.e("Ble Error that shouldn't be displayed to final user: %s", errorType.getMessage());
                break;
        }
    }

    @Override
    public void onDataAcquisitionStarted() {
        currentBleServiceState = State.GETTING_DATA;
    }

    @Override
    public void onDataAcquisitionStopped() {
        currentBleServiceState = State.CONNECTED;
    }

    /**
     * Null results are dropped before the view is touched. getMNoFinger false means a finger
     * reading: it stops the timer, and the first such reading after startScan launches the
     * exercise.
     */
    @Override
    public void onDataReceived(PoResult result) {
        Timber.d("Data received: %s", result);
        if (result == null) return;
        if(!result.getMNoFinger()){
            stopConnectionTimer();
            if (mShouldStartExerciseAutomatically) {
                mShouldStartExerciseAutomatically = false;
                startNewActivityWithBle();
            }
        }
        getMvpView().setIsFingerInSensor(!result.getMNoFinger());
        getMvpView().setBleConnected(true);
    }

    @Override
    public void onBleStrength(int bleStrength) {
    }

    /**
     * Timber receives an Exception so the log carries the caller's stack trace.
     */
    private void startConnectionTimer() {
        Timber.d(new Exception("Starting the runnable"));
        if (!mIsTimerRunning) {
            mConnectionTimer.postDelayed(mStopScanRunnable, CONNECTION_TIMER_DURATION);
            mIsTimerRunning = true;
        }
    }

    private void stopConnectionTimer() {
        Timber.d(new Exception("Stopping the runnable"));
        if (mIsTimerRunning) {
            mIsTimerRunning = false;
            mConnectionTimer.removeCallbacks(mStopScanRunnable);
        }
    }
}
