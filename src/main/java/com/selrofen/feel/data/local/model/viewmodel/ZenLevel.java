/*
 * Pairs one StressGoals object with a list of StressCoachSession entries. Both are null until
 * their setters run, and the list is kept by reference, not copied.
 */
package com.selrofen.feel.data.local.model.viewmodel;

import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.database.StressGoals;

import java.util.List;

public class ZenLevel {

    private StressGoals mStressGoals;
    private List<StressCoachSession> mStressCoachSessions;

    public StressGoals getStressGoals() {
        return mStressGoals;
    }

    public void setStressGoals(StressGoals stressGoals) {
        mStressGoals = stressGoals;
    }

    public List<StressCoachSession> getStressCoachSessions() {
        return mStressCoachSessions;
    }

    public void setStressCoachSessions(List<StressCoachSession> stressCoachSessions) {
        mStressCoachSessions = stressCoachSessions;
    }
}
