package com.lanvonex.core.di.activity;

import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.lanvonex.core.AppConfig;

/**
 * get() can return null, because the module returns null when Amazon sign-in is off or the manager
 * cannot be created. accountProvider supplies the AppConfig.
 */
public final class AmazonAuthManagerFactory implements a.a.b_2<AmazonAuthorizationManager> {
  private final SsoModule module;
  private final javax.a.a_2<AppConfig> accountProvider;

  public AmazonAuthManagerFactory(SsoModule module, javax.a.a_2<AppConfig> accountProvider) {
    assert (module != null);
    this.module = module;
    assert (accountProvider != null);
    this.accountProvider = accountProvider;
  }

  @Override
  public AmazonAuthorizationManager get() {
    return module.provideAmazonAuthorizationManager(accountProvider.get());
  }

  public static a.a.b_2<AmazonAuthorizationManager> create(SsoModule module, javax.a.a_2<AppConfig> accountProvider) {    return new AmazonAuthManagerFactory(module, accountProvider);
  }
}
