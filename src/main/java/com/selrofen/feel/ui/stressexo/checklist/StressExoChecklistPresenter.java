/*
 * Presenter for the checklist screen that holds the activity context and the data manager. It adds
 * nothing to attachView, and on detachView it unsubscribes its subscription if one has been set.
 */
package com.selrofen.feel.ui.stressexo.checklist;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscription;

public class StressExoChecklistPresenter extends BasePresenter<StressExoChecklistView> {

	private final DataManager mDataManager;
	private final Context mContext;
	private Subscription mSubscription;

	@Inject
	public StressExoChecklistPresenter(@ActivityContext Context context, DataManager dataManager) {
		mContext = context;
		mDataManager = dataManager;
	}

	@Override
	public void attachView(StressExoChecklistView mvpView) {
		super.attachView(mvpView);
	}

	@Override
	public void detachView() {
		super.detachView();

		if (mSubscription != null)
			mSubscription.unsubscribe();
	}
}
