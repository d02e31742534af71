/*
 * Dagger members injector for TeaserAdapter: it stores four providers and, on injectMembers,
 * resolves each one straight into the adapter's package-visible fields. TeaserAdapter's
 * constructor triggers this through FragmentInjector and reads accountManager right afterwards, so
 * the assignments must finish before the constructor continues.
 */
package com.lanvonex.mobile.adpater;

import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory;

public final class TeaserAdapterMembersInjector implements dagger.MembersInjector<TeaserAdapter> {
  /**
   * The static block sets this to true, which makes every constructor guard false before its null
   * test is evaluated.
   */
  private static final boolean $assertionsOff;
  private final javax.inject.Provider<com.lanvonex.core.config.SessionStore> accountManagerProvider;
  private final javax.inject.Provider<com.lanvonex.core.service.retrofit.SessionService> zapiServiceProvider;
  private final javax.inject.Provider<ViewHolderFactory> viewHolderFactoryProvider;
  private final javax.inject.Provider<TrackingHelper> trackingHelperProvider;
  static {
    $assertionsOff = true;
  }
  /**
   * Only stores the providers; no dependency is created until injectMembers.
   */
  public TeaserAdapterMembersInjector(
      javax.inject.Provider<com.lanvonex.core.config.SessionStore> accountManagerProvider,
      javax.inject.Provider<com.lanvonex.core.service.retrofit.SessionService> zapiServiceProvider,
      javax.inject.Provider<ViewHolderFactory> viewHolderFactoryProvider,
      javax.inject.Provider<TrackingHelper> trackingHelperProvider) {
    if (!$assertionsOff && accountManagerProvider == null) {
      throw new AssertionError();
    }
    this.accountManagerProvider = accountManagerProvider;
    if (!$assertionsOff && zapiServiceProvider == null) {
      throw new AssertionError();
    }
    this.zapiServiceProvider = zapiServiceProvider;
    if (!$assertionsOff && viewHolderFactoryProvider == null) {
      throw new AssertionError();
    }
    this.viewHolderFactoryProvider = viewHolderFactoryProvider;
    if (!$assertionsOff && trackingHelperProvider == null) {
      throw new AssertionError();
    }
    this.trackingHelperProvider = trackingHelperProvider;
  }

  public static dagger.MembersInjector<TeaserAdapter> create(
      javax.inject.Provider<com.lanvonex.core.config.SessionStore> accountManagerProvider,
      javax.inject.Provider<com.lanvonex.core.service.retrofit.SessionService> zapiServiceProvider,
      javax.inject.Provider<ViewHolderFactory> viewHolderFactoryProvider,
      javax.inject.Provider<TrackingHelper> trackingHelperProvider) {
    // Forwards the providers in constructor order, which fixes the field each one fills.
    return new TeaserAdapterMembersInjector(accountManagerProvider, zapiServiceProvider,
        viewHolderFactoryProvider, trackingHelperProvider);
  }

  @Override
  public void injectMembers(TeaserAdapter instance) {
    // Rejects a null adapter before any provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets one get() result per call, so any sharing between adapters depends on how
    // the providers are scoped.
    instance.accountManager = accountManagerProvider.get();
    instance.zapiService = zapiServiceProvider.get();
    instance.viewHolderFactory = viewHolderFactoryProvider.get();
    instance.trackingHelper = trackingHelperProvider.get();
  }
}
