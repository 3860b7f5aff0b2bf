/*
 * Carries a Bluetooth device's MAC address and a characteristic UUID, both as plain strings, and
 * makes the pair Parcelable so it can cross an Android Intent or Bundle. The public constructor
 * leaves both fields null until the setters run; the protected constructor rebuilds an instance
 * from a Parcel.
 */
package com.selrofen.feel.data.local.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class BleModel implements Parcelable {

    private String mMacAddress;
    private String mUUIDCharacteristic;

    public BleModel() {

    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String mMacAddress) {
        this.mMacAddress = mMacAddress;
    }

    public String getUUIDCharacteristic() {
        return mUUIDCharacteristic;
    }

    public void setUUIDCharacteristic(String mUUIDCharacteristic) {
        this.mUUIDCharacteristic = mUUIDCharacteristic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (address, then UUID) must match the read order in the Parcel
        // constructor, or the two values come back swapped.
        dest.writeString(this.mMacAddress);
        dest.writeString(this.mUUIDCharacteristic);
    }

    /**
     * Used only by CREATOR; a null string written by writeToParcel reads back as null.
     */
    protected BleModel(Parcel in) {
        this.mMacAddress = in.readString();
        this.mUUIDCharacteristic = in.readString();
    }

    public static final Creator<BleModel> CREATOR = new Creator<BleModel>() {
        public BleModel createFromParcel(Parcel source) {
            return new BleModel(source);
        }

        public BleModel[] newArray(int size) {
            return new BleModel[size];
        }
    };
}
