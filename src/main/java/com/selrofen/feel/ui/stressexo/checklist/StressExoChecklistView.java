/*
 * Contract for the checklist screen; it adds no methods beyond MvpView.
 */
package com.selrofen.feel.ui.stressexo.checklist;

import com.selrofen.feel.ui.base.MvpView;

public interface StressExoChecklistView extends MvpView {


}
