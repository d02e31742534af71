/*
 * Exposes the WebView CookieManager from NetworkModule as an injectable value, and fails fast with
 * a NullPointerException if the module returns null.
 */
package com.lanvonex.core.di.app;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerFactory implements Factory<CookieManager> {
  private final NetworkModule module;

  public CookieManagerFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CookieManager get() {
    // There is no caching here. Repeated calls return whatever CookieManager.getInstance() gives,
    // which is the process-wide instance.
    return Preconditions.checkNotNull(
        module.provideCookieManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CookieManager> create(NetworkModule module) {
    return new CookieManagerFactory(module);
  }
}
