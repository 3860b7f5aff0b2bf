/*
 * Connects the activity's @BindView fields to views found under a root view and sends clicks on
 * the toolbar back and check buttons to onBackPressed and onCheckPressed.
 * ButterKnife.bind(activity) finds this class by its name and returns it as the Unbinder that the
 * activity's onDestroy calls, and unbind then clears those fields and click listeners.
 */
package com.selrofen.feel.filters.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class CustomFiltersDatesActivity_ViewBinding implements Unbinder {
	private CustomFiltersDatesActivity target;
	private View     toolbarBackView;
	private View     toolbarCheckView;

	public CustomFiltersDatesActivity_ViewBinding(final CustomFiltersDatesActivity target) {
		// Uses the window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	public CustomFiltersDatesActivity_ViewBinding(final CustomFiltersDatesActivity target,
												  final View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
		// findRequiredView throws when the id is missing, naming the field and method in the
		// message; the view is kept so that unbind can remove its listener.
		View view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onBackPressed'");
		target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
		toolbarBackView = view;
		// DebouncingOnClickListener drops a click that arrives right after another one, so a
		// double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(final View p0) {
				target.onBackPressed();
			}
		});
		view = Utils.findRequiredView(source, R.id.toolbar_check_button, "field 'mToolbarCheck' and method 'onCheckPressed'");
		target.mToolbarCheck = Utils.castView(view, R.id.toolbar_check_button, "field 'mToolbarCheck'", ImageView.class);
		toolbarCheckView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(final View p0) {
				target.onCheckPressed();
			}
		});
		target.mFilterContent = Utils.findRequiredViewAsType(source, R.id.filter_date_content, "field 'mFilterContent'", NestedScrollView.class);
	}

	@Override
	public void unbind() {
		final CustomFiltersDatesActivity target = this.target;
		// target is cleared before anything else, so a second unbind call throws instead of
		// clearing again.
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mToolbar = null;
		target.mTitleToolbar = null;
		target.mToolbarBack = null;
		target.mToolbarCheck = null;
		target.mFilterContent = null;

		toolbarBackView.setOnClickListener(null);
		toolbarBackView = null;
		toolbarCheckView.setOnClickListener(null);
		toolbarCheckView = null;
	}
}
