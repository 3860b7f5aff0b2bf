/*
 * Sets the mPreferencesHelper field of a RefreshTokenAuthenticator from a PreferenceHelper
 * provider. injectMembers fetches one value from the provider on each call and hands it to the
 * static injectMPreferencesHelper, which callers can also use directly with a value they already
 * hold.
 */
package com.selrofen.feel.data.remote;

import com.selrofen.feel.data.local.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshTokenAuthenticator_MembersInjector implements MembersInjector<RefreshTokenAuthenticator> {
  private final Provider<PreferenceHelper> mPreferencesHelperProvider;

  public RefreshTokenAuthenticator_MembersInjector(Provider<PreferenceHelper> mPreferencesHelperProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  @Override
  public void injectMembers(RefreshTokenAuthenticator instance) {
    // The provider is asked on every injection, so whether instances share a helper depends on the
    // provider's scope.
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static MembersInjector<RefreshTokenAuthenticator> create(Provider<PreferenceHelper> mPreferencesHelperProvider) {
    return new RefreshTokenAuthenticator_MembersInjector(mPreferencesHelperProvider);
  }

  public static void injectMPreferencesHelper(RefreshTokenAuthenticator instance, PreferenceHelper mPreferencesHelper) {
    // Writes the field directly, which needs mPreferencesHelper to be visible from this package
    // rather than private.
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
