/*
 * Stateless Dagger factory kept as one static instance. Each get() returns a new DelayedRunner, so
 * callers never share pending tasks.
 */
package com.lanvonex.core.util;

import dagger.internal.Factory;

public final class DelayedRunnerFactory implements Factory<DelayedRunner> {
  private static final DelayedRunnerFactory INSTANCE = new DelayedRunnerFactory();

  @Override
  public DelayedRunner get() {
    return new DelayedRunner();
  }

  public static Factory<DelayedRunner> getFactory() {
    return INSTANCE;
  }
}
