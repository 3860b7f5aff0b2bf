package com.selrofen.feel.data.remote.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "categories" answer. DataManager finds a category by its exact name and asks
 * for its advices by id.
 */
public class AdviceCategory {

    @SerializedName("id")
    private Integer mId;

    @SerializedName("name")
    private String mName;

    /**
     * No args constructor for use in serialization
     */
    public AdviceCategory() {
    }

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
