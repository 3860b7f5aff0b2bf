/*
 * Declares the per-activity injection graph, which depends on ApplicationComponent for app-wide
 * objects and adds ActivityModule. Each inject method fills the injectable fields of one screen
 * type. The builder in DaggerActivityComponent requires both a module and an application
 * component, so the application graph must exist before any activity graph is built.
 */
package com.selrofen.feel.injection.component;

import com.selrofen.feel.injection.PerActivity;
import com.selrofen.feel.injection.module.ActivityModule;
import com.selrofen.feel.ui.PreloaderActivity;
import com.selrofen.feel.ui.StartScreenActivity;
import com.selrofen.feel.ui.account.AccountActivity;
import com.selrofen.feel.ui.detail.DetailZenActivity;
import com.selrofen.feel.ui.faq.FaqListActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.parameters.ZenParametersActivity;
import com.selrofen.feel.ui.register.RegisterActivity;
import com.selrofen.feel.ui.specialist.SpecialistActivity;
import com.selrofen.feel.ui.stressexo.base.StressExoBaseActivity;
import com.selrofen.feel.ui.stressexo.checklist.StressExoChecklistActivity;
import com.selrofen.feel.ui.stressexo.oximeter.StressExoBleActivity;
import com.selrofen.feel.ui.tutorial.TutorialActivity;
import com.selrofen.feel.ui.tutorial.explicative.ExplicativeListTutorialActivity;

import dagger.Component;

/**
 * Bound to PerActivity, so any binding scoped PerActivity lives as long as one component instance.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Each overload takes a concrete type, so a subclass passed through a parent-typed reference
     * picks the parent's overload and its own fields stay unset.
     */
    void inject(PreloaderActivity activity);
    void inject(StartScreenActivity activity);
    void inject(AccountActivity activity);
    void inject(DetailZenActivity activity);
    void inject(FaqListActivity activity);
    void inject(ZenActivity activity);
    void inject(ZenParametersActivity activity);
    void inject(RegisterActivity activity);
    void inject(SpecialistActivity activity);
    void inject(StressExoBaseActivity activity);
    void inject(StressExoChecklistActivity activity);
    void inject(StressExoBleActivity activity);
    void inject(TutorialActivity activity);
    void inject(ExplicativeListTutorialActivity activity);
}
