/*
 * Callbacks the presenter uses to hand loaded data back to the tutorial screen: the current user,
 * and the last stress coach together with the clicked view.
 */
package com.selrofen.feel.ui.tutorial;

import android.view.View;

import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.MvpView;

/**
 * Tutorial view
 */

public interface TutorialView extends MvpView {
    void loadUser(User user);

    void handleClickValidate(StressCoach stressCoach, View v);
}
