/*
 * Runs a Bluetooth LE pulse oximeter through RxAndroidBle and reports each step to a
 * BleManagerContract.Output. It watches adapter state, scans for devices whose names are in the
 * PoConfig list, and connects to a device. Once connected, it writes the sampling frequency to the
 * device, subscribes to notifications that PoPacketParser turns into values, and reads RSSI about
 * once a second. Most activities are tracked by nullable Disposable fields: non-null means
 * running, and the clear helpers dispose them, null them and report the stop. Calls follow an
 * order: setPoConfig before startScanning, a connection before startGettingData, and a watchdog
 * that restarts acquisition when values stop arriving.
 */
package com.selrofen.oxymeterble

import android.content.Context
import com.jakewharton.rx.ReplayingShare
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleException
import com.polidea.rxandroidble2.exceptions.BleScanException
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import com.selrofen.oxymeterble.poservice.PoConfig
import com.selrofen.oxymeterble.poservice.PoPacketParser
import com.selrofen.oxymeterble.utils.DummyManagerOutput
import com.selrofen.oxymeterble.utils.PoBleConstants
import com.selrofen.oxymeterble.utils.ServiceErrorType
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.altbeacon.bluetooth.BluetoothMedic
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class BleManagerImpl(context: Context, managerOutput: BleManagerContract.Output?) : BleManagerContract.Input {
    companion object {
        /**
         * Lives in the companion object, so all instances share it, and each new instance replaces
         * it at construction.
         */
        private lateinit var rxBleClient: RxBleClient

        /**
         * The client new instances use in place of RxBleClient.create(context), when set.
         */
        @JvmStatic
        var clientSetting: RxBleClient? = null

        /**
         * Seconds between watchdog checks.
         */
        const val WATCHDOG_INTERVAL = 1L
        /**
         * checkReceiveValueDate multiplies this by 2000 ms, so 5 gives a 10000 ms silence
         * threshold.
         */
        const val ERROR_NO_VALUE_RECEIVED_INTERVAL = 5L

        private fun setRxBleClient(client: RxBleClient) {
            this.rxBleClient = client
        }

        fun getRxBleClient(): RxBleClient {
            return rxBleClient
        }
    }


    /**
     * Set only once the connection observable emits. While it is null, both isConnected and
     * isConnecting return false.
     */
    internal var bleDevice: RxBleDevice? = null
    /**
     * Relays client state changes to the output. startObservingForBleState also pushes the current
     * state into it.
     */
    private val bleState: PublishSubject<RxBleClient.State>
    private var bleStrengthObserver: Disposable? = null

    private val medic: BluetoothMedic

    private var scanObserver: Disposable? = null
    private var bleStateObserver: CompositeDisposable
    private var connectionStateObserver: Disposable? = null
    /**
     * Shared through ReplayingShare, so acquisition, renaming and notifications all reuse the one
     * open connection and get the latest RxBleConnection replayed, without opening a new one.
     */
    private var connectionObservable: Observable<RxBleConnection>? = null
    private var notifyObserver: Disposable? = null
    private var connectionDisposable: Disposable? = null
    /**
     * Any emission ends the connection stream through takeUntil, which is how disconnect closes
     * the link.
     */
    private var disconnectTriggerSubject: PublishSubject<Int> = PublishSubject.create()
    private var mManagerOutput: BleManagerContract.Output
    /**
     * First set when the watchdog subscribes and then on each parsed packet, so
     * checkReceiveValueDate always has a baseline.
     */
    private lateinit var dateLastValueReceived: Date
    private var watchDogObserver: Disposable? = null

    private val mPacketParser = PoPacketParser()
    var mPoConfig: PoConfig? = null

    init {
        medic = BluetoothMedic.getInstance()
        // A null output is replaced by a DummyManagerOutput, so no callback site needs a null
        // check.
        this.mManagerOutput = managerOutput ?: DummyManagerOutput()

        bleState = PublishSubject.create()
        bleStateObserver = CompositeDisposable()

        setRxBleClient(clientSetting ?: RxBleClient.create(context.applicationContext))

        // This handler is global to RxJava in the process, and each new instance installs it
        // again. Undeliverable errors whose cause is a BleException are only logged; any other
        // error is rethrown wrapped in an Exception.
        RxJavaPlugins.setErrorHandler { throwable ->
            val cause: Throwable? = throwable.cause
            if (cause is BleException) {
                Timber.e(cause, "RxErrorHandler")
            } else throw Exception("Unhandled error: $throwable")
        }
    }


    override fun startObservingForBleState() {
        Timber.i("Observing")
        // Earlier subscriptions, to the client and to the output, are cleared so that repeated
        // calls do not deliver each state twice.
        if (bleStateObserver.size() > 0) {
            bleStateObserver.clear()
        }
        // Client state changes feed the subject, and the next subscription forwards the subject to
        // the output.
        bleStateObserver.add(getRxBleClient().observeStateChanges()
            .subscribe(bleState::onNext, bleState::onError))
        bleStateObserver.add(bleState.subscribe({ state -> sendBleState(state) }, { error -> Timber.e(error) }))
        // Emitted after both subscriptions, because a PublishSubject does not replay. Emitting it
        // here gives the output the current state even if no change follows.
        bleState.onNext(getRxBleClient().state)
    }

    private fun sendBleState(state: RxBleClient.State) {
        mManagerOutput.onBleState(state)
    }

    override fun stopObservingForBleState() {
        bleStateObserver.clear()
    }

    override fun startScanning() {
        val searchedNames = mPoConfig?.mDevicesName
        if (searchedNames == null) {
            mManagerOutput.onError(ServiceErrorType.ERROR_NO_PO_CONFIG)
            return
        }

        // Ends any earlier scan first, which reports onScanStopped if one was running.
        clearScanObserver()

        if (isConnected()) {
            mManagerOutput.onConnectionSuccessful()
            return
        }

        if (isConnecting()) {
            return
        }
        // When the adapter is not READY, the state is reported instead of starting a scan.
        if (getRxBleClient().state != RxBleClient.State.READY) {
            mManagerOutput.onBleState(getRxBleClient().state)
            return
        }

        // Uses an empty filter, so every advertising device is delivered and names are matched in
        // the callback below.
        scanObserver = getRxBleClient().scanBleDevices(
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build(),
            ScanFilter.empty()
        )
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                mManagerOutput.onScanStarted()
            }
            .subscribe({ scanResult ->

                val deviceName = scanResult?.bleDevice?.name ?: return@subscribe
                val deviceMacAddress =  scanResult.bleDevice?.macAddress ?: return@subscribe

                // Names must match exactly. When auto-connect is on, connect calls stopScanning,
                // which disposes this very scan subscription.
                for (name in searchedNames) {
                    if (name == deviceName && !isConnecting() && !isConnected()) {
                        if (mPoConfig != null) {
                            if (mPoConfig!!.mAutoConnect) {
                                connect(deviceMacAddress)
                            } else {
                                mManagerOutput.onDeviceFound(deviceName, deviceMacAddress)
                            }
                        } else {
                            mManagerOutput.onError(ServiceErrorType.ERROR_NO_PO_CONFIG)
                            return@subscribe
                        }
                    }
                }
            }, { error ->
                Timber.e(error)
                // The scan has ended, so it no longer counts as running.
                clearScanObserver()
                 if (error is BleScanException) {
                        when (error.reason) {
                            BleScanException.UNKNOWN_ERROR_CODE -> mManagerOutput.onError(ServiceErrorType.ERROR_UNKNOWN_ERROR_DURING_SCAN)
                            in BleScanException.BLUETOOTH_DISABLED..BleScanException.LOCATION_SERVICES_DISABLED -> {} // no error reported for these reasons
                            // Throttling gets its own error type. Every other reason outside the
                            // silent range is reported as an unknown scan error.
                            BleScanException.UNDOCUMENTED_SCAN_THROTTLE -> mManagerOutput.onError(ServiceErrorType.ERROR_BLE_THROTTLE_SCAN)
                            else -> mManagerOutput.onError(ServiceErrorType.ERROR_UNKNOWN_ERROR_DURING_SCAN)
                        }
                    } else {
                        mManagerOutput.onError(ServiceErrorType.ERROR_UNKNOWN_ERROR_DURING_SCAN)
                    }

            })
    }


    override fun connect(macAddress: String) {
        if (isConnected()) {
            // Asking again for the device that is already connected only repeats the success
            // callback.
            if (macAddress == bleDevice?.macAddress) {
                mManagerOutput.onConnectionSuccessful()
                return
            }
            // The old device's DISCONNECTING, which comes later, must not tear down the new one.
            connectionStateObserver?.dispose()
            disconnect()
        }

        // Drops an earlier connection subscription (reporting onDisconnect if there was one) and
        // stops scanning before the new attempt.
        clearConnectionObserver()
        stopScanning()

        Timber.i("Connecting")
        val device = getRxBleClient().getBleDevice(macAddress)
        if (device != null) {
            // The true argument asks RxAndroidBle for auto-connect. The stream ends when
            // disconnectTriggerSubject emits.
            connectionObservable = device.establishConnection(true)
                .takeUntil(disconnectTriggerSubject)
                .compose(ReplayingShare.instance())
                .observeOn(Schedulers.io())


            // This subscription keeps the link open. Its first emission records the device,
            // watches its state, starts RSSI polling and reports success.
            connectionDisposable = connectionObservable?.subscribe({ connection: RxBleConnection ->
                Timber.i("Connect: %s", connection)
                bleDevice = device
                observeConnectionState()
                val strength = connection.readRssi()
                startObservingRSSI(strength)
                mManagerOutput.onConnectionSuccessful()
            }) { error ->
                Timber.e(error)
                mManagerOutput.onError(ServiceErrorType.ERROR_UNKNOWN_ERROR_DURING_CONNECTION)
            }
        } else {
            mManagerOutput.onError(ServiceErrorType.ERROR_NO_DEVICE_FOUND_FOR_GIVEN_ADDRESS)
        }

    }

    override fun disconnect() {
        // Notifications ride on the connection, so they are stopped before the trigger closes it.
        stopGettingData()
        disconnectTriggerSubject.onNext(0)
        clearBleStrengthObserver()
        // Reports onDisconnect only if a connection subscription existed.
        clearConnectionObserver()
        bleDevice = null
        connectionObservable = null
    }

    override fun release() {
        stopGettingData()
        disconnect()
        stopScanning()
        stopObservingForBleState()
        // Once the config is cleared, startScanning reports ERROR_NO_PO_CONFIG until setPoConfig
        // is called again.
        mPoConfig = null
    }

    override fun setPoConfig(poConfig: PoConfig) {
        this.mPoConfig = poConfig
        mManagerOutput.onConfigured()
    }

    override fun startGettingData() {
        if (!isConnected()) {
            mManagerOutput.onError(ServiceErrorType.ERROR_NO_DEVICE_CONNECTED)
            return
        }
        if (isGettingData()) {
            mManagerOutput.onError(ServiceErrorType.ERROR_ACQUISITION_ALREADY_STARTED)
            return
        }
        connectionObservable
            ?.map {
                val value: ByteArray = ByteArray(1)

                mPoConfig?.mPoFrequency?.let {
                    // toByte keeps only the low 8 bits, so a frequency value of 300 would be
                    // written as 44.
                    value[0] = it.value.toByte()
                } ?: run {
                    mManagerOutput.onError(ServiceErrorType.ERROR_NO_PO_CONFIG)
                    return@map
                }

               // blockingGet is run on the io scheduler chosen below, so the write finishes before
               // setup continues.
               it.writeCharacteristic(PoBleConstants.UUID_CHARACTER_SET_PO_FREQ,value).blockingGet()
            }
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({
                Timber.i("Set-up finished")
                launchNotificationFromDevice()
                startWatchDog()
            }) { error ->
               Timber.e(error)
            }
    }

    override fun stopGettingData() {
        clearNotifyObserver()
    }

    override fun sendCurrentStatus(): Boolean {
        // Reports the most advanced state first. It returns false only when there is no data,
        // connection, scan, state observation or config.
        if (isGettingData()) {
            mManagerOutput.onGettingDataStarted()
        } else if (isConnected()) {
            mManagerOutput.onConnectionSuccessful()
        } else if (isScanning()) {
            mManagerOutput.onScanStarted()
        } else if (this.bleStateObserver.size()>0)  {
            sendBleState(getRxBleClient().state)
        } else if (mPoConfig != null) {
            mManagerOutput.onConfigured()
        } else {
            return false
        }
        return true
    }

    override fun renameConnectedDevice(name: String) {
        // The packet is laid out as a 0x00 byte, then the name's byte length, then the name bytes.
        // For example, "Ox" becomes 00 02 4F 78.
        val completePacket = ByteArray(name.toByteArray().size + 2)
        completePacket[0] = 0x00
        completePacket[1] = name.toByteArray().size.toByte()
        System.arraycopy(name.toByteArray(), 0, completePacket, 2, name.toByteArray().size)

        // When no device is connected, the rename is dropped without any callback.
        if (!isConnected()) {
            return
        }

        connectionObservable
            ?.map {
                it.writeCharacteristic(PoBleConstants.UUID_MODIFY_BT_NAME, completePacket).blockingGet()
            }
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({
                mManagerOutput.onRenameSuccessful()
            }) { error ->
                Timber.e(error)
            }
    }

    override fun stopScanning() {
        clearScanObserver()
    }

    override fun isScanning(): Boolean {
        return scanObserver != null
    }

    private fun startObservingRSSI(strength: Single<Int>) {
        clearBleStrengthObserver()
        // readRssi is a Single. repeatWhen subscribes to it again 1000 ms after each read
        // completes, so the output gets one value per second plus the read time.
        bleStrengthObserver = strength.subscribeOn(Schedulers.io()).repeatWhen(Function<Flowable<Any>, Flowable<Any>> { observable ->
            observable.delay(
                1000,
                TimeUnit.MILLISECONDS,
                Schedulers.io()
            )
        }
        )
            .subscribe(
                { rssi -> mManagerOutput.onBleStrength(rssi) }
            ) { error -> Timber.e(error) }
    }

    private fun clearScanObserver() {
        // Reports a stop only if a scan was running, and nulls the field so isScanning turns
        // false.
        if (scanObserver != null) {
            scanObserver?.dispose()

            mManagerOutput.onScanStopped()
        }
        scanObserver = null
    }

    private fun clearConnectionObserver() {
        if (connectionDisposable != null) {
            connectionDisposable?.dispose()
            mManagerOutput.onDisconnect()
        }
        connectionDisposable = null
    }

    private fun clearBleStrengthObserver() {
        if (bleStrengthObserver != null) {
            bleStrengthObserver?.dispose()
        }
        bleStrengthObserver = null
    }

    private fun clearNotifyObserver() {
        // The watchdog is stopped first so it cannot restart acquisition while or after it is
        // being stopped.
        clearWatchDog()
        if (notifyObserver != null) {
            notifyObserver?.dispose()
            mManagerOutput.onGettingDataStopped()
        }
        notifyObserver = null
    }

    private fun isConnecting(): Boolean {
        // Enum constants are singletons, so the identity check matches equality.
        return bleDevice?.connectionState === RxBleConnection.RxBleConnectionState.CONNECTING
    }

    private fun isConnected(): Boolean {
        return bleDevice?.connectionState === RxBleConnection.RxBleConnectionState.CONNECTED
    }

    private fun isGettingData(): Boolean {
        return notifyObserver != null
    }


    private fun observeConnectionState() {
        Timber.i("Observing connection state")
        // Only one state observer is kept, so a later connection does not leave the earlier one
        // active.
        connectionStateObserver?.dispose()
        connectionStateObserver = null
        bleDevice?.let { device ->
            connectionStateObserver = device.observeConnectionStateChanges()
                .subscribe(
                    { state: RxBleConnection.RxBleConnectionState ->
                        if (null == state) {
                            Timber.e(Exception("Connection state is null, really weird"))
                        } else {
                            when (state) {
                                // A device entering DISCONNECTING triggers a full local teardown
                                // through disconnect.
                                RxBleConnection.RxBleConnectionState.DISCONNECTING -> disconnect()
                                RxBleConnection.RxBleConnectionState.CONNECTED,
                                RxBleConnection.RxBleConnectionState.CONNECTING,
                                RxBleConnection.RxBleConnectionState.DISCONNECTED -> {}
                            }
                        }
                    }
                ) { error -> Timber.e(error) }
        }
    }

    private fun launchNotificationFromDevice() {
        // setupNotification emits an inner Observable of byte arrays, and the second flatMap
        // flattens it into the packets themselves.
        notifyObserver = connectionObservable
            ?.flatMap {
                it.setupNotification(PoBleConstants.UUID_CHARACTER_NOTIFY)
            }
            ?.doOnNext {
                Timber.d("Notification set up")
            }
            ?.flatMap {
                it
            }
            ?.let {
                val poConfig = mPoConfig ?: run {
                    mManagerOutput.onError(ServiceErrorType.ERROR_NO_PO_CONFIG)
                    // This return leaves the whole method, so notifyObserver stays null and
                    // onGettingDataStarted is not sent.
                    return
                }
                // Keeps only the latest packet in each window of mAcquisitionFrequency
                // milliseconds. With 100 ms and a packet every 20 ms, about one packet in five
                // passes. The false argument drops the pending packet when the stream completes.
                it.sample(
                    poConfig.mAcquisitionFrequency,
                    TimeUnit.MILLISECONDS,
                    Schedulers.io(),
                    false
                )
            }
            ?.subscribe({ data ->
                mPacketParser.parse(data)?.let {
                    mManagerOutput.onNewData(it)
                    onNewDataReceived()
                    Timber.d("launchNotification")
                }
            }) { throwable ->
                Timber.e(throwable)
            }

        // Sent as soon as the subscription exists, before any data has arrived.
        mManagerOutput.onGettingDataStarted()
    }

    private fun startWatchDog() {
        clearWatchDog()
        Timber.d("Start watchDog")
        // Checks once per second. The onSubscribe handler stamps the current time before the first
        // check.
        watchDogObserver = Observable.interval(WATCHDOG_INTERVAL,TimeUnit.SECONDS).subscribe({checkReceiveValueDate()}, {Timber.e(it)}, {}, {dateLastValueReceived = Date()})
    }

    private fun clearWatchDog() {
        watchDogObserver?.dispose()
        watchDogObserver = null
    }

    private fun checkReceiveValueDate() {
        Timber.d("Check received value date")
        val currentDate = Date()
        val diff = currentDate.time - dateLastValueReceived.time
        // Fires once more than 10000 ms have passed since the last value; a gap of 10500 ms, for
        // example, trips it. Acquisition is then stopped and started again, and the restart
        // rewrites the frequency and launches a new watchdog, or reports ERROR_NO_DEVICE_CONNECTED
        // if the link is gone.
        if (diff  > ERROR_NO_VALUE_RECEIVED_INTERVAL*2000){
            mManagerOutput.onError(ServiceErrorType.ERROR_NO_DATA_RECEIVED)
            watchDogObserver?.dispose()
            stopGettingData()
            startGettingData()
        }
    }

    private fun onNewDataReceived() {
        Timber.d("new Data received")
        // This stamp is what keeps checkReceiveValueDate from restarting acquisition.
        dateLastValueReceived = Date()
    }
}
