/*
 * Model for one reason row (id and label) that can be passed between Android components as a
 * Parcelable, with the parcel read in the same order it was written.
 */
package com.selrofen.feel.data.local.model.database;

import android.os.Parcel;
import android.os.Parcelable;

public class Reason implements Parcelable {

    private Integer id;
    private String label;

    /**
     * Reads label first and id second, matching writeToParcel; changing either order breaks the
     * round trip.
     */
    protected Reason(Parcel in) {
        label = in.readString();
        id = in.readInt();
    }

    public Reason() {
    }

    public Integer getId(){
        return this.id;
    }

    public void setId(Integer id){
        this.id = id;
    }

    /**
     * Android uses CREATOR to rebuild Reason objects and arrays from a Parcel.
     */
    public static final Creator<Reason> CREATOR = new Creator<Reason>() {
        @Override
        public Reason createFromParcel(Parcel in) {
            return new Reason(in);
        }

        @Override
        public Reason[] newArray(int size) {
            return new Reason[size];
        }
    };

    public String getLabel(){
        return this.label;
    }

    public void setLabel(String label){
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
