/*
 * Wraps a list of Advice objects that Gson fills from the JSON member "data"; the field stays null
 * until set or deserialized.
 */
package com.selrofen.feel.data.remote.models.advice;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Advices {

    @SerializedName("data")
    private ArrayList<Advice> advices;

    public Advices() {
    }

    public ArrayList<Advice> getAdvices() {
        return advices;
    }

    public void setAdvices(ArrayList<Advice> advices) {
        this.advices = advices;
    }
}
