/*
 * Connects a FragmentZenHistory to its inflated layout. The constructor finds the back and next
 * buttons and the two header blocks by resource id and stores them in the fragment's fields, and
 * unbind releases them. A missing view, or one of the wrong type, makes the lookup fail at once,
 * and the error message names the quoted field.
 */
package com.selrofen.feel.ui.fragment.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrofen.feel.R;

public class FragmentZenHistory_ViewBinding implements Unbinder {
    private FragmentZenHistory target;

    public FragmentZenHistory_ViewBinding(FragmentZenHistory target, View source) {
        this.target = target;

        target.mImageButtonBack = Utils.findRequiredViewAsType(source, R.id.imageButtonZenHistoryBack, "field 'mImageButtonBack'", ImageButton.class);
        target.mImageButtonNext = Utils.findRequiredViewAsType(source, R.id.imageButtonZenHistoryNext, "field 'mImageButtonNext'", ImageButton.class);
        target.mBlocHeader = Utils.findRequiredViewAsType(source, R.id.bloc_viewpager, "field 'mBlocHeader'", RelativeLayout.class);
        target.mBlocFilter = Utils.findRequiredViewAsType(source, R.id.bloc_filter_day_week_month, "field 'mBlocFilter'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FragmentZenHistory target = this.target;
        // Unbinding twice is an error, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageButtonBack = null;
        target.mImageButtonNext = null;
        target.mBlocHeader = null;
        target.mBlocFilter = null;
    }
}
