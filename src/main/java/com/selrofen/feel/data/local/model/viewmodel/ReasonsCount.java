/*
 * Wraps a list of ReasonCount so the whole list can be passed as one Parcelable. The list starts
 * empty, and the setter replaces it by reference. On the way back, each element is rebuilt through
 * ReasonCount.CREATOR, so it relies on that class's parcel format.
 */
package com.selrofen.feel.data.local.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReasonsCount implements Parcelable {

    public ReasonsCount() {

    }

    private List<ReasonCount> mReasonCounts = new ArrayList<>();

    public void setReasonCounts(List<ReasonCount> reasonCounts) {
        // Stores the caller's list itself, so later changes the caller makes show through
        // getReasonCounts.
        mReasonCounts = reasonCounts;
    }

    public List<ReasonCount> getReasonCounts() {
        return mReasonCounts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each element; a null list is written as a marker
        // that createTypedArrayList turns back into null rather than an empty list.
        dest.writeTypedList(this.mReasonCounts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ReasonsCount(Parcel in) {
        this.mReasonCounts = in.createTypedArrayList(ReasonCount.CREATOR);
    }

    public static final Parcelable.Creator<ReasonsCount> CREATOR = new Parcelable.Creator<ReasonsCount>() {
        @Override
        public ReasonsCount createFromParcel(Parcel source) {
            return new ReasonsCount(source);
        }

        @Override
        public ReasonsCount[] newArray(int size) {
            return new ReasonsCount[size];
        }
    };
}
