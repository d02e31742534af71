/*
 * Creates a new ViewHolderFactory on every get(), using the BaseFragment that componentProvider
 * returns at that moment. Each factory is therefore tied to whichever fragment the provider
 * supplies when it is asked.
 */
package com.lanvonex.mobile.adpater.viewholder;

import com.lanvonex.core.ui.BaseFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewHolderFactory_Factory implements Factory<ViewHolderFactory> {
  private final Provider<BaseFragment> componentProvider;

  public ViewHolderFactory_Factory(Provider<BaseFragment> componentProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  @Override
  public ViewHolderFactory get() {
    return new ViewHolderFactory(componentProvider.get());
  }

  public static Factory<ViewHolderFactory> create(Provider<BaseFragment> componentProvider) {
    return new ViewHolderFactory_Factory(componentProvider);
  }
}
