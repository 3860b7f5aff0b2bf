/*
 * Describes the service facade. Input is what a client drives, and BleService implements it by
 * passing most calls to the BLE manager. Output lists client-side callbacks, one for each kind of
 * event the service reports, such as device found, data received, errors, service ready and not
 * initialised.
 */
package com.selrofen.oxymeterble

import android.os.Messenger
import com.selrofen.oxymeterble.poservice.PoConfig
import com.selrofen.oxymeterble.poservice.PoResult
import com.selrofen.oxymeterble.utils.ServiceErrorType

interface BleServiceContract {

    interface Input {
        /**
         * You must set the initial messenger before performing any action in the BleService
         */
        fun setMessengerActivity(messengerActivity: Messenger?)

        fun startObservingForState()

        fun startScanning()

        fun stopScanning()

        fun disconnect()

        fun release()

        fun startGettingData()

        fun stopGettingData()

        fun stopObservingForState()

        fun connect(address: String)

        /**
         * BleService rejects a null messenger with IllegalArgumentException, and a null config
         * gets a NOT_INITIALISED reply.
         */
        fun initService(messengerActivity: Messenger?, poConfig: PoConfig?)

        fun getCurrentStatus()

        fun renameDevice(name: String?)
    }

    interface Output {

        fun onLocationPermissionNotGranted()

        fun onBleNotAvailable()

        fun onBleReadyToStart()

        fun onLocationServicesNotEnabled()

        fun onBleNotEnabled()

        fun onBleScanStarted()

        fun onBleScanStopped()

        fun onDeviceFound(name: String, address: String)

        /**
         * Defaults to ERROR_UNKNOWN_ERROR_DURING_SCAN when a caller passes no reason.
         */
        fun onError(message: ServiceErrorType = ServiceErrorType.ERROR_UNKNOWN_ERROR_DURING_SCAN)

        fun onConnected()

        fun onDisconnected()

        fun onBleStrength(strength: Int)

        fun onDataAcquisitionStarted()

        fun onDataAcquisitionStopped()

        fun onDataReceived(result: PoResult)

        fun onServiceReady()

        fun onNotInitialised()

    }
}
