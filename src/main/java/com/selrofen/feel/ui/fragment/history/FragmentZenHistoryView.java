/*
 * Calls the presenter makes on its view: the empty state, the period labels, the back and next
 * buttons, the current period's sessions and reason counts, and a filter reset on each load.
 */
package com.selrofen.feel.ui.fragment.history;

import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.ui.base.MvpView;

import java.util.List;

public interface FragmentZenHistoryView extends MvpView{
    void showNoData();
    void setStressFactors(final int currentFilter, final String currentPeriod, final ReasonsCount reasonsCount);
    void setDatas(final int currentFilter,List<StressCoachSession> stressCoachSessions);
    /**
     * Receives the previous, current and next labels in that order; a missing period arrives as
     * null.
     */
    void updateUi(String smallDate, String period, String bigDate);
    void onDataLoad();
    void enableButton(final boolean enableButtonBack, final boolean enableButtonNext);
    void resetVisibleFilter(int currentFilter);
}
