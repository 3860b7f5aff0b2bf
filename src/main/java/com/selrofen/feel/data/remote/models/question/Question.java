package com.selrofen.feel.data.remote.models.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One FAQ entry of the "questions" answer: the question as title and its answer as body.
 */
public class Question implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    /**
     * Rank inside the category; the API sorts on it when asked for order_by=position.
     */
    @SerializedName("position")
    private Integer position;

    /**
     * No args constructor for use in serialization
     */
    public Question() {
    }

    /**
     * Read order must match writeToParcel exactly; the Integers go through readValue so nulls
     * survive.
     */
    protected Question(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        body = in.readString();
        position = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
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
        dest.writeValue(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
