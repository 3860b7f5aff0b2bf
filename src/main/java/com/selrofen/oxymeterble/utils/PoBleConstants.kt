package com.selrofen.oxymeterble.utils

import java.nio.charset.Charset
import java.util.UUID

/**
 * Representation of every constant of reference used to interact with to the device and to communicate
 * between the actor and the managers
 *
 */
class PoBleConstants {
    /**
     * UUID.fromString ignores hex case, so the upper-case UUIDs below equal their lower-case
     * forms. The 0000xxxx-0000-1000-8000-00805f9b34fb ones use the Bluetooth base UUID.
     */
    companion object {
        // Default acquisition value for fields
        const val ERROR_VALUE = -1

        // UUIDs valid for the device
        val UUID_SERVICE_DEVICE_INFORMATION: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        // service including all data
        val UUID_SERVICE_DATA: UUID = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455")
        // character responsible for the acquisition frequency
        val UUID_CHARACTER_SET_PO_FREQ: UUID = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3")
        // character responsible for getting the 12 bytes of data
        val UUID_CHARACTER_NOTIFY = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616")
        // character responsible for the device name change
        val UUID_MODIFY_BT_NAME = UUID.fromString("00005343-0000-1000-8000-00805F9B34FB")
        // To enable Bluetooth indication we need to write the value 0x0002 to Client
        // Characteristic Configuration, 0x0001 - to receive notification.
        val UUID_CLIENT_CHARACTER_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * These are inclusive upper bounds for the PoResult.Builder range checks. MAX_SPO2_SAT
         * also bounds battery level.
         */
        const val MAX_SPO2_SAT = 100
        const val MAX_PULSE_RATE = 200
        const val MAX_RR_INTERVAL = 1300

        // List of device names accepted for scanning. Add any device names to activate on scanning
        val DEVICE_NAMES: Set<String> = object : ArrayList<String>() {
            // Entries go into a list and are then copied into a Set, so a repeated name collapses
            // to one entry. Matching against the set is exact, per character.
            init {
                add("SELROFEN")
                // This string is decoded with the platform default charset. Zero bytes become NUL
                // characters, so this entry differs from any name lacking them.
                add(String(byteArrayOf(0x55, 0x52, 0x47, 0x4F, 0x54, 0x45, 0x43, 0x48, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00), Charset.defaultCharset()))
            }
        }.toSet()

        // BLE device message is composed of 12 bytes
        const val PO_PACKET_SIZE = 12

        // Errors message sending between service and managers
        const val ERROR_MESSAGE_POLYDEA_THROTTLE = "scan throttle"
        /**
         * Each key is matched exactly by sender and receiver, so renaming one breaks delivery of
         * that extra.
         */
        const val EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"
        const val EXTRA_DEVICE_NAME = "EXTRA_DEVICE_NAME"
        const val EXTRA_DEVICE_MAC_ADDRESS = "EXTRA_DEVICE_MAC_ADDRESS"
        const val EXTRA_PO_CONFIG = "EXTRA_PO_CONFIG"
        const val EXTRA_PO_RESULT = "EXTRA_PO_RESULT"
        const val EXTRA_BLE_STRENGTH = "EXTRA_BLE_STRENGTH"

        // Error messages
        const val ILLEGAL_ARGS_NO_REPLY_TO = "Reply to in message should not be null"
        const val ILLEGAL_ARGS_PO_FREQUENCY = "poFrequency not within valid range"
        const val ILLEGAL_ARGS_MESSAGE_NOT_RECOGNISED = "This message in not a valid Input/Output message"
        const val ILLEGAL_ARGS_EMPTY_DEVICE_NAMES = "Given set of device names should not be empty"
        const val ILLEGAL_ARGS_BAD_VALUE = "Wrong given value"
        const val ILLEGAL_ARGS_BAD_ACQUISITION_FREQ = "Acquisition frequency not within correct range"
    }
}
