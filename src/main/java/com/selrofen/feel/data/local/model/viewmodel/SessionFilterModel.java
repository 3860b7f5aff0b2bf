/*
 * Holds two lists that start empty and have no setters: a list of sessions and a list of
 * string-to-string maps. Callers fill them through the references the getters return.
 */
package com.selrofen.feel.data.local.model.viewmodel;

import com.selrofen.feel.data.local.model.database.StressCoachSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionFilterModel {

    private List<StressCoachSession> mReverseSessions = new ArrayList<>();
    private ArrayList<HashMap<String, String>> mListItem = new ArrayList<>();

    public List<StressCoachSession> getReverseSessions() {
        return mReverseSessions;
    }

    public ArrayList<HashMap<String, String>> getListItem() {
        return mListItem;
    }
}
