/*
 * Holds the immutable settings for the oxymeter service: auto-connect, the device names to scan
 * for, the acquisition frequency and the SpO2 frequency. Instances are made through Builder, which
 * checks each value as it is set. They cross process boundaries as a Parcelable, as when
 * BleServiceHandler reads one from an INIT_SERVICE message. writeToParcel and the Parcel
 * constructor must keep the same field order, since the parcel carries no field names.
 */
package com.selrofen.oxymeterble.poservice

import android.os.Parcel
import android.os.Parcelable
import com.selrofen.oxymeterble.utils.PoBleConstants

/**
 * Configuration used for oxymeter lib service
 */
class PoConfig private constructor(
        val mAutoConnect: Boolean,
        val mDevicesName: Set<String>,
        val mAcquisitionFrequency: Long,
        val mPoFrequency: PoFrequency
) : Parcelable {

    /**
     * Constructor used by [Parcelable]
     *
     * @param parcel
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.createStringArray()?.toSet() ?: emptySet(),
            parcel.readLong(),
            PoFrequency.fromInt(parcel.readInt())
    )

    /**
     * Provides frequencies supported for SpO2
     *
     * @property value
     * @property pps
     */
    enum class PoFrequency(val value: Int, val pps: Long) {
        // Each constant carries a wire code, which is written to and read from the parcel, and a
        // pps figure. fromInt only accepts 240, 241 or 242.
        SLOW(240, 50),
        MEDIUM(241, 100),
        FAST(242, 200);

        companion object {
            private val map = values().associateBy(PoFrequency::value)
            /**
             * Any other code, such as one from a corrupted parcel, throws IllegalArgumentException
             * instead of returning null.
             */
            fun fromInt(code: Int) = map[code]
                    ?: throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_PO_FREQUENCY)
        }
    }

    /**
     * Builder design pattern for providing configuration
     *
     * @constructor Create empty Builder
     */
    class Builder {
        /**
         * These defaults apply when a setter is never called: auto-connect on, the PoBleConstants
         * device names, 50 and SLOW.
         */
        private var autoConnect: Boolean = true
        private var devicesName: Set<String> = PoBleConstants.DEVICE_NAMES
        private var acquisitionFrequency: Long = 50L
        private var poFrequency: PoFrequency = PoFrequency.SLOW

        /**
         * AutoConnect / ScanConnect. Setting to *true* will make the service to auto scan connect
         * devices from the given set
         *
         * @param autoConnect
         * @return
         */
        fun autoConnect(autoConnect: Boolean): Builder = apply {
            this.autoConnect = autoConnect
        }

        /**
         * Set of device names to scan for.
         *
         * @param devicesName
         * @return
         */
        fun devicesName(devicesName: Set<String>): Builder = apply {
            // An empty set is rejected, and the earlier value is kept when this throws.
            if (devicesName.isEmpty())
                throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_EMPTY_DEVICE_NAMES)
            this.devicesName = devicesName
        }

        /**
         * Frequency for getting samples within Acquisition service
         *
         * @param acquisitionFrequency
         * @return
         */
        fun acquisitionFrequency(acquisitionFrequency: Long): Builder = apply {
            // Accepts 50 through 1000 inclusive: 49 and 1001 throw, while 50 and 1000 are kept.
            if (50 > acquisitionFrequency || 1000 < acquisitionFrequency)
                throw IllegalArgumentException(PoBleConstants.ILLEGAL_ARGS_BAD_ACQUISITION_FREQ)
            this.acquisitionFrequency = acquisitionFrequency
        }

        /**
         * Frequency
         *
         * @param poFrequency
         * @return
         */
        fun poFrequency(poFrequency: PoFrequency): Builder = apply {
            this.poFrequency = poFrequency
        }

        /**
         * Build configuration
         *
         * @return
         */
        fun build(): PoConfig {
            return PoConfig(
                    autoConnect,
                    devicesName,
                    acquisitionFrequency,
                    poFrequency
            )
        }
    }

    /**
     * Writes the boolean as 1 or 0, then the names, the acquisition frequency and the SpO2
     * frequency's wire code, in the order the Parcel constructor reads them. A null destination
     * writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest ?: return
        dest.writeInt(if (mAutoConnect) 1 else 0)
        dest.writeStringArray(mDevicesName.toTypedArray())
        dest.writeLong(mAcquisitionFrequency)
        dest.writeInt(mPoFrequency.value)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares all four fields. The name sets compare by content, so the same names in a different
     * order are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is PoConfig) &&
                ((other.mAutoConnect == mAutoConnect) &&
                        (other.mAcquisitionFrequency == mAcquisitionFrequency) &&
                        (other.mPoFrequency == mPoFrequency) &&
                        (other.mDevicesName == mDevicesName))
    }

    /**
     * Combines the same four fields as equals, multiplying by 31 before adding each next field, so
     * configs that are equal hash alike.
     */
    override fun hashCode(): Int {
        val prime = 31
        var result = mAutoConnect.hashCode()
        result = prime * result + mDevicesName.hashCode()
        result = prime * result + mAcquisitionFrequency.hashCode()
        result = prime * result + mPoFrequency.hashCode()
        return result
    }

    /**
     * Android's Parcelable lookup finds this companion by the name CREATOR and uses it to rebuild
     * configs from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PoConfig> {
        override fun createFromParcel(parcel: Parcel): PoConfig {
            return PoConfig(parcel)
        }

        override fun newArray(size: Int): Array<PoConfig?> {
            return arrayOfNulls(size)
        }
    }

}
