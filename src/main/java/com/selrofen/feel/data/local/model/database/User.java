/*
 * Holds one user's profile and carries it across Android component boundaries as a Parcel.
 * writeToParcel writes each field in a fixed order, and CREATOR rebuilds a User by calling the
 * Parcel constructor, which reads them back in that same order. Boxed numbers and dates may be
 * null on both sides, and the isLogged flag travels with the rest.
 */
package com.selrofen.feel.data.local.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Holder for a user row. isLogged is not stored: DataManager.getUser sets it to whether a row
 * exists for the saved user id.
 */
public class User implements Parcelable {

    Integer id;
    String name;
    String firstname;
    Date birthday;
    /**
     * Stored as the French label, "Homme" or "Femme".
     */
    String gender;
    Integer size;
    Integer weight;
    Float imc;
    Float cardioFrequency;
    Float energy;
    Date created_at;
    Date updated_at;

    /**
     * Starts false for a new User; the parcel carries it as one byte, so a User handed to another
     * screen keeps the flag.
     */
    public boolean isLogged = false;

    public User() {
    }

    /**
     * Read order must match writeToParcel exactly. Boxed fields go through readValue, so nulls
     * survive; dates travel as epoch milliseconds, -1 standing for null.
     */
    protected User(Parcel in) {
        // Each readValue gives back null where writeValue was given null, so an unset id stays
        // null rather than becoming 0.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        firstname = in.readString();
        birthday = readDate(in);
        gender = in.readString();
        size = (Integer) in.readValue(Integer.class.getClassLoader());
        weight = (Integer) in.readValue(Integer.class.getClassLoader());
        imc = (Float) in.readValue(Float.class.getClassLoader());
        cardioFrequency = (Float) in.readValue(Float.class.getClassLoader());
        energy = (Float) in.readValue(Float.class.getClassLoader());
        created_at = readDate(in);
        updated_at = readDate(in);
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        isLogged = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name when it rebuilds a User from a parcel; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    /**
     * The misspelt name is the one UserHelper and the screens call.
     */
    public Date getBirtdhay() {
        return birthday;
    }

    public void setBirtdhay(Date birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Float getImc() {
        return imc;
    }

    public void setImc(Float imc) {
        this.imc = imc;
    }

    public Float getCardioFrequency() {
        return cardioFrequency;
    }

    public void setCardioFrequency(Float cardioFrequency) {
        this.cardioFrequency = cardioFrequency;
    }

    public Float getEnergy() {
        return energy;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public Date getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(Date created_at) {
        this.created_at = created_at;
    }

    public Date getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(Date updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the constructor;
        // otherwise every field after it is read from the wrong bytes.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(firstname);
        writeDate(dest, birthday);
        dest.writeString(gender);
        dest.writeValue(size);
        dest.writeValue(weight);
        dest.writeValue(imc);
        dest.writeValue(cardioFrequency);
        dest.writeValue(energy);
        writeDate(dest, created_at);
        writeDate(dest, updated_at);
        dest.writeByte((byte) (isLogged ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    private static void writeDate(Parcel dest, Date date) {
        // A null date is written as -1, so a Date set exactly -1 ms from the epoch would read back
        // as null.
        dest.writeLong(date != null ? date.getTime() : -1L);
    }

    private static Date readDate(Parcel in) {
        // Consumes exactly one long, as writeDate wrote it; a stored 0 gives the epoch itself, not
        // null.
        long time = in.readLong();
        return time != -1L ? new Date(time) : null;
    }
}
