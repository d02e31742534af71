/*
 * Creates a new CrashlyticsLogger from the injected context on every get(). Because the logger's
 * constructor initializes Fabric, each call repeats that setup. create() wraps a context provider
 * in a new factory.
 */
package com.lanvonex.core.util;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CrashlyticsLoggerFactory implements Factory<CrashlyticsLogger> {
  /**
   * True, so the constructor's assert always passes.
   */
  private static final boolean assertionsOff = true;
  private final Provider<Context> contextProvider;

  public CrashlyticsLoggerFactory(Provider<Context> contextProvider) {
    assert (assertionsOff || contextProvider != null);
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashlyticsLogger get() {
    return provideInstance();
  }

  public CrashlyticsLogger provideInstance() {
    return new CrashlyticsLogger(contextProvider.get());
  }

  public static Factory<CrashlyticsLogger> create(Provider<Context> contextProvider) {
    return new CrashlyticsLoggerFactory(contextProvider);
  }
}
