package com.selrofen.oxymeterble.poservice

import com.selrofen.oxymeterble.utils.PoBleConstants

/**
 * Keeps state between calls (last reading and finger flag), so one instance should serve one data
 * stream.
 */
class PoPacketParser {
    private var lastRR: Int = 0
    private var lastSPO2: Int = 0
    /**
     * Starts true, so the first packet with a finger present only reports noFingerDetected(false)
     * and carries no readings.
     */
    private var noFingerRaised: Boolean = true

    /**
     * Takes a raw data array with at least 12 bytes
     * Finds start sequence 0x55 0xAA
     * Converts 12-byte package to PoResult
     *
     * @param data Raw data coming from the Blood oxymeter
     * @return PoResult object extracted from the data
     */
    fun parse(data: ByteArray): PoResult? {
        val poPacket = extractPoPacket(data) ?: return null
        val builder = PoResult.Builder()
        val fingerStatus = unsignedIntOf(poPacket[7])
        // A value of 2 in this byte means no finger is detected
        if (fingerStatus == 2) {
            // Reports the no-finger state once per transition; repeated no-finger packets return
            // null.
            if (!noFingerRaised) {
                noFingerRaised = true
                return builder.noFingerDetected(true).build()
            }
            return null
        }
        if (noFingerRaised) {
            noFingerRaised = false
            return builder.noFingerDetected(false).build()
        }
        val batteryLevel = poPacket[8]
        val spO2Sat = poPacket[6]
        // A byte equal to PO_ERROR_BYTE_VALUE in battery or SpO2 drops the packet.
        if (batteryLevel == PO_ERROR_BYTE_VALUE.toByte()
                || spO2Sat == PO_ERROR_BYTE_VALUE.toByte()) {
            return null
        }
        val lowByte = unsignedIntOf(poPacket[9])
        val highByte = unsignedIntOf(poPacket[10])
        // Little-endian: byte 9 of 0x2C and byte 10 of 0x01 give 300.
        val rrInterval = (highByte shl 8) or lowByte
        if (rrInterval <= 0) {
            return null
        }
        // E.g. 300 gives 100; an interval of 150 or less gives 200 or more and is dropped.
        val pulseRate = 30000 / rrInterval
        if (pulseRate >= PoBleConstants.MAX_PULSE_RATE
                || batteryLevel == PO_ERROR_BYTE_VALUE.toByte()
                || spO2Sat == PO_ERROR_BYTE_VALUE.toByte()) {
            return null
        }
        // Suppresses a packet whose interval and SpO2 both equal the last emitted reading.
        if (lastRR == rrInterval && lastSPO2 == spO2Sat.toInt()) {
            return null
        }
        lastRR = rrInterval
        lastSPO2 = spO2Sat.toInt()
        return builder.pulseRate(pulseRate)
                .batteryLevel(batteryLevel.toInt())
                .noFingerDetected(false)
                .rrInterval(rrInterval)
                .spo2Sat(spO2Sat.toInt())
                .build()
    }

    private fun extractPoPacket(data: ByteArray): ByteArray? {
        //Raw Data packet length should be of 12 bytes
        if (data.size < PoBleConstants.PO_PACKET_SIZE) {
            return null
        }
        var startIdx = data.size
        var prevByte = 0x00.toByte()
        for (i in 0 until data.size) {
            val b = data[i]
            //Found Start of a 12 Byte packet
            if (prevByte == 0x55.toByte() && b == 0xAA.toByte()) {
                // Index of the 0x55 byte. If no pair is found, startIdx stays at the end and no
                // packet is taken.
                startIdx = i - 1
                break
            }
            prevByte = b
        }
        if (data.size - startIdx < PoBleConstants.PO_PACKET_SIZE) {
            return null //if remaining length is < 12, means the packet is not complete.
        }
        val result = ByteArray(PoBleConstants.PO_PACKET_SIZE)
        for (i in startIdx until startIdx + PoBleConstants.PO_PACKET_SIZE) {
            result[i - startIdx] = data[i]
        }
        return result
    }

    companion object {
        const val PO_ERROR_BYTE_VALUE = 0x7F
        /**
         * Converts signed [Byte] to unsigned [Int]
         *
         */
        fun unsignedIntOf(x: Byte): Int = x.toInt() and 0xFF
    }
}
