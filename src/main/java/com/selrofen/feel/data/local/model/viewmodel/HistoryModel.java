/*
 * Groups three StressCoachSession references named old, current and last, which are set and read
 * independently. Each one is null until its setter runs, and no ordering or relation between them
 * is enforced here.
 */
package com.selrofen.feel.data.local.model.viewmodel;

import com.selrofen.feel.data.local.model.database.StressCoachSession;

public class HistoryModel {

    private StressCoachSession mOld;
    private StressCoachSession mCurrent;
    private StressCoachSession mLast;

    public StressCoachSession getOld() {
        return mOld;
    }

    public void setOld(StressCoachSession old) {
        mOld = old;
    }

    public StressCoachSession getCurrent() {
        return mCurrent;
    }

    public void setCurrent(StressCoachSession current) {
        mCurrent = current;
    }

    public StressCoachSession getLast() {
        return mLast;
    }

    public void setLast(StressCoachSession last) {
        mLast = last;
    }
}
