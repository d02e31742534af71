/*
 * Supplies a PublisherAdView on request. It passes the Context from its provider to
 * SsoModule.provideAdView and rejects a null result. get() and provideAdsSettings() take the same
 * path, and create() only wraps the constructor.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AdsSettingsFactory implements Factory<com.google.android.gms.ads.doubleclick.PublisherAdView> {
  private final SsoModule module;

  private final Provider<Context> contextProvider;

  public AdsSettingsFactory(SsoModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public com.google.android.gms.ads.doubleclick.PublisherAdView get() {
    return provideAdsSettings();
  }

  public com.google.android.gms.ads.doubleclick.PublisherAdView provideAdsSettings() {
    // Nothing is cached here. Every call asks contextProvider and the module again, and a null
    // view fails with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(module.provideAdView(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.google.android.gms.ads.doubleclick.PublisherAdView> create(SsoModule module,
      Provider<Context> contextProvider) {
    return new AdsSettingsFactory(module, contextProvider);
  }
}
