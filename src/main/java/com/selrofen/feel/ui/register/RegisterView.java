package com.selrofen.feel.ui.register;

import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.MvpView;

/**
 * View of the profile form, created from the tutorial or edited from the account screen.
 */
public interface RegisterView extends MvpView {

    /**
     * Receives the stored user on the main thread to fill the form.
     */
    void showUser(User user);

    /**
     * Called on the main thread once the user is stored.
     */
    void onUserSaved();
}
