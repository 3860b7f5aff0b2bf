/*
 * Defines the callbacks FragmentZenSynthesisPresenter makes into its screen: today's session list,
 * stress-factor counts, which of the two blocs to show, and the advice to display.
 */
package com.selrofen.feel.ui.fragment.synthesis;

import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.data.remote.models.advice.Advice;
import com.selrofen.feel.ui.base.MvpView;

import java.util.List;

public interface FragmentZenSynthesisView extends MvpView {
    void loadStressCoachSession(List<StressCoachSession> stressCoachSessions);
    void loadStressFactors(ReasonsCount listStressFactor);
    void showBlocFirstTime();
    void showBlocNotFirstTime();
    void setLatestAdvice(Advice advice);
}
