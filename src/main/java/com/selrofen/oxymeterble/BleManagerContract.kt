/*
 * Defines the two sides of the BLE manager. BleService calls Input to scan, connect, stream
 * oximeter data and rename. The manager reports state, found devices, signal strength, results and
 * errors back through Output, which BleService implements by forwarding each callback to its
 * client messenger.
 */
package com.selrofen.oxymeterble

import com.polidea.rxandroidble2.RxBleClient
import com.selrofen.oxymeterble.poservice.PoConfig
import com.selrofen.oxymeterble.poservice.PoResult
import com.selrofen.oxymeterble.utils.ServiceErrorType

interface BleManagerContract {
    interface Input {

        fun startGettingData()

        fun stopGettingData()

        fun release()

        fun disconnect()

        fun startScanning()

        fun isScanning(): Boolean

        fun stopScanning()

        fun connect(macAddress: String)

        fun startObservingForBleState()

        fun stopObservingForBleState()

        fun setPoConfig(poConfig: PoConfig)

        /**
         * A false return makes BleService send NOT_INITIALISED to the client.
         */
        fun sendCurrentStatus(): Boolean

        fun renameConnectedDevice(name: String)
    }

    interface Output {
        fun onBleState(bleState: RxBleClient.State)

        fun onScanStarted()

        fun onScanStopped()

        fun onDeviceFound(name: String, address: String)

        fun onError(reason: ServiceErrorType)

        fun onConnectionSuccessful()

        fun onDisconnect()

        fun onBleStrength(strength: Int)

        fun onGettingDataStarted()

        fun onGettingDataStopped()

        fun onNewData(result: PoResult)

        fun onConfigured()

        /**
         * Has an empty default, so implementers may ignore rename results; BleService does not
         * override it.
         */
        fun onRenameSuccessful() {}
    }
}
