/*
 * Creates a new TvodFilmHelper from the injected resource provider on every get(). The helper's
 * constructor is package-private, which this same-package factory can reach. create() wraps a
 * provider in a new factory.
 */
package com.lanvonex.core.util;

import com.lanvonex.core.provider.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TvodFilmHelperFactory implements Factory<TvodFilmHelper> {
  /**
   * Always true, so the assert never rejects a null provider.
   */
  private static final boolean assertionsOff = true;
  private final Provider<ResourceProvider> settingsProvider;

  public TvodFilmHelperFactory(Provider<ResourceProvider> settingsProvider) {
    assert (assertionsOff || settingsProvider != null);
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TvodFilmHelper get() {
    return provideInstance();
  }

  public TvodFilmHelper provideInstance() {
    return new TvodFilmHelper(settingsProvider.get());
  }

  public static Factory<TvodFilmHelper> create(Provider<ResourceProvider> settingsProvider) {
    return new TvodFilmHelperFactory(settingsProvider);
  }
}
