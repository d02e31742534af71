/*
 * Fills a DetailsActivity's injectable fields from eight providers held since construction.
 * injectMembers hands five providers to BaseActivity_MembersInjector helpers, which set fields
 * declared higher in the class chain. It then calls get() on the remaining three and assigns the
 * results to the activity's own fields. Provider field names don't describe their types: for
 * example, contentProvider yields a DialogBuilderFactory and sdkChecker is a provider of
 * AndroidOsProvider.
 */
package com.lanvonex.mobile.components.detail;

import com.lanvonex.core.BaseActivity_MembersInjector;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.util.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailsActivity_MembersInjector implements MembersInjector<DetailsActivity> {
    /**
     * Constant true, so the constructor's null guards never throw; a null provider is stored and
     * fails only when it is used during injectMembers.
     */
    private static final boolean assertionsOff = true;
    private final Provider<com.lanvonex.core.provider.AndroidOsProvider> sdkChecker;
    private final Provider<WatchManager> serviceProvider;
    private final Provider<DialogBuilderFactory> contentProvider;
    private final Provider<BroadcastManager> channelProvider;
    private final Provider<ConnectivityProvider> featureProvider;
    private final Provider<Tracker> trackingProvider;
    private final Provider<PowerGuideLoader> componentProvider;
    private final Provider<DetailFragment.Factory> detailFactoryProvider;

    /**
     * Each parameter has a distinct generic type, so a misordered call does not compile; create
     * passes them through in this same order.
     */
    public DetailsActivity_MembersInjector(Provider<Tracker> trackingProvider,
                                           Provider<BroadcastManager> channelProvider,
                                           Provider<DialogBuilderFactory> contentProvider,
                                           Provider<WatchManager> serviceProvider,
                                           Provider<PowerGuideLoader> componentProvider,
                                           Provider<ConnectivityProvider> featureProvider,
                                           Provider<com.lanvonex.core.provider.AndroidOsProvider> sdkChecker,
                                           Provider<DetailFragment.Factory> detailFactoryProvider) {
        if (!assertionsOff && trackingProvider == null) {
            throw new AssertionError();
        }
        this.trackingProvider = trackingProvider;
        if (!assertionsOff && channelProvider == null) {
            throw new AssertionError();
        }
        this.channelProvider = channelProvider;
        if (!assertionsOff && contentProvider == null) {
            throw new AssertionError();
        }
        this.contentProvider = contentProvider;
        if (!assertionsOff && serviceProvider == null) {
            throw new AssertionError();
        }
        this.serviceProvider = serviceProvider;
        if (!assertionsOff && componentProvider == null) {
            throw new AssertionError();
        }
        this.componentProvider = componentProvider;
        if (!assertionsOff && featureProvider == null) {
            throw new AssertionError();
        }
        this.featureProvider = featureProvider;
        if (!assertionsOff && sdkChecker == null) {
            throw new AssertionError();
        }
        this.sdkChecker = sdkChecker;
        if (!assertionsOff && detailFactoryProvider == null) {
            throw new AssertionError();
        }
        this.detailFactoryProvider = detailFactoryProvider;
    }

    /**
     * Forwards straight to the constructor; every call returns a new injector sharing the given
     * providers.
     */
    public static MembersInjector<DetailsActivity> create(Provider<Tracker> trackingProvider,
                                                  Provider<BroadcastManager> channelProvider,
                                                  Provider<DialogBuilderFactory> contentProvider,
                                                  Provider<WatchManager> serviceProvider,
                                                  Provider<PowerGuideLoader> componentProvider,
                                                  Provider<ConnectivityProvider> featureProvider,
                                                  Provider<com.lanvonex.core.provider.AndroidOsProvider> sdkChecker,
                                                  Provider<DetailFragment.Factory> detailFactoryProvider) {
        return new DetailsActivity_MembersInjector(
                trackingProvider,
                channelProvider,
                contentProvider,
                serviceProvider,
                componentProvider,
                featureProvider,
                sdkChecker,
                detailFactoryProvider);
    }

    @Override
    public void injectMembers(DetailsActivity instance) {
        // A null activity is rejected before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helpers receive the provider objects, not values, so when get() runs for these
        // base-class fields is up to them; base-class fields are handled before the activity's
        // own.
        BaseActivity_MembersInjector.injectTrackingManager(instance, this.trackingProvider);
        BaseActivity_MembersInjector.injectChannelProvider(instance, this.channelProvider);
        BaseActivity_MembersInjector.injectStreamProvider(instance, this.contentProvider);
        BaseActivity_MembersInjector.injectApiClient(instance, this.serviceProvider);
        BaseActivity_MembersInjector.injectComponentHelper(instance, this.componentProvider);
        // Each direct field takes what its provider returns right now; calling injectMembers again
        // replaces them with new get() results.
        instance.featureProvider = this.featureProvider.get();
        instance.sdkChecker = this.sdkChecker.get();
        // If this provider is a DetailFragmentInstanceFactory, get() builds a new
        // DetailFragment.Factory, so each injection gives the activity its own factory object
        // rather than a shared one.
        instance.detailFactory = this.detailFactoryProvider.get();
    }
}
