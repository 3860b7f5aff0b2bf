/*
 * Wraps a list of AdviceCategory objects that Gson fills from the JSON member "data"; the getter
 * returns the stored list itself, and it stays null until set or read from JSON.
 */
package com.selrofen.feel.data.remote.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdviceCategories {

    @SerializedName("data")
    private ArrayList<AdviceCategory> mAdviceCategories;

    /**
     * No args constructor for use in serialization
     *
     */
    public AdviceCategories() {
    }

    public ArrayList<AdviceCategory> getAdviceCategories() {
        return mAdviceCategories;
    }

    public void setAdviceCategories(ArrayList<AdviceCategory> adviceCategories) {
        this.mAdviceCategories = adviceCategories;
    }
}
