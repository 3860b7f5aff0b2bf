/*
 * Holds the integer codes carried as Message.what between BleService and its client. Input codes
 * are requests to the service, and Output codes are events it sends back. Each enum keeps a map
 * from code to constant, so a received what can be turned back into a constant.
 */
package com.selrofen.oxymeterble

import com.selrofen.oxymeterble.utils.PoBleConstants

class BleMessageService {

    enum class Input private constructor(val code: Int) {

        START_SCANNING(1),
        STOP_SCANNING(2),
        CONNECT_TO_DEVICE(11),
        DISCONNECT(3),
        RELEASE(4),
        START_GETTING_DATA(5),
        STOP_GETTING_DATA(6),
        UPDATE_MESSENGER(8),
        START_OBSERVING_BLE_STATE(9),
        STOP_OBSERVING_BLE_STATE(10),
        INIT_SERVICE(12),
        GET_CURRENT_STATUS(13),
        RENAME(14);

        companion object {
            private val map = Input.values().associateBy(Input::code)
            /**
             * Unknown codes throw IllegalArgumentException instead of returning null. For example,
             * fromInt(7) throws because no Input constant uses 7.
             */
            fun fromInt(code: Int) = map[code] ?: throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_MESSAGE_NOT_RECOGNISED)
        }
    }

    enum class Output private constructor(val code: Int) {

        CONNECTED(1),
        DISCONNECTED(2),
        SPO2_DATA(4),
        GETTING_DATA_STARTED(5),
        GETTING_DATA_STOPPED(6),
        SCAN_BLE_STARTED(7),
        SCAN_BLE_STOPPED(8),
        RSSI_DATA(9),
        SERVICE_READY(10),
        DEVICE_FOUND(11),
        ERROR(12),
        NOT_INITIALISED(13),
        /**
         * Bluetooth-state codes sit in the 1020s, apart from the 1 to 13 event codes.
         * BleService.onBleState maps each RxBleClient.State to one of them.
         */
        BLE_READY(1020),
        BLE_NOT_AVAILABLE(1021),
        LOCATION_PERMISSION_NOT_GRANTED(1022),
        BLUETOOTH_NOT_ENABLED(1023),
        LOCATION_SERVICES_NOT_ENABLED(1025);

        companion object {
            private val map = Output.values().associateBy(Output::code)
            fun fromInt(code: Int) = map[code] ?: throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_MESSAGE_NOT_RECOGNISED)
        }
    }

}
