/*
 * Links a client that holds a Messenger with BleManagerImpl. Requests arrive through the Input
 * methods and go to the manager. Each manager callback becomes a Message whose what is a
 * BleMessageService.Output code, with an optional Bundle, sent to the client's messenger. The
 * client messenger must be set through setMessengerActivity or initService first; until then
 * outgoing events are dropped. initService also releases the manager before it applies a new
 * PoConfig.
 */
package com.selrofen.oxymeterble

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import com.polidea.rxandroidble2.RxBleClient
import com.selrofen.oxymeterble.poservice.PoConfig
import com.selrofen.oxymeterble.poservice.PoResult
import com.selrofen.oxymeterble.utils.PoBleConstants
import com.selrofen.oxymeterble.utils.ServiceErrorType
import timber.log.Timber

class BleService(var application: Context) : BleServiceContract.Input, BleManagerContract.Output {


    /**
     * This Messenger is attached as replyTo on every outgoing message, so the client can send
     * requests back to the handler built with this service.
     */
    private val currentMessenger: Messenger = Messenger(BleServiceHandler(this))

    private var messengerActivity: Messenger? = null

    /**
     * Receives this service, which implements BleManagerContract.Output, as its second constructor
     * argument.
     */
    private var mBleManager: BleManagerContract.Input = BleManagerImpl(application, this)

    private fun sendMessageToActivity(what: BleMessageService.Output, args: Bundle? = null) {

        // what carries the Output code and both int args are zero. args may be null for events
        // without a payload.
        val msg = Message.obtain(null, what.code, 0, 0)
        msg.replyTo = currentMessenger
        msg.data = args
        // While no client messenger is set, the ?. call skips sending and the event is lost.
        messengerActivity?.send(msg)
    }

    override fun setMessengerActivity(messengerActivity: Messenger?) {

        // Both setters reject null, so once a messenger is stored it can never be reset to null.
        if (messengerActivity == null) {
            throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_NO_REPLY_TO)
        }
        this.messengerActivity = messengerActivity
    }

    override fun startObservingForState() {
        mBleManager.startObservingForBleState()
    }

    /**
     * starts scanning for devices
     */
    override fun startScanning() {

        mBleManager.startScanning()
    }

    override fun stopScanning() {

        // Stops only when the manager reports an active scan, so calling this while idle does
        // nothing.
        if (mBleManager.isScanning()) {
            mBleManager.stopScanning()
        }
    }

    override fun disconnect() {
        mBleManager.disconnect()
    }

    override fun release() {
        mBleManager.release()

    }

    /**
     * starts the getting data
     */
    override fun startGettingData() {

        mBleManager.startGettingData()

    }

    /**
     * stop the updates of sp02 data
     */
    override fun stopGettingData() {

        mBleManager.stopGettingData()

    }

    override fun stopObservingForState() {
        mBleManager.stopObservingForBleState()
    }

    override fun connect(address: String) {
        mBleManager.connect(address)
    }


    override fun initService(messengerActivity: Messenger?, poConfig: PoConfig?) {


        if (messengerActivity == null) {
            throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_NO_REPLY_TO)
        }

        this.messengerActivity = messengerActivity

        // The messenger is stored before this check, so the NOT_INITIALISED reply has a target.
        // The manager is left untouched when the config is missing.
        if (poConfig == null) {
            sendMessageToActivity(BleMessageService.Output.NOT_INITIALISED)
            return
        }

        // Releasing first drops whatever the manager held before the new config is applied.
        mBleManager.release()
        Timber.i("This is my magnificent poConfig: %s, its device names is: %s", poConfig, poConfig.mDevicesName)
        mBleManager.setPoConfig(poConfig)
    }

    override fun getCurrentStatus() {
        // reports NOT_INITIALISED when the manager has no current status to send
        if (!mBleManager.sendCurrentStatus()) {
            sendMessageToActivity(BleMessageService.Output.NOT_INITIALISED)
        }
    }

    override fun renameDevice(name: String?) {
        // A null name is reported as ERROR with ERROR_NO_NAME_PROVIDED and never reaches the
        // manager.
        if (name == null) {
            onError(ServiceErrorType.ERROR_NO_NAME_PROVIDED)
        } else {
            mBleManager.renameConnectedDevice(name)
        }
    }

    override fun onBleState(bleState: RxBleClient.State) {

        // Each RxBleClient.State maps to one Output code, for example READY to BLE_READY (1020).
        when (bleState) {
            RxBleClient.State.BLUETOOTH_NOT_AVAILABLE ->
                sendMessageToActivity(BleMessageService.Output.BLE_NOT_AVAILABLE)
            RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED ->
                sendMessageToActivity(BleMessageService.Output.LOCATION_PERMISSION_NOT_GRANTED)
            RxBleClient.State.BLUETOOTH_NOT_ENABLED ->
                sendMessageToActivity(BleMessageService.Output.BLUETOOTH_NOT_ENABLED)
            RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED ->
                sendMessageToActivity(BleMessageService.Output.LOCATION_SERVICES_NOT_ENABLED)
            RxBleClient.State.READY ->
                sendMessageToActivity(BleMessageService.Output.BLE_READY)
        }
    }

    override fun onScanStarted() {
        sendMessageToActivity(BleMessageService.Output.SCAN_BLE_STARTED)
    }

    override fun onScanStopped() {
        sendMessageToActivity(BleMessageService.Output.SCAN_BLE_STOPPED)
    }

    override fun onDeviceFound(name: String, address: String) {
        // Name and MAC address travel as two strings under EXTRA_DEVICE_NAME and
        // EXTRA_DEVICE_MAC_ADDRESS.
        val data = Bundle()
        data.putString(PoBleConstants.EXTRA_DEVICE_NAME, name)
        data.putString(PoBleConstants.EXTRA_DEVICE_MAC_ADDRESS, address)
        sendMessageToActivity(BleMessageService.Output.DEVICE_FOUND, data)
    }

    override fun onError(reason: ServiceErrorType) {
        // Logs the reason, then sends ERROR with the ServiceErrorType stored as a Serializable
        // under EXTRA_ERROR_MESSAGE.
        Timber.e(Exception("Connection failed: $reason"))
        val data = Bundle()
        data.putSerializable(PoBleConstants.EXTRA_ERROR_MESSAGE, reason)
        sendMessageToActivity(BleMessageService.Output.ERROR, data)
    }

    override fun onConnectionSuccessful() {
        sendMessageToActivity(BleMessageService.Output.CONNECTED)
    }

    override fun onDisconnect() {
        sendMessageToActivity(BleMessageService.Output.DISCONNECTED)
    }

    override fun onBleStrength(strength: Int) {
        // RSSI_DATA carries the strength as an int under EXTRA_BLE_STRENGTH.
        val data = Bundle()
        data.putInt(PoBleConstants.EXTRA_BLE_STRENGTH, strength)
        sendMessageToActivity(BleMessageService.Output.RSSI_DATA, data)
    }

    override fun onGettingDataStarted() {
        sendMessageToActivity(BleMessageService.Output.GETTING_DATA_STARTED)
    }

    override fun onGettingDataStopped() {
        sendMessageToActivity(BleMessageService.Output.GETTING_DATA_STOPPED)
    }

    override fun onNewData(result: PoResult) {
        val data = Bundle()
        // PoResult is put as a Parcelable, so the client reads it back with getParcelable under
        // EXTRA_PO_RESULT.
        data.putParcelable(PoBleConstants.EXTRA_PO_RESULT, result)
        sendMessageToActivity(BleMessageService.Output.SPO2_DATA, data)
    }

    override fun onConfigured() {
        // The manager's configured callback reaches the client as SERVICE_READY.
        sendMessageToActivity(BleMessageService.Output.SERVICE_READY)
    }

}
