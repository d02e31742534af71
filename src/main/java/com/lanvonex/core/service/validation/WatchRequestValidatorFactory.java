/*
 * Dagger factory that builds a new WatchRequestValidator on each get(), from the current
 * AppPreferences and ChannelData.Builder values. It sits in the validator's package because the
 * validator's constructor is package-private.
 */
package com.lanvonex.core.service.validation;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.stream.ChannelData;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WatchRequestValidatorFactory implements Factory<WatchRequestValidator> {
  private final Provider<AppPreferences> settingsProvider;

  private final Provider<ChannelData.Builder> qualityResolverProvider;

  public WatchRequestValidatorFactory(
      Provider<AppPreferences> settingsProvider,
      Provider<ChannelData.Builder> qualityResolverProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // in get().
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert qualityResolverProvider != null;
    this.qualityResolverProvider = qualityResolverProvider;
  }

  @Override
  public WatchRequestValidator get() {
    return new WatchRequestValidator(settingsProvider.get(), qualityResolverProvider.get());
  }

  /**
   * A static shortcut that gives the same result as calling the constructor.
   */
  public static Factory<WatchRequestValidator> create(
      Provider<AppPreferences> settingsProvider,
      Provider<ChannelData.Builder> qualityResolverProvider) {
    return new WatchRequestValidatorFactory(settingsProvider, qualityResolverProvider);
  }
}
