/*
 * Dagger factory that builds a new ZapiService.ZapiServiceStarter on every get(), from whatever
 * Context the provider gives at that moment. create is a static shortcut to the constructor.
 */
package com.lanvonex.core.service;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ZapiHelperFactory implements Factory<ZapiService.ZapiServiceStarter> {
  private final Provider<Context> contextProvider;

  public ZapiHelperFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ZapiService.ZapiServiceStarter get() {
    return new ZapiService.ZapiServiceStarter(contextProvider.get());
  }

  public static Factory<ZapiService.ZapiServiceStarter> create(Provider<Context> contextProvider) {
    return new ZapiHelperFactory(contextProvider);
  }
}
