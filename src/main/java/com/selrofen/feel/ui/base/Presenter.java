package com.selrofen.feel.ui.base;

/**
 * Interface representing a Presenter in a Model-View-Presenter pattern.
 * V is the MVP View attached to the presenter.
 */
public interface Presenter<V extends MvpView> {

    /**
     * Attaches the MVP view. detachView is the matching release.
     */
    void attachView(V mvpView);

    void detachView();

}
