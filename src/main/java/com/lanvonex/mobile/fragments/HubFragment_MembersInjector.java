/*
 * Fills a HubFragment's injected members from eleven providers kept since construction.
 * injectMembers rejects a null target and passes the tracker, broadcast manager and registry
 * providers to the BaseFragmentMembersInjector helpers. It then assigns nine own fields from get()
 * calls in a fixed order. Several fields and providers differ in name (carrouselAdapter from
 * HubAdapter, apiService from SessionService, stringHelper from ResourceProvider, adController
 * from ZapiServiceStarter, adManager from AdLoaderProvider), so match them by type when editing.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.adpater.HubAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for HubFragment: the three base members, then its nine own fields, each from
 * one get().
 */
public final class HubFragment_MembersInjector implements MembersInjector<HubFragment> {
    private final Provider<Tracker> trackerProvider;
    private final Provider<BroadcastManager> broadcastManagerProvider;
    private final Provider<ProviderStore> registryProvider;
    private final Provider<HubAdapter> carrouselAdapterProvider;
    private final Provider<SessionService> apiServiceProvider;
    private final Provider<SessionStore> sessionManagerProvider;
    private final Provider<ChannelCursorExtractor> programProviderProvider;
    private final Provider<TrackingHelper> trackingFactoryProvider;
    private final Provider<ResourceProvider> stringHelperProvider;
    /**
     * Provider of the nested ZapiService.ZapiServiceStarter type, read into the adController
     * field.
     */
    private final Provider<ZapiService.ZapiServiceStarter> adControllerProvider;
    private final Provider<AdLoaderProvider> adManagerProvider;

    /**
     * All eleven providers are stored as given and none is read until injectMembers, so a null
     * provider for an own field fails only when injectMembers calls get() on it.
     */
    public HubFragment_MembersInjector(Provider<Tracker> trackerProvider, Provider<BroadcastManager> broadcastManagerProvider, Provider<ProviderStore> registryProvider, Provider<HubAdapter> carrouselAdapterProvider, Provider<SessionService> apiServiceProvider, Provider<SessionStore> sessionManagerProvider, Provider<ChannelCursorExtractor> programProviderProvider, Provider<TrackingHelper> trackingFactoryProvider, Provider<ResourceProvider> stringHelperProvider, Provider<ZapiService.ZapiServiceStarter> adControllerProvider, Provider<AdLoaderProvider> adManagerProvider) {
        this.trackerProvider = trackerProvider;
        this.broadcastManagerProvider = broadcastManagerProvider;
        this.registryProvider = registryProvider;
        this.carrouselAdapterProvider = carrouselAdapterProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.programProviderProvider = programProviderProvider;
        this.trackingFactoryProvider = trackingFactoryProvider;
        this.stringHelperProvider = stringHelperProvider;
        this.adControllerProvider = adControllerProvider;
        this.adManagerProvider = adManagerProvider;
    }

    public static MembersInjector<HubFragment> create(Provider<Tracker> trackerProvider, Provider<BroadcastManager> broadcastManagerProvider, Provider<ProviderStore> registryProvider, Provider<HubAdapter> carrouselAdapterProvider, Provider<SessionService> apiServiceProvider, Provider<SessionStore> sessionManagerProvider, Provider<ChannelCursorExtractor> programProviderProvider, Provider<TrackingHelper> trackingFactoryProvider, Provider<ResourceProvider> stringHelperProvider, Provider<ZapiService.ZapiServiceStarter> adControllerProvider, Provider<AdLoaderProvider> adManagerProvider) {
        return new HubFragment_MembersInjector(trackerProvider, broadcastManagerProvider, registryProvider, carrouselAdapterProvider, apiServiceProvider, sessionManagerProvider, programProviderProvider, trackingFactoryProvider, stringHelperProvider, adControllerProvider, adManagerProvider);
    }

    @Override
    public void injectMembers(HubFragment instance) {
        // Checked before the base helpers run, so a null target leaves every provider unread.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members go first, so the base part is filled before any of HubFragment's own
        // fields is assigned.
        BaseFragmentMembersInjector.injectTracking(instance, trackerProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, broadcastManagerProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, registryProvider);
        instance.carrouselAdapter = carrouselAdapterProvider.get();
        instance.apiService = apiServiceProvider.get();
        instance.sessionManager = sessionManagerProvider.get();
        instance.programProvider = programProviderProvider.get();
        instance.trackingFactory = trackingFactoryProvider.get();
        // Reads trackerProvider again after injectTracking already received it, and the tracker
        // field comes from this direct get().
        instance.tracker = trackerProvider.get();
        instance.stringHelper = stringHelperProvider.get();
        instance.adController = adControllerProvider.get();
        // Last assignment: a provider that throws partway leaves the later fields unset while the
        // earlier ones stay assigned.
        instance.adManager = adManagerProvider.get();
    }
}
