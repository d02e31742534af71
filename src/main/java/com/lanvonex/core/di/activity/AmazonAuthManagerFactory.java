/*
 * Dagger factory handing out SsoModule's Amazon authorization manager, built from the AppConfig
 * provider on each get().
 */
package com.lanvonex.core.di.activity;

import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.lanvonex.core.AppConfig;

public final class AmazonAuthManagerFactory implements dagger.internal.Factory<AmazonAuthorizationManager> {
  private final SsoModule module;
  private final javax.inject.Provider<AppConfig> accountProvider;

  public AmazonAuthManagerFactory(SsoModule module, javax.inject.Provider<AppConfig> accountProvider) {
    assert (module != null);
    this.module = module;
    assert (accountProvider != null);
    this.accountProvider = accountProvider;
  }

  @Override
  public AmazonAuthorizationManager get() {
    // Unlike most factories here there is no null check: the module returns null when Amazon is
    // not a configured SSO provider or its constructor throws IllegalArgumentException.
    return module.provideAmazonAuthorizationManager(accountProvider.get());
  }

  public static dagger.internal.Factory<AmazonAuthorizationManager> create(SsoModule module, javax.inject.Provider<AppConfig> accountProvider) {    return new AmazonAuthManagerFactory(module, accountProvider);
  }
}
