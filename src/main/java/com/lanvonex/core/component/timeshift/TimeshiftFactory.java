/*
 * Dagger factory that builds a new Timeshift on every get() from four providers: watch request
 * factory, program provider, delayed runner and app preferences. Unlike LiveTimeshiftFactory it
 * uses no members injector, and because preferences are passed through, a non-null value makes the
 * Timeshift constructor load the stored regular timeshift settings.
 */
package com.lanvonex.core.component.timeshift;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.util.DelayedRunner;

public final class TimeshiftFactory implements dagger.internal.Factory<Timeshift> {
  private final javax.inject.Provider<WatchRequest.WatchRequestFactory> watchRequestBuilderProvider;
  private final javax.inject.Provider<ProgramProvider> timeProviderProvider;
  private final javax.inject.Provider<DelayedRunner> simpleTimerProvider;
  private final javax.inject.Provider<AppPreferences> appPrefsProvider;

  public TimeshiftFactory(javax.inject.Provider<WatchRequest.WatchRequestFactory> watchRequestBuilderProvider, javax.inject.Provider<ProgramProvider> timeProviderProvider, javax.inject.Provider<DelayedRunner> simpleTimerProvider, javax.inject.Provider<AppPreferences> appPrefsProvider) {
    // Asserts only fire with JVM assertions on; a null provider would otherwise surface as a
    // NullPointerException in get().
    assert (watchRequestBuilderProvider != null);
    this.watchRequestBuilderProvider = watchRequestBuilderProvider;
    assert (timeProviderProvider != null);
    this.timeProviderProvider = timeProviderProvider;
    assert (simpleTimerProvider != null);
    this.simpleTimerProvider = simpleTimerProvider;
    assert (appPrefsProvider != null);
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public Timeshift get() {
    // Providers are queried in argument order on each call, so whether Timeshift instances share
    // collaborators depends on those providers.
    return new Timeshift(
      watchRequestBuilderProvider.get(), 
      timeProviderProvider.get(), 
      simpleTimerProvider.get(), 
      appPrefsProvider.get());
  }

  /**
   * Same as the constructor, typed as the Factory interface.
   */
  public static dagger.internal.Factory<Timeshift> create(javax.inject.Provider<WatchRequest.WatchRequestFactory> watchRequestBuilderProvider, javax.inject.Provider<ProgramProvider> timeProviderProvider, javax.inject.Provider<DelayedRunner> simpleTimerProvider, javax.inject.Provider<AppPreferences> appPrefsProvider) {    return new TimeshiftFactory(watchRequestBuilderProvider, timeProviderProvider, simpleTimerProvider, appPrefsProvider);
  }
}
