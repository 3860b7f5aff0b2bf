/*
 * Fills a ZenReminderReceiver's mDataManager from a DataManager provider: injectMembers calls the
 * provider's get once per call and stores the result.
 */
package com.selrofen.feel.zen;

import com.selrofen.feel.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the DataManager into a ZenReminderReceiver that the system created.
 */
public final class ZenReminderReceiver_MembersInjector implements MembersInjector<ZenReminderReceiver> {
  private final Provider<DataManager> mDataManagerProvider;

  public ZenReminderReceiver_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<ZenReminderReceiver> create(Provider<DataManager> mDataManagerProvider) {
    return new ZenReminderReceiver_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(ZenReminderReceiver instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Assigns the field directly, so mDataManager must stay non-private and in this package; callers
   * already holding a DataManager can use this without a provider.
   */
  public static void injectMDataManager(ZenReminderReceiver instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
