/*
 * Pairs a reason string with an Integer count and makes the pair Parcelable. Both values are fixed
 * once built, since the class has no setters. The parcel constructor restores them in the same
 * order that writeToParcel writes them.
 */
package com.selrofen.feel.data.local.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class ReasonCount implements Parcelable {

    public ReasonCount(String mReason, Integer mCount) {
        this.mReason = mReason;
        this.mCount = mCount;
    }

    private String mReason;
    private Integer mCount;

    public String getReason() {
        return mReason;
    }


    public Integer getCount() {
        return mCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mReason);
        // writeValue is used instead of writeInt because the boxed count may be null; it writes a
        // type tag, so a null count survives the round trip.
        dest.writeValue(this.mCount);
    }

    protected ReasonCount(Parcel in) {
        this.mReason = in.readString();
        // The class loader lets readValue rebuild the Integer; the cast matches the writeValue
        // call above.
        this.mCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ReasonCount> CREATOR = new Creator<ReasonCount>() {
        @Override
        public ReasonCount createFromParcel(Parcel source) {
            return new ReasonCount(source);
        }

        @Override
        public ReasonCount[] newArray(int size) {
            return new ReasonCount[size];
        }
    };
}
