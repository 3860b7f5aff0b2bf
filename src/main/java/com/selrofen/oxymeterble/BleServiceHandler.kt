/*
 * Receives client messages on the service side and turns each one into a call on the service it
 * was built for. Each message's what code is mapped through BleMessageService.Input.fromInt. Any
 * arguments come from the message's replyTo messenger or its data bundle. Codes with no branch are
 * ignored.
 */
package com.selrofen.oxymeterble

import android.os.Handler
import android.os.Message
import com.selrofen.oxymeterble.poservice.PoConfig
import com.selrofen.oxymeterble.utils.PoBleConstants
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Handles and routes messages received from client in [BleMessageService]
 *
 */
class BleServiceHandler(service: BleServiceContract.Input) : Handler() {
    /**
     * Held weakly so that queued messages do not keep the service alive. Once the service is
     * collected, every later message is dropped at the null check below.
     */
    private val mTarget: WeakReference<BleServiceContract.Input> = WeakReference(service)

    override fun handleMessage(msg: Message) {
        val service = mTarget.get()
        if (service == null) return
        Timber.i("Handling a message for %s, from %s, which is %s", service, msg.replyTo, BleMessageService.Input.fromInt(msg.what))

        when (BleMessageService.Input.fromInt(msg.what)) {
            BleMessageService.Input.INIT_SERVICE -> {
                // The sender's replyTo messenger is handed over here, which is how the service
                // learns where to send its replies. The config is null if the bundle lacks it.
                service.initService(msg.replyTo, msg.data.getParcelable<PoConfig>(PoBleConstants.EXTRA_PO_CONFIG))
            }
            BleMessageService.Input.UPDATE_MESSENGER -> service.setMessengerActivity(msg.replyTo)
            BleMessageService.Input.START_SCANNING -> service.startScanning()
            BleMessageService.Input.STOP_SCANNING -> service.stopScanning()
            BleMessageService.Input.RELEASE -> service.release()
            BleMessageService.Input.RENAME -> service.renameDevice(msg.data.getString(PoBleConstants.EXTRA_DEVICE_NAME))
            BleMessageService.Input.START_GETTING_DATA -> service.startGettingData()
            BleMessageService.Input.STOP_GETTING_DATA -> service.stopGettingData()
            BleMessageService.Input.START_OBSERVING_BLE_STATE -> service.startObservingForState()
            BleMessageService.Input.STOP_OBSERVING_BLE_STATE -> service.stopObservingForState()
            BleMessageService.Input.GET_CURRENT_STATUS -> service.getCurrentStatus()
            BleMessageService.Input.CONNECT_TO_DEVICE -> {
                val macAddress = msg.data.getString(PoBleConstants.EXTRA_DEVICE_MAC_ADDRESS, "")
                service.connect(macAddress)
            }
            BleMessageService.Input.DISCONNECT -> service.disconnect()
            else -> {}
        }
    }
}
