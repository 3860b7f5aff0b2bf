/*
 * Creates FragmentZenSynthesisPresenter instances for Dagger. get reads both providers on every
 * call and constructs a new presenter each time, so any scoping must come from whatever wraps this
 * factory. newInstance builds a presenter from a context and a DataManager the caller already
 * holds.
 */
package com.selrofen.feel.ui.fragment.synthesis;

import android.content.Context;

import com.selrofen.feel.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentZenSynthesisPresenter_Factory
    implements Factory<FragmentZenSynthesisPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public FragmentZenSynthesisPresenter_Factory(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {  
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FragmentZenSynthesisPresenter get() {  
    // Each call gives a separate presenter with its own CompositeSubscription.
    return new FragmentZenSynthesisPresenter(contextProvider.get(), dataManagerProvider.get());  }

  public static FragmentZenSynthesisPresenter_Factory create(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {  
    return new FragmentZenSynthesisPresenter_Factory(contextProvider, dataManagerProvider);
  }
  
  /** Proxies {@link FragmentZenSynthesisPresenter#FragmentZenSynthesisPresenter} */
  public static FragmentZenSynthesisPresenter newInstance(Context context, DataManager dataManager) {  
    return new FragmentZenSynthesisPresenter(context, dataManager);
  }
}
