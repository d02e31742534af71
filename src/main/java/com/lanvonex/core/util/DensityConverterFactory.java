/*
 * Dagger factory that creates a fresh DensityConverter on each get(). It takes the Context from
 * its provider at call time, so nothing is cached between calls.
 */
package com.lanvonex.core.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DensityConverterFactory implements Factory<DensityConverter> {
  private static final boolean $assertionsDisabled = true;

  private final Provider<Context> contextProvider;

  public DensityConverterFactory(Provider<Context> contextProvider) {
    if (!$assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
  }

  @Override
  public DensityConverter get() {
    return new DensityConverter(contextProvider.get());
  }

  /**
   * Same as calling the constructor, but the result is returned as the Factory interface.
   */
  public static Factory<DensityConverter> create(Provider<Context> contextProvider) {
    return new DensityConverterFactory(contextProvider);
  }
}
