/*
 * Builds the tutorial list and turns a chosen key into a screen to open, reporting both to the
 * attached view. loadTutorialList makes one model per key in Constants.explicativeTutorial, in
 * that order. Each model's title comes from the string resource whose name is the key.
 * loadTutorial maps a key to an intent. Both methods call checkViewAttached first, so attachView
 * must come before them.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;
import com.selrofen.feel.ui.stressexo.checklist.StressExoChecklistActivity;
import com.selrofen.feel.ui.tutorial.TutorialActivity;
import com.selrofen.feel.utils.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExplicativeListTutorialPresenter extends BasePresenter<ExplicativeListTutorialView> {

    private final Context mContext;

    @Inject
    public ExplicativeListTutorialPresenter(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(ExplicativeListTutorialView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void loadTutorialList() {
        checkViewAttached();
        List<ExplicativeListTutorialModel> explicativeListTutorialModels = new ArrayList<>();

        for (String key : Constants.explicativeTutorial) {
            ExplicativeListTutorialModel explicativeListTutorialModel = new ExplicativeListTutorialModel();
            explicativeListTutorialModel.setKey(key);
            // The key doubles as a string-resource name, so each key in the constant pairs with a
            // resource of that name.
            explicativeListTutorialModel.setTitle(DatabaseUtils.getStringResourceByName(mContext, key));
            explicativeListTutorialModels.add(explicativeListTutorialModel);
        }
        getMvpView().loadList(explicativeListTutorialModels);
    }

    public void loadTutorial(String key) {
        checkViewAttached();

        // The intent starts as a TutorialActivity intent, and the branches below add an "idx"
        // extra to choose the tutorial. A key matching none of the four branches launches it with
        // no extra. key must be non-null, because equals is called on it.
        Intent intent = TutorialActivity.getIntent(mContext, true);

        if (key.equals("why_feel")) {
            intent.putExtra("idx", Constants.CALL_TO_TUTO_WHY_FEEL);
        } else if (key.equals("how_to_coherence")) {
            intent.putExtra("idx", Constants.CALL_TO_TUTO_HOW_TO_COHERENCE);
        } else if (key.equals("level_choice")) {
            intent.putExtra("idx", Constants.CALL_TO_TUTO_LEVEL_CHOICE);
        } else if (key.equals("how_to_connect")) {
            Log.i("hehe", "starting last tuto");
            // This branch replaces the intent entirely, so the TutorialActivity intent built above
            // is discarded for this key.
            intent = StressExoChecklistActivity.getIntent(mContext);
        }
        getMvpView().launchIntent(intent);
    }
}
