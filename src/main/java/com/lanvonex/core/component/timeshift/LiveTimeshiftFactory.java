package com.lanvonex.core.component.timeshift;

import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.util.DelayedRunner;

/**
 * Builds a new LiveTimeshift on each get(), taking each dependency from its provider at that
 * moment. create is a static shortcut to the constructor.
 */
public final class LiveTimeshiftFactory implements a.a.b_2<LiveTimeshift> {
  private final a.b_2<LiveTimeshift> membersInjector;
  private final javax.a.a_2<WatchRequest.Factory> watchRequestBuilderProvider;
  private final javax.a.a_2<ProgramProvider> timeProviderProvider;
  private final javax.a.a_2<DelayedRunner> simpleTimerProvider;

  /**
   * These null checks are Java asserts, so they only run when assertions are enabled. Otherwise a
   * null provider surfaces later, in get().
   */
  public LiveTimeshiftFactory(a.b_2<LiveTimeshift> membersInjector, javax.a.a_2<WatchRequest.Factory> watchRequestBuilderProvider, javax.a.a_2<ProgramProvider> timeProviderProvider, javax.a.a_2<DelayedRunner> simpleTimerProvider) {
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
    // The instance, including its preview-mode switch, is fully constructed before it is handed on
    // with membersInjector.
    return a.a.c.a(
      membersInjector, 
      new LiveTimeshift(
        watchRequestBuilderProvider.get(), 
        timeProviderProvider.get(), 
        simpleTimerProvider.get()));
  }

  public static a.a.b_2<LiveTimeshift> create(a.b_2<LiveTimeshift> membersInjector, javax.a.a_2<WatchRequest.Factory> watchRequestBuilderProvider, javax.a.a_2<ProgramProvider> timeProviderProvider, javax.a.a_2<DelayedRunner> simpleTimerProvider) {    return new LiveTimeshiftFactory(membersInjector, watchRequestBuilderProvider, timeProviderProvider, simpleTimerProvider);
  }
}
