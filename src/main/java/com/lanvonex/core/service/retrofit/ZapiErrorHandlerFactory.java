package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.SettingsProvider;

/**
 * Creates a new ZapiErrorHandler on every get(), calling all three suppliers each time.
 */
public final class ZapiErrorHandlerFactory implements a.a.b_2 {
  private final javax.a.a_2<AppPreferences> appPrefs;
  
  private final javax.a.a_2<SettingsProvider> cookieStoreProvider;
  
  private final javax.a.a_2<SessionService> zapiClient;
  
  @Override
  public Object get() {
    return newInstance();
  }
  
  public ZapiErrorHandlerFactory(javax.a.a_2<AppPreferences> appPrefs, javax.a.a_2<SettingsProvider> cookieStoreProvider, javax.a.a_2<SessionService> zapiClient) {
    // These checks run only with assertions enabled. Otherwise a null supplier fails later, inside
    // newInstance().
    assert appPrefs != null;
    this.appPrefs = appPrefs;
    assert cookieStoreProvider != null;
    this.cookieStoreProvider = cookieStoreProvider;
    assert zapiClient != null;
    this.zapiClient = zapiClient;
  }
  
  public ZapiErrorHandler newInstance() {
    return new ZapiErrorHandler(this.appPrefs.get(), this.cookieStoreProvider.get(), this.zapiClient.get());
  }
  
  public static a.a.b_2<ZapiErrorHandler> create(javax.a.a_2<AppPreferences> appPrefs, javax.a.a_2<SettingsProvider> cookieStoreProvider, javax.a.a_2<SessionService> zapiClient) {
    return new ZapiErrorHandlerFactory(appPrefs, cookieStoreProvider, zapiClient);
  }
}
