/*
 * Dagger factory that builds a new LiveTimeshift on every get(): it takes a watch request factory,
 * program provider and delayed runner from their providers, calls the constructor, then hands the
 * instance to the members injector and returns it.
 */
package com.lanvonex.core.component.timeshift;

import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.util.DelayedRunner;

public final class LiveTimeshiftFactory implements dagger.internal.Factory<LiveTimeshift> {
  private final dagger.MembersInjector<LiveTimeshift> membersInjector;
  private final javax.inject.Provider<WatchRequest.WatchRequestFactory> watchRequestBuilderProvider;
  private final javax.inject.Provider<ProgramProvider> timeProviderProvider;
  private final javax.inject.Provider<DelayedRunner> simpleTimerProvider;

  public LiveTimeshiftFactory(dagger.MembersInjector<LiveTimeshift> membersInjector, javax.inject.Provider<WatchRequest.WatchRequestFactory> watchRequestBuilderProvider, javax.inject.Provider<ProgramProvider> timeProviderProvider, javax.inject.Provider<DelayedRunner> simpleTimerProvider) {
    // These asserts only run with JVM assertions enabled; otherwise a null provider is stored and
    // only fails on get().
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (watchRequestBuilderProvider != null);
    this.watchRequestBuilderProvider = watchRequestBuilderProvider;
    assert (timeProviderProvider != null);
    this.timeProviderProvider = timeProviderProvider;
    assert (simpleTimerProvider != null);
    this.simpleTimerProvider = simpleTimerProvider;
  }

  @Override
  public LiveTimeshift get() {
    // Construction runs first, so preview mode and settings loading happen before any fields are
    // injected; injectMembers returns the instance it was given.
    return dagger.internal.MembersInjectors.injectMembers(
      membersInjector, 
      new LiveTimeshift(
        watchRequestBuilderProvider.get(), 
        timeProviderProvider.get(), 
        simpleTimerProvider.get()));
  }

  /**
   * Returns the same factory the constructor would, typed as the Dagger Factory interface.
   */
  public static dagger.internal.Factory<LiveTimeshift> create(dagger.MembersInjector<LiveTimeshift> membersInjector, javax.inject.Provider<WatchRequest.WatchRequestFactory> watchRequestBuilderProvider, javax.inject.Provider<ProgramProvider> timeProviderProvider, javax.inject.Provider<DelayedRunner> simpleTimerProvider) {    return new LiveTimeshiftFactory(membersInjector, watchRequestBuilderProvider, timeProviderProvider, simpleTimerProvider);
  }
}
