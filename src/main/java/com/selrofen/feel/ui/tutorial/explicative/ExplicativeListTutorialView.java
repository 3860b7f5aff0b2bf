/*
 * Callbacks the presenter uses to hand the built tutorial list to the screen and to have it start
 * an intent.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import android.content.Intent;

import com.selrofen.feel.ui.base.MvpView;

import java.util.List;

public interface ExplicativeListTutorialView extends MvpView {
    void loadList(List<ExplicativeListTutorialModel> explicativeListTutorialModels);

    void launchIntent(Intent intent);
}
