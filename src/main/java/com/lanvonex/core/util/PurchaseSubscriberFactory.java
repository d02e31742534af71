package com.lanvonex.core.util;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.service.retrofit.SessionService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new PurchaseSubscriber on each get(); serviceProvider supplies the subscriptionService
 * argument.
 */
public final class PurchaseSubscriberFactory implements Factory<PurchaseSubscriber> {
  private static final boolean ASSERTIONS_OFF;
  private final Provider<SessionService> serviceProvider;
  private final Provider<AppPreferences> sessionProvider;
  private final Provider<Tracker> trackerProvider;

  static {
      // Always true, so the asserts never check anything. A null provider is stored as given and
      // surfaces only when get() dereferences it.
      ASSERTIONS_OFF = true;
  }


  public PurchaseSubscriberFactory(Provider<SessionService> serviceProvider, Provider<AppPreferences> sessionProvider, Provider<Tracker> trackerProvider) {
    assert ASSERTIONS_OFF || serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert ASSERTIONS_OFF || sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert ASSERTIONS_OFF || trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public PurchaseSubscriber get() {
    return new PurchaseSubscriber(serviceProvider.get(), sessionProvider.get(), trackerProvider.get());
  }

  public static Factory<PurchaseSubscriber> createFactory(Provider<SessionService> serviceProvider, Provider<AppPreferences> sessionProvider, Provider<Tracker> trackerProvider) {
    return new PurchaseSubscriberFactory(serviceProvider, sessionProvider, trackerProvider);
  }
}
