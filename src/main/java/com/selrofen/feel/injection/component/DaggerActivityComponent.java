/*
 * Builds the activity-level object graph. The builder gathers an ActivityModule and the parent
 * ApplicationComponent, and each inject call hands a newly built presenter, or for the preloader
 * the DataManager, to the screen through its members injector. Presenters draw DataManager,
 * PoService and the application Context from the parent and guard each with a not-null check,
 * while some take the activity Context from ActivityModule instead. No field caches anything, so
 * every inject call constructs new presenters, while objects from the parent are shared as far as
 * the parent's own scoping allows.
 */
package com.selrofen.feel.injection.component;

import com.selrofen.feel.injection.module.ActivityModule;
import com.selrofen.feel.injection.module.ActivityModule_ProvideContextFactory;
import com.selrofen.feel.ui.PreloaderActivity;
import com.selrofen.feel.ui.PreloaderActivity_MembersInjector;
import com.selrofen.feel.ui.StartScreenActivity;
import com.selrofen.feel.ui.account.AccountActivity;
import com.selrofen.feel.ui.account.AccountActivity_MembersInjector;
import com.selrofen.feel.ui.account.AccountPresenter;
import com.selrofen.feel.ui.detail.DetailZenActivity;
import com.selrofen.feel.ui.detail.DetailZenActivity_MembersInjector;
import com.selrofen.feel.ui.detail.DetailZenPresenter;
import com.selrofen.feel.ui.faq.FaqListActivity;
import com.selrofen.feel.ui.faq.FaqListActivity_MembersInjector;
import com.selrofen.feel.ui.faq.FaqListPresenter;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.main.ZenActivity_MembersInjector;
import com.selrofen.feel.ui.main.ZenPresenter;
import com.selrofen.feel.ui.parameters.ZenParametersActivity;
import com.selrofen.feel.ui.parameters.ZenParametersActivity_MembersInjector;
import com.selrofen.feel.ui.parameters.ZenParametersPresenter;
import com.selrofen.feel.ui.register.RegisterActivity;
import com.selrofen.feel.ui.register.RegisterActivity_MembersInjector;
import com.selrofen.feel.ui.register.RegisterPresenter;
import com.selrofen.feel.ui.specialist.SpecialistActivity;
import com.selrofen.feel.ui.specialist.SpecialistActivity_MembersInjector;
import com.selrofen.feel.ui.specialist.SpecialistPresenter;
import com.selrofen.feel.ui.stressexo.base.StressExoBaseActivity;
import com.selrofen.feel.ui.stressexo.checklist.StressExoChecklistActivity;
import com.selrofen.feel.ui.stressexo.checklist.StressExoChecklistActivity_MembersInjector;
import com.selrofen.feel.ui.stressexo.checklist.StressExoChecklistPresenter;
import com.selrofen.feel.ui.stressexo.oximeter.StressExoBleActivity;
import com.selrofen.feel.ui.stressexo.oximeter.StressExoBleActivity_MembersInjector;
import com.selrofen.feel.ui.stressexo.oximeter.StressExoBlePresenter;
import com.selrofen.feel.ui.tutorial.TutorialActivity;
import com.selrofen.feel.ui.tutorial.TutorialActivity_MembersInjector;
import com.selrofen.feel.ui.tutorial.TutorialPresenter;
import com.selrofen.feel.ui.tutorial.explicative.ExplicativeListTutorialActivity;
import com.selrofen.feel.ui.tutorial.explicative.ExplicativeListTutorialActivity_MembersInjector;
import com.selrofen.feel.ui.tutorial.explicative.ExplicativeListTutorialAdapter;
import com.selrofen.feel.ui.tutorial.explicative.ExplicativeListTutorialPresenter;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Source of the activity Context for the presenters and the adapter that need it.
   */
  private final ActivityModule activityModule;

  /**
   * Parent graph; only its provision methods context(), dataManager() and poService() are
   * reachable from here.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * arguments are present.
   */
  private DaggerActivityComponent(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    this.activityModule = activityModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each get*Presenter builds a new presenter per call; checkNotNull turns a null from the
   * parent's provision method into a NullPointerException with this message instead of passing
   * null into the constructor.
   */
  private RegisterPresenter getRegisterPresenter() {
    return new RegisterPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private SpecialistPresenter getSpecialistPresenter() {
    return new SpecialistPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private TutorialPresenter getTutorialPresenter() {
    return new TutorialPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private AccountPresenter getAccountPresenter() {
    return new AccountPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes DataManager then PoService, in the constructor's parameter order, both from the parent.
   */
  private DetailZenPresenter getDetailZenPresenter() {
    return new DetailZenPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.poService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Receives the application-wide Context from the parent, not the activity Context from
   * ActivityModule.
   */
  private ZenParametersPresenter getZenParametersPresenter() {
    return new ZenParametersPresenter(Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.poService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Here the Context comes from ActivityModule, so the presenter holds this activity's context
   * rather than the application's.
   */
  private ZenPresenter getZenPresenter() {
    return new ZenPresenter(ActivityModule_ProvideContextFactory.provideContext(activityModule), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same mix as ZenPresenter: the activity Context plus the parent's DataManager.
   */
  private StressExoChecklistPresenter getStressExoChecklistPresenter() {
    return new StressExoChecklistPresenter(ActivityModule_ProvideContextFactory.provideContext(activityModule), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private FaqListPresenter getFaqListPresenter() {
    return new FaqListPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Needs only the activity Context and nothing from the parent graph.
   */
  private ExplicativeListTutorialPresenter getExplicativeListTutorialPresenter() {
    return new ExplicativeListTutorialPresenter(ActivityModule_ProvideContextFactory.provideContext(activityModule));
  }

  /**
   * Built the same way as its presenter but by a separate constructor call, so the adapter and the
   * presenter are distinct objects.
   */
  private ExplicativeListTutorialAdapter getExplicativeListTutorialAdapter() {
    return new ExplicativeListTutorialAdapter(ActivityModule_ProvideContextFactory.provideContext(activityModule));
  }

  /**
   * Same three dependencies as ZenParametersPresenter, again using the application Context.
   */
  private StressExoBlePresenter getStressExoBlePresenter() {
    return new StressExoBlePresenter(Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.poService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each public inject delegates to a private inject helper and discards the instance that helper
   * returns.
   */
  @Override
  public void inject(PreloaderActivity activity) {
    injectPreloaderActivity(activity);
  }

  @Override
  public void inject(StartScreenActivity activity) {
  }

  @Override
  public void inject(AccountActivity activity) {
    injectAccountActivity(activity);
  }

  @Override
  public void inject(DetailZenActivity activity) {
    injectDetailZenActivity(activity);
  }

  @Override
  public void inject(FaqListActivity activity) {
    injectFaqListActivity(activity);
  }

  @Override
  public void inject(ZenActivity activity) {
    injectZenActivity(activity);
  }

  @Override
  public void inject(ZenParametersActivity activity) {
    injectZenParametersActivity(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(SpecialistActivity activity) {
    injectSpecialistActivity(activity);
  }

  @Override
  public void inject(StressExoBaseActivity activity) {
  }

  @Override
  public void inject(StressExoChecklistActivity activity) {
    injectStressExoChecklistActivity(activity);
  }

  @Override
  public void inject(StressExoBleActivity activity) {
    injectStressExoBleActivity(activity);
  }

  @Override
  public void inject(TutorialActivity activity) {
    injectTutorialActivity(activity);
  }

  @Override
  public void inject(ExplicativeListTutorialActivity activity) {
    injectExplicativeListTutorialActivity(activity);
  }

  /**
   * Sets the presenter field through its members injector; injecting the same activity twice
   * replaces the first presenter with a second, new one.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    RegisterActivity_MembersInjector.injectMPresenter(instance, getRegisterPresenter());
    return instance;
  }

  private SpecialistActivity injectSpecialistActivity(SpecialistActivity instance) {
    SpecialistActivity_MembersInjector.injectMPresenter(instance, getSpecialistPresenter());
    return instance;
  }

  private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
    TutorialActivity_MembersInjector.injectMPresenter(instance, getTutorialPresenter());
    return instance;
  }

  private AccountActivity injectAccountActivity(AccountActivity instance) {
    AccountActivity_MembersInjector.injectMPresenter(instance, getAccountPresenter());
    return instance;
  }

  private DetailZenActivity injectDetailZenActivity(DetailZenActivity instance) {
    DetailZenActivity_MembersInjector.injectMPresenter(instance, getDetailZenPresenter());
    return instance;
  }

  private ZenParametersActivity injectZenParametersActivity(ZenParametersActivity instance) {
    ZenParametersActivity_MembersInjector.injectMPresenter(instance, getZenParametersPresenter());
    return instance;
  }

  private ZenActivity injectZenActivity(ZenActivity instance) {
    ZenActivity_MembersInjector.injectMPresenter(instance, getZenPresenter());
    return instance;
  }

  private StressExoChecklistActivity injectStressExoChecklistActivity(StressExoChecklistActivity instance) {
    StressExoChecklistActivity_MembersInjector.injectMPresenter(instance, getStressExoChecklistPresenter());
    return instance;
  }

  /**
   * The preloader gets the DataManager itself instead of a presenter, namely whatever the parent's
   * dataManager() returns.
   */
  private PreloaderActivity injectPreloaderActivity(PreloaderActivity instance) {
    PreloaderActivity_MembersInjector.injectMDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FaqListActivity injectFaqListActivity(FaqListActivity instance) {
    FaqListActivity_MembersInjector.injectMPresenter(instance, getFaqListPresenter());
    return instance;
  }

  /**
   * Sets two fields in order, presenter first and then adapter, and each reads the activity
   * Context from the module separately.
   */
  private ExplicativeListTutorialActivity injectExplicativeListTutorialActivity(ExplicativeListTutorialActivity instance) {
    ExplicativeListTutorialActivity_MembersInjector.injectMPresenter(instance, getExplicativeListTutorialPresenter());
    ExplicativeListTutorialActivity_MembersInjector.injectMAdapter(instance, getExplicativeListTutorialAdapter());
    return instance;
  }

  private StressExoBleActivity injectStressExoBleActivity(StressExoBleActivity instance) {
    StressExoBleActivity_MembersInjector.injectMPresenter(instance, getStressExoBlePresenter());
    return instance;
  }

  /**
   * Collects the two required dependencies; the setters reject null at once and build() rejects
   * any that were never set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Calling this again replaces the earlier module; a null argument throws NullPointerException
     * here rather than at build time.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing class; for example,
     * build() after only applicationComponent(...) fails on ActivityModule before anything is
     * constructed.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerActivityComponent(activityModule, applicationComponent);
    }
  }
}
