/*
 * Dagger factory that assembles a SessionHelper on every get() from four providers: the install-id
 * store, the Context, the server configuration and the CookieManager. Nothing is cached, so each
 * call yields a new helper built from the providers' current values.
 */
package com.lanvonex.core.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.ServerConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionHelperFactory implements Factory<SessionHelper> {
  private static final boolean $assertionsDisabled = true;

  /**
   * Each field keeps the provider rather than its value, so the dependency is resolved only when
   * get() runs.
   */
  private final Provider<AppPreferences> installIdStoreProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public SessionHelperFactory(
      Provider<AppPreferences> installIdStoreProvider,
      Provider<Context> contextProvider,
      Provider<ServerConfig> serverConfigProvider,
      Provider<CookieManager> cookieManagerProvider) {
    if (!$assertionsDisabled && installIdStoreProvider == null) {
      throw new AssertionError();
    }
    this.installIdStoreProvider = installIdStoreProvider;
    if (!$assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
    if (!$assertionsDisabled && serverConfigProvider == null) {
      throw new AssertionError();
    }
    this.serverConfigProvider = serverConfigProvider;
    if (!$assertionsDisabled && cookieManagerProvider == null) {
      throw new AssertionError();
    }
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public SessionHelper get() {
    // The argument order must match the SessionHelper constructor: install-id store, Context,
    // server configuration, then CookieManager.
    return new SessionHelper(
        installIdStoreProvider.get(),
        contextProvider.get(),
        serverConfigProvider.get(),
        cookieManagerProvider.get());
  }

  /**
   * Static shortcut for the constructor. It returns the factory as its Factory interface so
   * callers depend only on that type.
   */
  public static Factory<SessionHelper> create(
      Provider<AppPreferences> installIdStoreProvider,
      Provider<Context> contextProvider,
      Provider<ServerConfig> serverConfigProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new SessionHelperFactory(
        installIdStoreProvider, contextProvider, serverConfigProvider, cookieManagerProvider);
  }
}
