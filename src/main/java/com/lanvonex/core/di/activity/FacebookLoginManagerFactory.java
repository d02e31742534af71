/*
 * Dagger factory that obtains SsoModule's Facebook CallbackManager using the AppConfig from its
 * provider.
 */
package com.lanvonex.core.di.activity;

import com.facebook.CallbackManager;
import com.lanvonex.core.AppConfig;

public final class FacebookLoginManagerFactory implements dagger.internal.Factory<CallbackManager> {
  private final SsoModule module;
  private final javax.inject.Provider<AppConfig> accountProvider;

  public FacebookLoginManagerFactory(SsoModule module, javax.inject.Provider<AppConfig> accountProvider) {
    assert (module != null);
    this.module = module;
    assert (accountProvider != null);
    this.accountProvider = accountProvider;
  }

  @Override
  public CallbackManager get() {
    // No null check: the module returns null unless AppConfig lists Facebook as an SSO provider,
    // and creates a new manager on each call otherwise.
    return module.provideFacebookLoginManager(accountProvider.get());
  }

  public static dagger.internal.Factory<CallbackManager> create(SsoModule module, javax.inject.Provider<AppConfig> accountProvider) {    return new FacebookLoginManagerFactory(module, accountProvider);
  }
}
