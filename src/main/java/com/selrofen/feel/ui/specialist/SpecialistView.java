/*
 * Callback the presenter uses to hand a loaded Specialist to the screen.
 */
package com.selrofen.feel.ui.specialist;

import com.selrofen.feel.data.local.model.database.Specialist;
import com.selrofen.feel.ui.base.MvpView;

public interface SpecialistView extends MvpView{
    void showSpecialistData(Specialist specialist);
}
