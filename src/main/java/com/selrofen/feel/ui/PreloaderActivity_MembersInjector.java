/*
 * Dagger member injector that fills PreloaderActivity's DataManager field from a provider when the
 * activity asks its component to inject it.
 */
package com.selrofen.feel.ui;

import com.selrofen.feel.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreloaderActivity_MembersInjector implements MembersInjector<PreloaderActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  public PreloaderActivity_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<PreloaderActivity> create(
      Provider<DataManager> mDataManagerProvider) {
    return new PreloaderActivity_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(PreloaderActivity instance) {
    // A value is fetched from the provider on every injection; whether it is the same DataManager
    // each time depends on how the provider is bound.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why the activity's field cannot be
   * private.
   */
  public static void injectMDataManager(PreloaderActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
