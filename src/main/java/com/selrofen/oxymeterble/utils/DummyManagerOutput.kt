/*
 * Gives a BleManagerContract.Output whose twelve overridden callbacks all have empty bodies, so it
 * can be passed wherever an output is required while every scan, connection, data or error event
 * is dropped.
 */
package com.selrofen.oxymeterble.utils

import com.polidea.rxandroidble2.RxBleClient
import com.selrofen.oxymeterble.BleManagerContract
import com.selrofen.oxymeterble.poservice.PoResult

/**
 * Class used to allow the user only to implement the output methods he needs
 */
class DummyManagerOutput : BleManagerContract.Output {
    override fun onBleState(bleState: RxBleClient.State) { }

    override fun onScanStarted() { }

    override fun onScanStopped() { }

    override fun onDeviceFound(name: String, address: String) { }

    override fun onConnectionSuccessful() { }

    override fun onDisconnect() { }

    override fun onConfigured() { }

    override fun onBleStrength(strength: Int) { }

    override fun onGettingDataStarted() { }

    override fun onGettingDataStopped() { }

    override fun onNewData(result: PoResult) { }

    /**
     * Errors are ignored as well.
     */
    override fun onError(reason: ServiceErrorType) { }
}
