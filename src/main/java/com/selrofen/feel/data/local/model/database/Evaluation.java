/*
 * Plain holder for one evaluation record: id, noted and lastAsked match the evaluation table
 * columns, and currentNumber is an extra value with no column in that table.
 */
package com.selrofen.feel.data.local.model.database;

public class Evaluation {

    Integer Id;
    Integer noted;
    Integer lastAsked;
    /**
     * No column in EvaluationTable backs this field.
     */
    Integer currentNumber;

    public Integer getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(Integer currentNumber) {
        this.currentNumber = currentNumber;
    }

    public Integer getLastAsked() {
        return lastAsked;
    }

    public void setLastAsked(Integer lastAsked) {
        this.lastAsked = lastAsked;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getNoted() {
        return noted;
    }

    public void setNoted(Integer noted) {
        this.noted = noted;
    }
}
