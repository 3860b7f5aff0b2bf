/*
 * Lists the errors the service can report, each pairing a code with a readable message; codes run
 * 1 to 9 in declaration order, so each code equals ordinal plus one.
 */
package com.selrofen.oxymeterble.utils

/**
 * Enum of possible [ServiceError] values
 *
 */
enum class ServiceErrorType(val code: Int, val message: String) {
    ERROR_NO_PO_CONFIG(1, "poConfig not initialised"),
    ERROR_BLE_THROTTLE_SCAN(2, "Ble scan throttle, wait 30 seconds"),
    ERROR_NO_DEVICE_FOUND_FOR_GIVEN_ADDRESS(3, "Cannot find device for provided address"),
    ERROR_UNKNOWN_ERROR_DURING_CONNECTION(4, "Unknown error from RxBle during connection"),
    ERROR_NO_DEVICE_CONNECTED(5, "No device connected"),
    ERROR_ACQUISITION_ALREADY_STARTED(6, "Data acquisition already started"),
    ERROR_NO_NAME_PROVIDED(7, "No name provided for renaming"),
    ERROR_NO_DATA_RECEIVED(8, "No data received for 3s"),
    /**
     * This message repeats the constant's name rather than giving a sentence.
     */
    ERROR_UNKNOWN_ERROR_DURING_SCAN(9, "ERROR_UNKNOWN_ERROR_DURING_SCAN");
}
