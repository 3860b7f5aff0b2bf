package com.selrofen.feel.data.remote.models.advice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One advice of the "advices" answer. body and detail are HTML fragments; the two image URLs are
 * the full picture (detail screen) and its blurred version (lists).
 */
public class Advice implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("detail")
    private String detail;

    @SerializedName("image_default_url")
    private String imageDefaultUrl;

    @SerializedName("image_blur_url")
    private String imageBlurUrl;

    /**
     * Rank inside the category; the API sorts on it when asked for order_by=position.
     */
    @SerializedName("position")
    private Integer position;

    /**
     * No args constructor for use in serialization
     */
    public Advice() {
    }

    /**
     * Read order must match writeToParcel exactly; the Integers go through readValue so nulls
     * survive.
     */
    protected Advice(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        body = in.readString();
        detail = in.readString();
        imageDefaultUrl = in.readString();
        imageBlurUrl = in.readString();
        position = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Advice> CREATOR = new Creator<Advice>() {
        @Override
        public Advice createFromParcel(Parcel in) {
            return new Advice(in);
        }

        @Override
        public Advice[] newArray(int size) {
            return new Advice[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImageDefaultUrl() {
        return imageDefaultUrl;
    }

    public void setImageDefaultUrl(String imageDefaultUrl) {
        this.imageDefaultUrl = imageDefaultUrl;
    }

    public String getImageBlurUrl() {
        return imageBlurUrl;
    }

    public void setImageBlurUrl(String imageBlurUrl) {
        this.imageBlurUrl = imageBlurUrl;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(detail);
        dest.writeString(imageDefaultUrl);
        dest.writeString(imageBlurUrl);
        dest.writeValue(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
