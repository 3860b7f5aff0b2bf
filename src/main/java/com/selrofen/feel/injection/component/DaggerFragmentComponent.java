/*
 * Implements FragmentComponent by giving each supported fragment a newly built presenter. Builder
 * collects a FragmentModule and an ApplicationComponent, and build() refuses to create the
 * component until both are set. Each public inject call goes to a private injectX method. That
 * method builds the matching presenter from two sources: the module's activity context and the
 * application component's dataManager(). It then stores the presenter in the fragment through that
 * fragment's members injector. No presenter is cached, so injecting the same fragment twice gives
 * it two different presenter objects.
 */
package com.selrofen.feel.injection.component;

import com.selrofen.feel.injection.module.FragmentModule;
import com.selrofen.feel.injection.module.FragmentModule_ProvideContextFactory;
import com.selrofen.feel.ui.fragment.advice.FragmentZenAdvice;
import com.selrofen.feel.ui.fragment.advice.FragmentZenAdvicePresenter;
import com.selrofen.feel.ui.fragment.advice.FragmentZenAdvice_MembersInjector;
import com.selrofen.feel.ui.fragment.goals.GoalsFragment;
import com.selrofen.feel.ui.fragment.goals.GoalsFragmentPresenter;
import com.selrofen.feel.ui.fragment.goals.GoalsFragment_MembersInjector;
import com.selrofen.feel.ui.fragment.history.FragmentZenHistory;
import com.selrofen.feel.ui.fragment.history.FragmentZenHistoryPresenter;
import com.selrofen.feel.ui.fragment.history.FragmentZenHistory_MembersInjector;
import com.selrofen.feel.ui.fragment.history.dailygoals.FragmentZenDailyGoals;
import com.selrofen.feel.ui.fragment.history.dailygoals.FragmentZenDailyGoalsPresenter;
import com.selrofen.feel.ui.fragment.history.dailygoals.FragmentZenDailyGoals_MembersInjector;
import com.selrofen.feel.ui.fragment.session.FragmentZenSession;
import com.selrofen.feel.ui.fragment.session.FragmentZenSessionPresenter;
import com.selrofen.feel.ui.fragment.session.FragmentZenSession_MembersInjector;
import com.selrofen.feel.ui.fragment.synthesis.FragmentZenSynthesis;
import com.selrofen.feel.ui.fragment.synthesis.FragmentZenSynthesisPresenter;
import com.selrofen.feel.ui.fragment.synthesis.FragmentZenSynthesis_MembersInjector;
import com.selrofen.feel.ui.menu.FragmentMenu;
import com.selrofen.feel.ui.menu.FragmentMenuPresenter;
import com.selrofen.feel.ui.menu.FragmentMenu_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Source of the context argument that every presenter getter passes first, through
   * FragmentModule_ProvideContextFactory.
   */
  private final FragmentModule fragmentModule;

  /**
   * Source of dataManager() for every presenter; it is asked again on each presenter build rather
   * than read once.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Only Builder.build() calls this, after it has checked that neither argument is null.
   */
  private DaggerFragmentComponent(FragmentModule fragmentModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.fragmentModule = fragmentModuleParam;
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each presenter getter follows this shape: context first, data manager second. If dataManager()
   * returns null, checkNotNull throws a NullPointerException with the given message before any
   * presenter exists.
   */
  private FragmentZenSessionPresenter getFragmentZenSessionPresenter() {
    return new FragmentZenSessionPresenter(
        FragmentModule_ProvideContextFactory.provideContext(fragmentModule),
        Preconditions
            .checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private GoalsFragmentPresenter getGoalsFragmentPresenter() {
    return new GoalsFragmentPresenter(FragmentModule_ProvideContextFactory.provideContext(fragmentModule),
        Preconditions
            .checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private FragmentZenSynthesisPresenter getFragmentZenSynthesisPresenter() {
    return new FragmentZenSynthesisPresenter(
        FragmentModule_ProvideContextFactory.provideContext(fragmentModule),
        Preconditions
            .checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private FragmentMenuPresenter getFragmentMenuPresenter() {
    return new FragmentMenuPresenter(FragmentModule_ProvideContextFactory.provideContext(fragmentModule),
        Preconditions
            .checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private FragmentZenHistoryPresenter getFragmentZenHistoryPresenter() {
    return new FragmentZenHistoryPresenter(
        FragmentModule_ProvideContextFactory.provideContext(fragmentModule),
        Preconditions
            .checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private FragmentZenDailyGoalsPresenter getFragmentZenDailyGoalsPresenter() {
    return new FragmentZenDailyGoalsPresenter(FragmentModule_ProvideContextFactory.provideContext(fragmentModule),
        Preconditions
            .checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private FragmentZenAdvicePresenter getFragmentZenAdvicePresenter() {
    return new FragmentZenAdvicePresenter(FragmentModule_ProvideContextFactory.provideContext(fragmentModule),
        Preconditions
            .checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Java picks the overload by the static type of the argument, so a fragment passed as a plain
   * Fragment would not compile against these methods.
   */
  @Override
  public void inject(FragmentZenSession fragment) {
    injectFragmentZenSession(fragment);
  }

  @Override
  public void inject(GoalsFragment fragment) {
    injectGoalsFragment(fragment);
  }

  @Override
  public void inject(FragmentZenSynthesis fragment) {
    injectFragmentZenSynthesis(fragment);
  }

  @Override
  public void inject(FragmentMenu fragment) {
    injectFragmentMenu(fragment);
  }

  @Override
  public void inject(FragmentZenHistory fragment) {
    injectFragmentZenHistory(fragment);
  }

  @Override
  public void inject(FragmentZenDailyGoals fragment) {
    injectFragmentZenDailyGoals(fragment);
  }

  @Override
  public void inject(FragmentZenAdvice fragment) {
    injectFragmentZenAdvice(fragment);
  }

  /**
   * Returns the same instance it received; the public inject methods ignore that return value, so
   * the fragment is changed in place.
   */
  private FragmentZenSession injectFragmentZenSession(FragmentZenSession instance) {
    FragmentZenSession_MembersInjector.injectMPresenter(instance, getFragmentZenSessionPresenter());
    return instance;
  }

  private GoalsFragment injectGoalsFragment(GoalsFragment instance) {
    GoalsFragment_MembersInjector.injectMPresenter(instance, getGoalsFragmentPresenter());
    return instance;
  }

  private FragmentZenSynthesis injectFragmentZenSynthesis(FragmentZenSynthesis instance) {
    FragmentZenSynthesis_MembersInjector.injectMPresenter(instance, getFragmentZenSynthesisPresenter());
    return instance;
  }

  private FragmentMenu injectFragmentMenu(FragmentMenu instance) {
    FragmentMenu_MembersInjector.injectMPresenter(instance, getFragmentMenuPresenter());
    return instance;
  }

  private FragmentZenHistory injectFragmentZenHistory(FragmentZenHistory instance) {
    FragmentZenHistory_MembersInjector.injectMPresenter(instance, getFragmentZenHistoryPresenter());
    return instance;
  }

  private FragmentZenDailyGoals injectFragmentZenDailyGoals(FragmentZenDailyGoals instance) {
    FragmentZenDailyGoals_MembersInjector.injectMPresenter(instance, getFragmentZenDailyGoalsPresenter());
    return instance;
  }

  private FragmentZenAdvice injectFragmentZenAdvice(FragmentZenAdvice instance) {
    FragmentZenAdvice_MembersInjector.injectMPresenter(instance, getFragmentZenAdvicePresenter());
    return instance;
  }

  /**
   * Both setters are required, and each may be called again to replace an earlier value before
   * build().
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModuleParam) {
      // Rejects null here, so a null argument fails at the call site instead of surfacing later as
      // a missing-module error in build().
      this.fragmentModule = Preconditions.checkNotNull(fragmentModuleParam);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    /**
     * Each call creates a separate component sharing the same module and application component
     * objects.
     */
    public FragmentComponent build() {
      // The checks run in this order, so when neither value is set the message names
      // FragmentModule, not ApplicationComponent.
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(fragmentModule, applicationComponent);
    }
  }
}
