/*
 * Dagger factory that creates a new ProgramHelper on every get() call from the session store,
 * resource provider and locale provider. ProgramHelper builds its date formatters in its
 * constructor, so each instance uses the locale the provider returns when get() runs.
 */
package com.lanvonex.core.util;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramHelperFactory implements Factory<ProgramHelper> {
  private static final boolean $assertionsDisabled = true;

  /**
   * Providers are kept instead of their values, so each dependency is resolved afresh on every
   * get().
   */
  private final Provider<SessionStore> sessionPrefsProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<LocaleProvider> localeProviderProvider;

  public ProgramHelperFactory(
      Provider<SessionStore> sessionPrefsProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<LocaleProvider> localeProviderProvider) {
    if (!$assertionsDisabled && sessionPrefsProvider == null) {
      throw new AssertionError();
    }
    this.sessionPrefsProvider = sessionPrefsProvider;
    if (!$assertionsDisabled && resourceProviderProvider == null) {
      throw new AssertionError();
    }
    this.resourceProviderProvider = resourceProviderProvider;
    if (!$assertionsDisabled && localeProviderProvider == null) {
      throw new AssertionError();
    }
    this.localeProviderProvider = localeProviderProvider;
  }

  @Override
  public ProgramHelper get() {
    // The argument order matches the ProgramHelper constructor: session store, resources, then
    // locale.
    return new ProgramHelper(
        sessionPrefsProvider.get(),
        resourceProviderProvider.get(),
        localeProviderProvider.get());
  }

  /**
   * Static shortcut for the constructor, with the result typed as the Factory interface.
   */
  public static Factory<ProgramHelper> create(
      Provider<SessionStore> sessionPrefsProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<LocaleProvider> localeProviderProvider) {
    return new ProgramHelperFactory(sessionPrefsProvider, resourceProviderProvider, localeProviderProvider);
  }
}
