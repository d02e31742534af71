/*
 * Fills a DrillDownFragment's injected members from eight providers kept since construction.
 * injectMembers first rejects a null target. It then hands the tracker, broadcast manager and
 * registry providers to the shared BaseFragmentMembersInjector helpers, and after that assigns the
 * fragment's own fields from get() calls. The tracker provider serves twice: it goes to
 * injectTracking and is read again for the tracker field. create is a static shorthand for the
 * constructor.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.adpater.TeaserAdapterFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for DrillDownFragment: the three base members, then its six own fields, each
 * from one get().
 */
public final class DrillDownFragment_MembersInjector implements MembersInjector<DrillDownFragment> {
    private final Provider<Tracker> trackerProvider;
    private final Provider<BroadcastManager> broadcastManagerProvider;
    private final Provider<ProviderStore> registryProvider;
    private final Provider<SessionService> teaserServiceProvider;
    private final Provider<SessionStore> sessionManagerProvider;
    private final Provider<TeaserAdapterFactory> adapterFactoryProvider;
    private final Provider<ChannelCursorExtractor> teaserProviderProvider;
    private final Provider<TrackingHelper> trackingHelperProvider;

    /**
     * Stores the eight providers unchanged, and none is asked for a value until injectMembers
     * runs, so building the injector creates no dependencies.
     */
    public DrillDownFragment_MembersInjector(Provider<Tracker> trackerProvider, Provider<BroadcastManager> broadcastManagerProvider, Provider<ProviderStore> registryProvider, Provider<SessionService> teaserServiceProvider, Provider<SessionStore> sessionManagerProvider, Provider<TeaserAdapterFactory> adapterFactoryProvider, Provider<ChannelCursorExtractor> teaserProviderProvider, Provider<TrackingHelper> trackingHelperProvider) {
        this.trackerProvider = trackerProvider;
        this.broadcastManagerProvider = broadcastManagerProvider;
        this.registryProvider = registryProvider;
        this.teaserServiceProvider = teaserServiceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.teaserProviderProvider = teaserProviderProvider;
        this.trackingHelperProvider = trackingHelperProvider;
    }

    public static MembersInjector<DrillDownFragment> create(Provider<Tracker> trackerProvider, Provider<BroadcastManager> broadcastManagerProvider, Provider<ProviderStore> registryProvider, Provider<SessionService> teaserServiceProvider, Provider<SessionStore> sessionManagerProvider, Provider<TeaserAdapterFactory> adapterFactoryProvider, Provider<ChannelCursorExtractor> teaserProviderProvider, Provider<TrackingHelper> trackingHelperProvider) {
        return new DrillDownFragment_MembersInjector(trackerProvider, broadcastManagerProvider, registryProvider, teaserServiceProvider, sessionManagerProvider, adapterFactoryProvider, teaserProviderProvider, trackingHelperProvider);
    }

    @Override
    public void injectMembers(DrillDownFragment instance) {
        // Checked first so that a null target fails before any provider or base helper runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class members are set before the subclass fields, so the base part is already
        // filled by the time the own fields are assigned.
        BaseFragmentMembersInjector.injectTracking(instance, trackerProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, broadcastManagerProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, registryProvider);
        // teaserService comes from the SessionService provider, and the field and provider names
        // differ throughout, so match them by type when changing bindings.
        instance.teaserService = teaserServiceProvider.get();
        instance.sessionManager = sessionManagerProvider.get();
        instance.adapterFactory = adapterFactoryProvider.get();
        instance.teaserProvider = teaserProviderProvider.get();
        instance.trackingHelper = trackingHelperProvider.get();
        // This field is filled from trackerProvider directly, separately from whatever
        // injectTracking does with the same provider.
        instance.tracker = trackerProvider.get();
    }
}
