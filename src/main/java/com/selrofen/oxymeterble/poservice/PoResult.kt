/*
 * Holds one oximeter reading (battery level, pulse rate, RR interval, a finger-absent flag and
 * SpO2 saturation) as an immutable value made only through Builder, since the primary constructor
 * is private. Builder range-checks each setter, and build() copies whatever has been set.
 * writeToParcel writes the fields in a fixed order that the private Parcel constructor reads back
 * in the same order, with CREATOR exposing that constructor to Android. equals, hashCode and clone
 * all use the same five fields, so clones and parcelled copies compare equal.
 */
package com.selrofen.oxymeterble.poservice

import android.os.Parcel
import android.os.Parcelable
import com.selrofen.oxymeterble.utils.PoBleConstants

/**
 * Class used to hold the data received from the device. It can be retrieved from the callbacks
 * [BleManagerContract.Output.onNewData]
 *
 */
class PoResult private constructor(val mBatteryLevel: Int, val mPulseRate: Int, val mRRInterval: Int,
                                   val mNoFinger: Boolean, val mSPOSat: Int) : Parcelable, Cloneable {

    /**
     * Builder for [PoResult]; unset values stay at -1
     */
    class Builder() {
        /**
         * A field never set reaches build() as -1, which lies outside every accepted setter range
         * and so marks the value as missing.
         */
        private var batteryLevel = PoBleConstants.ERROR_VALUE
        private var pulseRate = PoBleConstants.ERROR_VALUE
        private var rrInterval = PoBleConstants.ERROR_VALUE
        private var noFinger = false
        private var spo2Sat = PoBleConstants.ERROR_VALUE

        /**
         * @param batteryLevel Value must be between 0 and 100
         */
        @Throws(IllegalArgumentException::class)
        fun batteryLevel(batteryLevel: Int) = apply {
            // The range is inclusive: 0 and 100 pass, while -1 or 101 throws and leaves the
            // earlier value in the builder.
            if (batteryLevel !in 0..PoBleConstants.MAX_SPO2_SAT) {
                throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_BAD_VALUE)
            }
            this.batteryLevel = batteryLevel
        }

        /**
         * @param pulseRate Value must be between 0 and 200
         */
        @Throws(IllegalArgumentException::class)
        fun pulseRate(pulseRate: Int) = apply {
            // 200 is accepted and 201 throws.
            if (pulseRate !in 0..PoBleConstants.MAX_PULSE_RATE) {
                throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_BAD_VALUE)
            }
            this.pulseRate = pulseRate
        }

        /**
         * @param rrInterval Value must be between 0 and 1300
         */
        @Throws(IllegalArgumentException::class)
        fun rrInterval(rrInterval: Int) = apply {
            // 1300 is accepted and 1301 throws.
            if (rrInterval !in 0..PoBleConstants.MAX_RR_INTERVAL) {
                throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_BAD_VALUE)
            }
            this.rrInterval = rrInterval
        }

        /**
         * Any boolean is accepted; it stays false if never called.
         */
        fun noFingerDetected(noFingerDetected: Boolean) = apply {
            this.noFinger = noFingerDetected
        }

        /**
         * @param sat Value must be between 0 and 100
         */
        @Throws(IllegalArgumentException::class)
        fun spo2Sat(sat: Int) = apply {
            if (sat !in 0..PoBleConstants.MAX_SPO2_SAT) {
                throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_BAD_VALUE)
            }
            spo2Sat = sat
        }

        /**
         * Nothing checks that fields were set, and each call makes a new PoResult from the
         * builder's current state.
         */
        fun build() = PoResult(batteryLevel, pulseRate, rrInterval, noFinger, spo2Sat)
    }

    /**
     * These reads must match writeToParcel's order (three ints, a boolean, an int); reordering
     * either side shifts values into the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readBoolean(),
        parcel.readInt())

    /**
     * Copies the five fields as they are, unset ones at -1 included, so the copy is equal to this
     * under equals().
     */
    public override fun clone(): Any {
        return PoResult(mBatteryLevel, mPulseRate, mRRInterval, mNoFinger, mSPOSat)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mBatteryLevel)
        parcel.writeInt(mPulseRate)
        parcel.writeInt(mRRInterval)
        parcel.writeBoolean(mNoFinger)
        parcel.writeInt(mSPOSat)
    }

    /**
     * Returns 0 because the object holds only primitives and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return (other is PoResult) && (other.mBatteryLevel == mBatteryLevel &&
                other.mRRInterval == mRRInterval &&
                other.mPulseRate == mPulseRate &&
                other.mNoFinger == mNoFinger &&
                other.mSPOSat == mSPOSat)
    }

    /**
     * With battery 50, pulse 70, RR 800, noFinger false (hash 1237) and SpO2 98, the steps give
     * 50, 1620, 51020, 1582857 and then 49068665.
     */
    public override fun hashCode(): Int {
        var result = mBatteryLevel
        result = 31 * result + mPulseRate
        result = 31 * result + mRRInterval
        result = 31 * result + mNoFinger.hashCode()
        result = 31 * result + mSPOSat
        return result
    }

    public override fun toString(): String {
        // Object.toString calls the hashCode above, so equal results print the same prefix.
        return super.toString() +
                "\nBattery Level: " + mBatteryLevel +
                "\nPulse Rate: " + mPulseRate +
                "\nRR Interval: " + mRRInterval +
                "\nFinger out: " + mNoFinger +
                "\nSPO2 Sat: " + mSPOSat
    }

    /**
     * The companion is named CREATOR because Android looks up a static field of that name to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<PoResult> {
        override fun createFromParcel(parcel: Parcel): PoResult {
            return PoResult(parcel)
        }

        override fun newArray(size: Int): Array<PoResult?> {
            return arrayOfNulls(size)
        }
    }
}
