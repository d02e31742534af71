/*
 * Dagger members injector that sets the package-private tracking, broadcastManager and registry
 * fields of a BaseFragment from three providers. injectMembers fills all three at once, and each
 * static method sets one field.
 */
package com.lanvonex.core.ui;

import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.util.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private Provider<Tracker> trackingProvider;

  private Provider<BroadcastManager> broadcastManagerProvider;

  private Provider<ProviderStore> registryProvider;

  public BaseFragmentMembersInjector(
      Provider<Tracker> trackingProvider,
      Provider<BroadcastManager> broadcastManagerProvider,
      Provider<ProviderStore> registryProvider) {
    this.trackingProvider = trackingProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      // A null fragment fails here with a clear message instead of later, on the first field
      // write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads the provider again, so provider scoping decides whether fragments share
    // instances.
    instance.tracking = trackingProvider.get();
    instance.broadcastManager = broadcastManagerProvider.get();
    instance.registry = registryProvider.get();
  }

  /**
   * Sets only tracking and leaves the other fields unchanged.
   */
  public static void injectTracking(BaseFragment instance, Provider<Tracker> trackingProvider) {
    instance.tracking = trackingProvider.get();
  }

  public static void injectBroadcastManager(BaseFragment instance, Provider<BroadcastManager> broadcastManagerProvider) {
    instance.broadcastManager = broadcastManagerProvider.get();
  }

  public static void injectRegistry(BaseFragment instance, Provider<ProviderStore> registryProvider) {
    instance.registry = registryProvider.get();
  }
}
