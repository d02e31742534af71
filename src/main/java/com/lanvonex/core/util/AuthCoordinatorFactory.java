/*
 * Dagger factory that builds an AuthCoordinator from four injected providers: the Android Context,
 * AppPreferences, the Facebook LoginManager and AppConfig. The constructor and createFactory only
 * store the providers, and nothing is resolved until get() is called.
 */
package com.lanvonex.core.util;

import android.content.Context;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthCoordinatorFactory implements Factory<AuthCoordinator> {
  private static final boolean ASSERTIONS_OFF;
  private final Provider<Context> contextProvider;
  private final Provider<AppPreferences> sessionProvider;
  private final Provider<com.facebook.login.LoginManager> facebookLoginManagerProvider;
  private final Provider<AppConfig> appConfigProvider;

  static {
      ASSERTIONS_OFF = true;
  }

  public AuthCoordinatorFactory(Provider<Context> contextProvider, Provider<AppPreferences> sessionProvider, Provider<com.facebook.login.LoginManager> facebookLoginManagerProvider, Provider<AppConfig> appConfigProvider) {
    assert ASSERTIONS_OFF || contextProvider != null;
    this.contextProvider = contextProvider;
    assert ASSERTIONS_OFF || sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert ASSERTIONS_OFF || facebookLoginManagerProvider != null;
    this.facebookLoginManagerProvider = facebookLoginManagerProvider;
    assert ASSERTIONS_OFF || appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public AuthCoordinator get() {
    // Each call resolves all four providers again and constructs a new AuthCoordinator, so this
    // factory adds no caching of its own. The argument order matches the AuthCoordinator
    // constructor: context, preferences, login manager, config.
    return new AuthCoordinator(contextProvider.get(), sessionProvider.get(), facebookLoginManagerProvider.get(), appConfigProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor, passing the same four providers through
   * unchanged.
   */
  public static Factory<AuthCoordinator> createFactory(Provider<Context> contextProvider, Provider<AppPreferences> sessionProvider, Provider<com.facebook.login.LoginManager> facebookLoginManagerProvider, Provider<AppConfig> appConfigProvider) {
    return new AuthCoordinatorFactory(contextProvider, sessionProvider, facebookLoginManagerProvider, appConfigProvider);
  }
}
