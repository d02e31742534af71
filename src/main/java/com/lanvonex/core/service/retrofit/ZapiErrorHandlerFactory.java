/*
 * Dagger factory that builds a ZapiErrorHandler from three providers, asking each provider for its
 * value on every get() or newInstance() call. Because the SessionService arrives through a
 * provider, this handler can be created separately from SessionService construction.
 */
package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.SettingsProvider;

public final class ZapiErrorHandlerFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<AppPreferences> appPrefs;
  
  private final javax.inject.Provider<SettingsProvider> cookieStoreProvider;
  
  private final javax.inject.Provider<SessionService> zapiClient;
  
  @Override
  public Object get() {
    return newInstance();
  }
  
  public ZapiErrorHandlerFactory(javax.inject.Provider<AppPreferences> appPrefs, javax.inject.Provider<SettingsProvider> cookieStoreProvider, javax.inject.Provider<SessionService> zapiClient) {
    assert appPrefs != null;
    this.appPrefs = appPrefs;
    assert cookieStoreProvider != null;
    this.cookieStoreProvider = cookieStoreProvider;
    assert zapiClient != null;
    this.zapiClient = zapiClient;
  }
  
  public ZapiErrorHandler newInstance() {
    // Each call builds a new ZapiErrorHandler. The handler's constructor then rejects any provider
    // that returns null, because it checks every parameter.
    return new ZapiErrorHandler(this.appPrefs.get(), this.cookieStoreProvider.get(), this.zapiClient.get());
  }
  
  public static dagger.internal.Factory<ZapiErrorHandler> create(javax.inject.Provider<AppPreferences> appPrefs, javax.inject.Provider<SettingsProvider> cookieStoreProvider, javax.inject.Provider<SessionService> zapiClient) {
    return new ZapiErrorHandlerFactory(appPrefs, cookieStoreProvider, zapiClient);
  }
}
