package com.selrofen.feel.ui.menu;

import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.MvpView;

/**
 * View of Menu Fragment.
 * </p>
 * Method called by mPresenter to display data.
 */
public interface FragmentMenuView extends MvpView {
    /**
     * Receives the user to display.
     */
    void loadUser(User user);
}
