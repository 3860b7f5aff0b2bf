/*
 * Wraps ApplicationModule's provideStressControlService in a Factory. get() forwards to the static
 * proxy, which calls the module and rejects a null result.
 */
package com.selrofen.feel.injection.module;

import com.selrofen.feel.data.remote.StressControlService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideStressControlServiceFactory implements Factory<StressControlService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideStressControlServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public StressControlService get() {
    // Each call invokes the module method again, so repeated calls build new services unless a
    // caching provider wraps this factory.
    return provideStressControlService(module);
  }

  public static ApplicationModule_ProvideStressControlServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideStressControlServiceFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideStressControlService()}. */
  public static StressControlService provideStressControlService(ApplicationModule instance) {
    // Turns a null service into a NullPointerException carrying this message instead of returning
    // null.
    return Preconditions.checkNotNull(instance.provideStressControlService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
