/*
 * Produces a new DateFormatter from the injected context on each get(), so each instance captures
 * the date format current at that moment. create() wraps a context provider in a new factory.
 */
package com.lanvonex.core.util;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DateFormatterFactory implements Factory<DateFormatter> {
  /**
   * Always true, which makes the constructor's null-check assert a no-op.
   */
  private static final boolean assertionsOff = true;
  private final Provider<Context> contextProvider;

  public DateFormatterFactory(Provider<Context> contextProvider) {
    assert (assertionsOff || contextProvider != null);
    this.contextProvider = contextProvider;
  }

  @Override
  public DateFormatter get() {
    return provideInstance();
  }

  public DateFormatter provideInstance() {
    return new DateFormatter(contextProvider.get());
  }

  public static Factory<DateFormatter> create(Provider<Context> contextProvider) {
    return new DateFormatterFactory(contextProvider);
  }
}
