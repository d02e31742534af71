/*
 * Supplies a LayoutInflater by reading a Context from its provider and passing it to
 * SsoModule.provideLayoutInflater, then rejecting null with a NullPointerException. get() and
 * provideLayoutInflater() share that path, and create() only wraps the constructor.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;
import android.view.LayoutInflater;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutInflaterFactory implements Factory<LayoutInflater> {
  private final SsoModule module;

  private final Provider<Context> contextProvider;

  public LayoutInflaterFactory(
      SsoModule module,
      Provider<Context> contextProvider) {
    // Assertions are off unless the JVM enables them, so a null argument is stored silently and
    // fails only on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater();
  }

  public LayoutInflater provideLayoutInflater() {  
    return Preconditions.checkNotNull(module.provideLayoutInflater(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LayoutInflater> create(
      SsoModule module,
      Provider<Context> contextProvider) {  
    return new LayoutInflaterFactory(module, contextProvider);
  }
}
