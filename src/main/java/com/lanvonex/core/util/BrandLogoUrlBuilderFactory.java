/*
 * Dagger factory that builds a new BrandLogoUrlBuilder on each get(). It pulls the session store
 * and the connectivity provider from their providers at that moment, not when the factory is
 * constructed.
 */
package com.lanvonex.core.util;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.ConnectivityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandLogoUrlBuilderFactory implements Factory<BrandLogoUrlBuilder> {
  private static final boolean $assertionsDisabled = true;

  /**
   * The provider is stored rather than its value, so each get() receives whatever instance the
   * provider returns at that time.
   */
  private final Provider<SessionStore> sessionPrefsProvider;

  private final Provider<ConnectivityProvider> connectivityProviderProvider;

  public BrandLogoUrlBuilderFactory(
      Provider<SessionStore> sessionPrefsProvider,
      Provider<ConnectivityProvider> connectivityProviderProvider) {
    if (!$assertionsDisabled && sessionPrefsProvider == null) {
      throw new AssertionError();
    }
    this.sessionPrefsProvider = sessionPrefsProvider;
    if (!$assertionsDisabled && connectivityProviderProvider == null) {
      throw new AssertionError();
    }
    this.connectivityProviderProvider = connectivityProviderProvider;
  }

  @Override
  public BrandLogoUrlBuilder get() {
    return new BrandLogoUrlBuilder(
        sessionPrefsProvider.get(), connectivityProviderProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor; it returns the factory typed as the
   * Factory interface, so callers depend only on that type.
   */
  public static Factory<BrandLogoUrlBuilder> create(
      Provider<SessionStore> sessionPrefsProvider,
      Provider<ConnectivityProvider> connectivityProviderProvider) {
    return new BrandLogoUrlBuilderFactory(sessionPrefsProvider, connectivityProviderProvider);
  }
}
