/*
 * Callbacks the presenter uses to hand the unfiltered SessionModel and the filtered
 * SessionFilterModel back to the fragment.
 */
package com.selrofen.feel.ui.fragment.session;

import com.selrofen.feel.data.local.model.viewmodel.SessionFilterModel;
import com.selrofen.feel.data.local.model.viewmodel.SessionModel;
import com.selrofen.feel.ui.base.MvpView;

public interface FragmentZenSessionView extends MvpView {
    void setSessionModel(SessionModel sessionModel);

    void showMainView(SessionFilterModel sessionFilterModel);

}
