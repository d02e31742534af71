/*
 * Supplies a GoogleApiClient. It reads the sign-in options, the AppConfig and the ConfigProvider
 * from their providers and passes all three to SsoModule.provideGoogleApiClient. Unlike the other
 * factories in this package, it returns the module's result without a null check, so a null client
 * reaches whoever called get().
 */
package com.lanvonex.core.di.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ConfigProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoogleApiClientFactory implements Factory<com.google.android.gms.common.api.GoogleApiClient> {
  private final SsoModule module;

  /**
   * Read on every get(), together with the other two providers, just before the module builds the
   * client.
   */
  private final Provider<GoogleSignInOptions> signInOptionsProvider;
  
  private final Provider<AppConfig> apiProvider;

  private final Provider<ConfigProvider> providerProvider;

  public GoogleApiClientFactory(
      SsoModule module,
      Provider<GoogleSignInOptions> signInOptionsProvider,
      Provider<AppConfig> apiProvider,
      Provider<ConfigProvider> providerProvider) {
    assert module != null;
    this.module = module;
    assert signInOptionsProvider != null;
    this.signInOptionsProvider = signInOptionsProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public com.google.android.gms.common.api.GoogleApiClient get() {
    return provideGoogleApiClient();
  }

  public com.google.android.gms.common.api.GoogleApiClient provideGoogleApiClient() {  
    // The argument order is options, then AppConfig, then ConfigProvider, matching the module
    // method's parameters.
    return module.provideGoogleApiClient(signInOptionsProvider.get(), apiProvider.get(), providerProvider.get());
  }

  public static Factory<com.google.android.gms.common.api.GoogleApiClient> create(
      SsoModule module,
      Provider<GoogleSignInOptions> signInOptionsProvider,
      Provider<AppConfig> apiProvider,
      Provider<ConfigProvider> providerProvider) {  
    return new GoogleApiClientFactory(module, signInOptionsProvider, apiProvider, providerProvider);
  }
}
