/*
 * Holds the "questions" answer as Gson reads it: the Question entries of its "data" array.
 */
package com.selrofen.feel.data.remote.models.question;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Questions {

    /**
     * Stays null when the answer has no "data" key, since Gson then leaves the field unset.
     */
    @SerializedName("data")
    private ArrayList<Question> questions;

    public Questions() {
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }
}
