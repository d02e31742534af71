/*
 * Supplies the Context from SsoModule.provideContext() and fails with a NullPointerException if it
 * is null. This factory needs only the module, while several other factories here take a
 * Provider<Context> as input.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final SsoModule module;

  public ContextFactory(SsoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {  
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(SsoModule module) {  
    return new ContextFactory(module);
  }
}
