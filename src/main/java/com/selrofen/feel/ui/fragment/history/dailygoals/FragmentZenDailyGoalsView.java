/*
 * Contract the daily-goals presenter uses to push loaded goals back to its fragment.
 */
package com.selrofen.feel.ui.fragment.history.dailygoals;

import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.ui.base.MvpView;

public interface FragmentZenDailyGoalsView extends MvpView {

    void updateUi(StressGoals stressGoals);

}
