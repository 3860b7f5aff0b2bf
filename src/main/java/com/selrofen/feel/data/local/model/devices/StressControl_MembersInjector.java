/*
 * Implements dagger's MembersInjector for StressControl. On each injectMembers call it takes a
 * DataManager from the provider and hands it to Device_MembersInjector.injectMDataManager, which
 * assigns the inherited mDataManager field. StressControl.loadDb depends on this before it runs
 * its query.
 */
package com.selrofen.feel.data.local.model.devices;

import com.selrofen.feel.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StressControl_MembersInjector implements MembersInjector<StressControl> {
  private final Provider<DataManager> mDataManagerProvider;

  public StressControl_MembersInjector(Provider<DataManager> mDataManagerProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<StressControl> create(Provider<DataManager> mDataManagerProvider) {  
      return new StressControl_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(StressControl instance) {  
    Device_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
