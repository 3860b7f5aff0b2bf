package com.selrofen.feel.ui.register;

import com.selrofen.feel.ui.base.MvpView;

/**
 * View of the profile form, created from the tutorial or edited from the account screen.
 */
public interface RegisterView extends MvpView {
}
