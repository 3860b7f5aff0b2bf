/*
 * Holds a list of Reason entries and an array of long dates. The list starts empty, but the dates
 * array stays null until setDates is called.
 */
package com.selrofen.feel.data.local.model.viewmodel;

import com.selrofen.feel.data.local.model.database.Reason;

import java.util.ArrayList;

public class SessionModel {

    private ArrayList<Reason> mReasons = new ArrayList<>();
    private long[] mDates;

    public ArrayList<Reason> getReasons() {
        return mReasons;
    }

    public void setReasons(ArrayList<Reason> reasons) {
        // Replaces the list by reference, so later edits to the caller's list are seen here.
        mReasons = reasons;
    }

    public long[] getDates() {
        return mDates;
    }

    public void setDates(long[] dates) {
        mDates = dates;
    }
}
