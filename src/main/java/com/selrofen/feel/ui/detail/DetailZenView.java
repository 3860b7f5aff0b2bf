/*
 * Callbacks the detail presenter uses to hand each loaded context, reason and session to the
 * screen, called on the main thread from each load's onNext.
 */
package com.selrofen.feel.ui.detail;

import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.base.MvpView;

public interface DetailZenView extends MvpView {
    void loadContextStress(ContextStress contextStress);

    void loadReason(Reason reason);

    void loadSession(StressCoachSession stressCoachSession);
}
