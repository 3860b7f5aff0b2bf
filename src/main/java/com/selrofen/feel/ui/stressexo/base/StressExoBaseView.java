/*
 * Contract for a stress exercise screen to be told that a StressCoachSession was saved.
 */
package com.selrofen.feel.ui.stressexo.base;

import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.base.MvpView;

public interface StressExoBaseView extends MvpView {

	void sessionSaved(StressCoachSession session);
}
