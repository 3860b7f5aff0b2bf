/*
 * Receives messages sent back from BleMessageService on the client side and fans each one out to
 * every registered listener. The what code is mapped through BleMessageService.Output.fromInt to
 * pick a listener callback. Payloads such as results, signal strength, device name and address, or
 * error type are read from the message's data bundle. Listeners are added and removed through the
 * register and unregister methods. Messages that arrive while none are registered are dropped, not
 * queued.
 */
package com.selrofen.oxymeterble

import android.content.Context
import android.os.Handler
import android.os.Message
import com.selrofen.oxymeterble.poservice.PoResult
import com.selrofen.oxymeterble.utils.PoBleConstants
import com.selrofen.oxymeterble.utils.ServiceErrorType
import java.lang.ref.WeakReference
import java.util.LinkedHashSet

/**
 * This class handles and route messages received from [BleMessageService]
 *
 * @constructor
 *
 * @param T. Used here is [Context]
 * @param target
 */
class OxymeterServiceHandler<T : Context>(target: T) : Handler() {
    /**
     * Held weakly and used only as a liveness check: once the context is collected, incoming
     * messages are ignored.
     */
    private val mTarget: WeakReference<T> = WeakReference(target)
    /**
     * Keeps insertion order, so callbacks run in the order listeners registered. Adding the same
     * listener twice keeps a single entry.
     */
    private val mBleServiceListeners: MutableSet<BleServiceContract.Output> = LinkedHashSet()

    /**
     * Register listener for BLE events
     *
     * @param listener
     * @return
     */
    fun registerBleListener(listener: BleServiceContract.Output): Boolean {
        // Returns false if the listener was already registered.
        return mBleServiceListeners.add(listener)
    }

    /**
     * Unregister listener for BLE events
     *
     * @param toRemove
     * @return
     */
    fun unregisterBleListener(toRemove: BleServiceContract.Output): Boolean {
        // Returns false if the listener was not registered.
        return mBleServiceListeners.remove(toRemove)
    }

    override fun handleMessage(msg: Message) {
        val target: T = mTarget.get() ?: return

        if (mBleServiceListeners.isEmpty()) return

        // The listeners are notified from a copy, so a callback may register or unregister one;
        // the change counts from the next message.
        mBleServiceListeners.toList().forEach {
            // The code is decoded inside the loop for each listener, so every listener gets the
            // same callback for a given message.
            when (BleMessageService.Output.fromInt(msg.what)) {
                BleMessageService.Output.CONNECTED -> it.onConnected()
                BleMessageService.Output.DISCONNECTED -> it.onDisconnected()
                BleMessageService.Output.SPO2_DATA -> it.onDataReceived(msg.data.getParcelable<PoResult>(PoBleConstants.EXTRA_PO_RESULT))
                BleMessageService.Output.GETTING_DATA_STARTED -> it.onDataAcquisitionStarted()
                BleMessageService.Output.GETTING_DATA_STOPPED -> it.onDataAcquisitionStopped()
                BleMessageService.Output.SCAN_BLE_STARTED -> it.onBleScanStarted()
                BleMessageService.Output.SCAN_BLE_STOPPED -> it.onBleScanStopped()
                // A missing strength extra is reported as 0.
                BleMessageService.Output.RSSI_DATA -> it.onBleStrength(msg.data.getInt(PoBleConstants.EXTRA_BLE_STRENGTH, 0))
                BleMessageService.Output.SERVICE_READY -> it.onServiceReady()
                BleMessageService.Output.BLE_READY -> it.onBleReadyToStart()
                BleMessageService.Output.BLE_NOT_AVAILABLE -> it.onBleNotAvailable()
                BleMessageService.Output.LOCATION_PERMISSION_NOT_GRANTED -> it.onLocationPermissionNotGranted()
                BleMessageService.Output.BLUETOOTH_NOT_ENABLED -> it.onBleNotEnabled()
                BleMessageService.Output.LOCATION_SERVICES_NOT_ENABLED -> it.onLocationServicesNotEnabled()
                BleMessageService.Output.DEVICE_FOUND -> {
                    val extraDeviceName = msg.data.getString(PoBleConstants.EXTRA_DEVICE_NAME, "")
                    val extraDeviceMacAddress = msg.data.getString(PoBleConstants.EXTRA_DEVICE_MAC_ADDRESS, "")
                    it.onDeviceFound(extraDeviceName, extraDeviceMacAddress)
                }
                BleMessageService.Output.ERROR -> {
                    // The error type travels as a Serializable, so it is cast back to
                    // ServiceErrorType here.
                    it.onError(msg.data.getSerializable(PoBleConstants.EXTRA_ERROR_MESSAGE) as ServiceErrorType)
                }
                BleMessageService.Output.NOT_INITIALISED -> it.onNotInitialised()
                else -> {}
            }
        }
    }
}
