package com.selrofen.feel.ui.main;

import com.selrofen.feel.data.local.model.database.Evaluation;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.ui.base.MvpView;

/**
 * View of Zen
 * </p>
 * Methods called by presenter to display data.
 */
public interface ZenView extends MvpView {
    void loadStressGoals(StressGoals stressGoals);
    /**
     * Called only after a save made with isValidate true.
     */
    void refreshView(StressGoals stressGoals);
    /**
     * Receives the goals found for the requested date.
     */
    void handleValidate(StressGoals stressGoals);
    void displayEvaluationDialog(Evaluation evaluation);
}
