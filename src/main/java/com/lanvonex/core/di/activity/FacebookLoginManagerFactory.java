package com.lanvonex.core.di.activity;

import com.facebook.d_2;
import com.lanvonex.core.AppConfig;

/**
 * get() returns null when Facebook is not a listed SSO provider, and passes that result on
 * unchecked.
 */
public final class FacebookLoginManagerFactory implements a.a.b_2<d_2> {
  private final SsoModule module;
  private final javax.a.a_2<AppConfig> accountProvider;

  public FacebookLoginManagerFactory(SsoModule module, javax.a.a_2<AppConfig> accountProvider) {
    assert (module != null);
    this.module = module;
    assert (accountProvider != null);
    this.accountProvider = accountProvider;
  }

  @Override
  public d_2 get() {
    return module.provideFacebookLoginManager(accountProvider.get());
  }

  public static a.a.b_2<d_2> create(SsoModule module, javax.a.a_2<AppConfig> accountProvider) {    return new FacebookLoginManagerFactory(module, accountProvider);
  }
}
