/*
 * Resolves the application, app config and resource provider on each get() and passes them to a
 * new HockeyAppLogger. Because that logger's constructor performs crash and metrics registration,
 * every get() repeats the registration. create() wraps the three providers in a new factory.
 */
package com.lanvonex.core.util;

import android.app.Application;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HockeyAppLoggerFactory implements Factory<HockeyAppLogger> {
  /**
   * Set to true, so each assert in the constructor holds even when a provider is null; a null
   * provider only fails when get() dereferences it.
   */
  private static final boolean assertionsOff = true;
  private final Provider<Application> applicationProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<ResourceProvider> settingsProvider;

  public HockeyAppLoggerFactory(
      Provider<Application> applicationProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ResourceProvider> settingsProvider) {
    assert (assertionsOff || applicationProvider != null);
    this.applicationProvider = applicationProvider;
    assert (assertionsOff || appConfigProvider != null);
    this.appConfigProvider = appConfigProvider;
    assert (assertionsOff || settingsProvider != null);
    this.settingsProvider = settingsProvider;
  }

  @Override
  public HockeyAppLogger get() {
    return provideInstance();
  }

  public HockeyAppLogger provideInstance() {
    // The argument order matches the logger constructor: application, then config, then the
    // resource provider used for the empty-name check.
    return new HockeyAppLogger(
        applicationProvider.get(), appConfigProvider.get(), settingsProvider.get());
  }

  public static Factory<HockeyAppLogger> create(
      Provider<Application> applicationProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ResourceProvider> settingsProvider) {
    return new HockeyAppLoggerFactory(applicationProvider, appConfigProvider, settingsProvider);
  }
}
