/*
 * Implements dagger's MembersInjector for CoachStress. Each injectMembers call asks the provider
 * for a DataManager and passes it to Device_MembersInjector.injectMDataManager, which sets the
 * inherited mDataManager field. CoachStress.loadDb relies on this before it queries.
 */
package com.selrofen.feel.data.local.model.devices;

import com.selrofen.feel.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoachStress_MembersInjector implements MembersInjector<CoachStress> {
  private final Provider<DataManager> mDataManagerProvider;

  public CoachStress_MembersInjector(Provider<DataManager> mDataManagerProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CoachStress> create(Provider<DataManager> mDataManagerProvider) {  
      return new CoachStress_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(CoachStress instance) {  
    Device_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
