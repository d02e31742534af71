/*
 * Dagger factory that builds a new SetTopBoxClient on every get or createClient call. It fetches
 * the OkHttpClient and ProgramProvider from their providers at that moment, and it caches nothing
 * itself.
 */
package com.lanvonex.mobile.components.easycast;

import com.lanvonex.core.provider.ProgramProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SetTopBoxClientFactory implements Factory<SetTopBoxClient> {
  private final Provider<OkHttpClient> httpClientProvider;
  
  private final Provider<ProgramProvider> clockProvider;
  
  @Override
  public SetTopBoxClient get() {
    return createClient();
  }
  
  public SetTopBoxClientFactory(Provider<OkHttpClient> httpClientProvider, Provider<ProgramProvider> clockProvider) {
    // These null checks run only when JVM assertions are enabled. Otherwise a null provider fails
    // later, inside createClient.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
  }
  
  /**
   * Each call creates a separate client with its own URL, listener and lastUpdate state.
   */
  public SetTopBoxClient createClient() {
    return new SetTopBoxClient(this.httpClientProvider.get(), this.clockProvider.get());
  }
  
  public static Factory<SetTopBoxClient> newFactory(Provider<OkHttpClient> httpClientProvider, Provider<ProgramProvider> clockProvider) {
    return new SetTopBoxClientFactory(httpClientProvider, clockProvider);
  }
}
