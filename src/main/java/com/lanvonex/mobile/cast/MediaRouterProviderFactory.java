/*
 * Builds MediaRouterProvider instances for dagger's Factory interface, taking a Context from the
 * injected provider on each get() call and wrapping it in a new MediaRouterProvider.
 */
package com.lanvonex.mobile.cast;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaRouterProviderFactory implements Factory<MediaRouterProvider> {
  private static final boolean assertionsDisabled;
  private final Provider<Context> contextProvider;
  
  static {
    // True here, so the null check in the constructor never throws.
    assertionsDisabled = true;
  }

  public MediaRouterProviderFactory(Provider<Context> contextProvider) {
    if(!assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    } else {
      this.contextProvider = contextProvider;
    }
  }

  @Override
  public MediaRouterProvider get() {
    return new MediaRouterProvider(this.contextProvider.get());
  }

  public static Factory<MediaRouterProvider> create(Provider<Context> contextProvider) {
    return new MediaRouterProviderFactory(contextProvider);
  }
}
