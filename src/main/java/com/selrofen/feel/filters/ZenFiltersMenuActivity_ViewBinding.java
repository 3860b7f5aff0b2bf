/*
 * Connects the activity's toolbar fields to views found under a root view, and forwards clicks on
 * the back and check buttons to onBackPressed and onCheckPressed. The activity's ButterKnife.bind
 * call creates this object. unbind, run from onDestroy, undoes every assignment, and a second
 * unbind throws.
 */
package com.selrofen.feel.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class ZenFiltersMenuActivity_ViewBinding implements Unbinder {
    private ZenFiltersMenuActivity target;

    /**
     * Kept so that unbind can detach the listeners from the two clickable views.
     */
    private View view7f0a0304;
    private View view7f0a0307;

    public ZenFiltersMenuActivity_ViewBinding(ZenFiltersMenuActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ZenFiltersMenuActivity_ViewBinding(final ZenFiltersMenuActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBack' and method 'onBackPressed'");
        target.mToolbarBack = Utils.castView(view, R.id.toolbar_back_button, "field 'mToolbarBack'", ImageView.class);
        view7f0a0304 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a double tap does not run onBackPressed twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });

        view = Utils.findRequiredView(source, R.id.toolbar_check_button, "field 'mToolbarCheck' and method 'onCheckPressed'");
        target.mToolbarCheck = Utils.castView(view, R.id.toolbar_check_button, "field 'mToolbarCheck'", ImageView.class);
        view7f0a0307 = view;
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onCheckPressed();
            }
        });
    }

    @Override
    public void unbind () {
        ZenFiltersMenuActivity target = this.target;
        // Guards against a second unbind, which would otherwise find the view fields already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTitleToolbar = null;
        target.mToolbarBack = null;
        target.mToolbarCheck = null;

        // Removing the listeners drops their reference to the target activity.
        view7f0a0304.setOnClickListener(null);
        view7f0a0304 = null;
        view7f0a0307.setOnClickListener(null);
        view7f0a0307 = null;
    }
}
