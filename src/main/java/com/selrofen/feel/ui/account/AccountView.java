/*
 * Callbacks through which AccountPresenter delivers the loaded user and specialist to the screen
 * on the main thread.
 */
package com.selrofen.feel.ui.account;

import com.selrofen.feel.data.local.model.database.Specialist;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.MvpView;

public interface AccountView extends MvpView {

    void loadUser(User user);

    void loadSpecialist(Specialist specialist);
}
