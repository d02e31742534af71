/*
 * Supplies DeviceIdentifier instances for dependency injection, building each one from a Resources
 * provider and an AppConfig provider.
 */
package com.lanvonex.core.model;

import dagger.internal.Factory;

import android.content.res.Resources;

import com.lanvonex.core.AppConfig;

import javax.inject.Provider;

public final class DeviceIdentifier_Factory implements Factory<DeviceIdentifier> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AppConfig> variantProvider;

  public DeviceIdentifier_Factory(Provider<Resources> resourcesProvider, Provider<AppConfig> variantProvider) {
    this.resourcesProvider = resourcesProvider;
    this.variantProvider = variantProvider;
  }

  /**
   * Asks both providers on every call and returns a new, uncached DeviceIdentifier, so profile
   * selection is redone each time.
   */
  @Override
  public DeviceIdentifier get() {
    return new DeviceIdentifier(resourcesProvider.get(), variantProvider.get());
  }

  /**
   * Static entry point with the same effect as calling the constructor.
   */
  public static Factory<DeviceIdentifier> create(Provider<Resources> resourcesProvider, Provider<AppConfig> variantProvider) {
    return new DeviceIdentifier_Factory(resourcesProvider, variantProvider);
  }
}
