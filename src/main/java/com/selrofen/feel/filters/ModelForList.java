/*
 * Holds an id, a label and a type for one list entry and makes it Parcelable so it can travel in
 * Intent extras. writeToParcel and the Parcel constructor must keep the same field order: id,
 * label, type.
 */
package com.selrofen.feel.filters;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelForList implements Parcelable
{
    private int mId;
    private String mLabel;
    private int mType;

    /**
     * Type defaults to 1; id starts at 0 and label at null.
     */
    public ModelForList(){
        mType = 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other would mix up the values.
     */
    protected ModelForList( Parcel in ){
        mId = in.readInt ();
        mLabel = in.readString ();
        mType = in.readInt ();
    }

    public int getId() {
        return mId;
    }

    public void setId( int id ) {
        this.mId = id;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel( String label ) {
        this.mLabel = label;
    }

    public int getType() {
        return mType;
    }

    public void setType( int type ) {
        this.mType = type;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ){
        dest.writeInt ( mId );
        dest.writeString ( mLabel );
        dest.writeInt ( mType );
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ModelForList> CREATOR = new Creator<ModelForList> () {
        @Override
        public ModelForList createFromParcel( Parcel in ){
            return new ModelForList ( in );
        }

        @Override
        public ModelForList[] newArray( int size ){
            return new ModelForList[size];
        }
    };
}
