/*
 * Fills a LoginFragment's dependencies from six providers in a fixed sequence. The tracker,
 * broadcast manager and provider store providers go unresolved to the BaseFragmentMembersInjector
 * helpers. The ZapiServiceStarter is then stored in sessionCallbacks, the presenter in presenter
 * and the ResourceProvider in stringHelper. Because the steps run in order, a provider that throws
 * leaves every later field unassigned.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;

/**
 * Fills a LoginFragment: three base-fragment members through the shared helper, then the service
 * starter, the login flow presenter and the resource provider.
 */
public final class LoginFragmentMembersInjector implements dagger.MembersInjector<LoginFragment> {

    /**
     * This and the next two providers are handed on unresolved to the base-fragment helpers.
     */
    private final javax.inject.Provider<Tracker> trackerProvider;

    private final javax.inject.Provider<BroadcastManager> broadcastManagerProvider;

    private final javax.inject.Provider<ProviderStore> providerStoreProvider;

    /**
     * The starter it yields is stored in the fragment's sessionCallbacks field.
     */
    private final javax.inject.Provider<ZapiService.ZapiServiceStarter> serviceStarterProvider;

    private final javax.inject.Provider<MobileLoginFlowPresenter> presenterProvider;

    /**
     * What it yields is stored in the fragment's stringHelper field.
     */
    private final javax.inject.Provider<ResourceProvider> resourceProvider;

    public LoginFragmentMembersInjector(javax.inject.Provider<Tracker> trackerProvider,
            javax.inject.Provider<BroadcastManager> broadcastManagerProvider,
            javax.inject.Provider<ProviderStore> providerStoreProvider,
            javax.inject.Provider<ZapiService.ZapiServiceStarter> serviceStarterProvider,
            javax.inject.Provider<MobileLoginFlowPresenter> presenterProvider,
            javax.inject.Provider<ResourceProvider> resourceProvider) {
        this.trackerProvider = trackerProvider;
        this.broadcastManagerProvider = broadcastManagerProvider;
        this.providerStoreProvider = providerStoreProvider;
        this.serviceStarterProvider = serviceStarterProvider;
        this.presenterProvider = presenterProvider;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Static factory for component code; it is the same as calling the constructor.
     */
    public static dagger.MembersInjector<LoginFragment> create(javax.inject.Provider<Tracker> trackerProvider,
            javax.inject.Provider<BroadcastManager> broadcastManagerProvider,
            javax.inject.Provider<ProviderStore> providerStoreProvider,
            javax.inject.Provider<ZapiService.ZapiServiceStarter> serviceStarterProvider,
            javax.inject.Provider<MobileLoginFlowPresenter> presenterProvider,
            javax.inject.Provider<ResourceProvider> resourceProvider) {
        return new LoginFragmentMembersInjector(trackerProvider, broadcastManagerProvider,
                providerStoreProvider, serviceStarterProvider, presenterProvider, resourceProvider);
    }

    @Override
    public void injectMembers(LoginFragment instance) {
        // A null fragment throws before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectTracking(instance, trackerProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, broadcastManagerProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, providerStoreProvider);
        // Each direct field gets one get() per injection; whether the instance is shared depends
        // on the provider's scope.
        instance.sessionCallbacks = serviceStarterProvider.get();
        instance.presenter = presenterProvider.get();
        instance.stringHelper = resourceProvider.get();
    }
}
