/*
 * Fills the presenter field of StressExoChecklistActivity for Dagger. injectMembers asks the
 * provider for a presenter on each call and hands it to the static injectMPresenter, which only
 * assigns the field.
 */
package com.selrofen.feel.ui.stressexo.checklist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StressExoChecklistActivity_MembersInjector implements MembersInjector<StressExoChecklistActivity> {
	private final Provider<StressExoChecklistPresenter> mPresenterProvider;

	public StressExoChecklistActivity_MembersInjector(Provider<StressExoChecklistPresenter> mPresenterProvider) {
		this.mPresenterProvider = mPresenterProvider;
	}

	public static MembersInjector<StressExoChecklistActivity> create(Provider<StressExoChecklistPresenter> mPresenterProvider) {
		return new StressExoChecklistActivity_MembersInjector(mPresenterProvider);
	}

	@Override
	public void injectMembers(StressExoChecklistActivity instance) {
		injectMPresenter(instance, mPresenterProvider.get());
	}

	/**
	 * Assigns straight to the activity's package-visible field, which this class can reach only
	 * because it shares the activity's package.
	 */
	public static void injectMPresenter(StressExoChecklistActivity instance, StressExoChecklistPresenter mPresenter) {
		instance.mPresenter = mPresenter;
	}
}
