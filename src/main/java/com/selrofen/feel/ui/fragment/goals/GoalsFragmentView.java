/*
 * The callbacks GoalsFragmentPresenter uses to give the goals screen a loaded StressCoach and to
 * report switch clicks.
 */
package com.selrofen.feel.ui.fragment.goals;

import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.ui.base.MvpView;

public interface GoalsFragmentView extends MvpView {
    void onClickSwitch(StressCoach stressCoach, boolean isChecked);
    void updateSwitch(StressCoach stressCoach);
}
