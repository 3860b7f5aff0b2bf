package com.selrofen.feel.ui.base;

/**
 * Base interface that any class that wants to act as a View in the Model-View-Presenter pattern
 * must implement
 */
public interface MvpView {

}
