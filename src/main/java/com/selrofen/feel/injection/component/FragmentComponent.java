/*
 * Declares the per-fragment injection graph: it draws dataManager() from ApplicationComponent and
 * the activity context from FragmentModule. Each inject overload fills in the presenter field of
 * one fragment type, so a caller must build the component with both dependencies and call inject
 * before the fragment uses its presenter.
 */
package com.selrofen.feel.injection.component;

import com.selrofen.feel.injection.PerFragment;
import com.selrofen.feel.injection.module.FragmentModule;
import com.selrofen.feel.ui.fragment.advice.FragmentZenAdvice;
import com.selrofen.feel.ui.fragment.goals.GoalsFragment;
import com.selrofen.feel.ui.fragment.history.FragmentZenHistory;
import com.selrofen.feel.ui.fragment.history.dailygoals.FragmentZenDailyGoals;
import com.selrofen.feel.ui.fragment.session.FragmentZenSession;
import com.selrofen.feel.ui.fragment.synthesis.FragmentZenSynthesis;
import com.selrofen.feel.ui.menu.FragmentMenu;

import dagger.Component;

@PerFragment
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * Adding a fragment type here requires its presenter to be constructible from the context and
     * data manager that this component can reach.
     */
    void inject(FragmentZenSession fragmentZenSession);
    void inject(GoalsFragment goalsFragment);
    void inject(FragmentZenSynthesis fragmentZenSynthesis);
    void inject(FragmentMenu fragmentMenu);
    void inject(FragmentZenHistory fragmentZenHistory);
    void inject(FragmentZenDailyGoals fragmentZenDailyGoals);
    void inject(FragmentZenAdvice fragmentZenAdvice);
}
