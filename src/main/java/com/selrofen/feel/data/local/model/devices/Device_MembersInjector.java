/*
 * Sets the package-private mDataManager field of a Device to a DataManager taken from the
 * provider. injectMembers asks the provider on each call. The static injectMDataManager performs
 * the assignment and is also used by the CoachStress and StressControl injectors.
 */
package com.selrofen.feel.data.local.model.devices;

import com.selrofen.feel.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Device_MembersInjector implements MembersInjector<Device> {
  private final Provider<DataManager> mDataManagerProvider;

  public Device_MembersInjector(Provider<DataManager> mDataManagerProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<Device> create(Provider<DataManager> mDataManagerProvider) {  
      return new Device_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(Device instance) {  
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Static so the subclass injectors in this package can set the field without holding a
   * Device_MembersInjector instance.
   */
  public static void injectMDataManager(Device instance, DataManager mDataManager) {  
    instance.mDataManager = mDataManager;
  }
}
