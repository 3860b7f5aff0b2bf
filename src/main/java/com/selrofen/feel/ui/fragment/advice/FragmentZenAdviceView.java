/*
 * The callbacks the advice presenter uses to hand over results and close the loading indicator.
 */
package com.selrofen.feel.ui.fragment.advice;

import com.selrofen.feel.data.remote.models.advice.Advices;
import com.selrofen.feel.ui.base.MvpView;

public interface FragmentZenAdviceView extends MvpView {
    void updateList(Advices advices);
    void dismissProgress();
}
