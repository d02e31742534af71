/*
 * Dagger factory that builds a new DeepLinkHandler on each get() call, taking one value from each
 * of its three providers per call.
 */
package com.lanvonex.core.deeplink;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkHandler_Factory implements Factory<DeepLinkHandler> {
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<SessionService> partnerService;
    private final Provider<AppConfig> appConfig;

    public DeepLinkHandler_Factory(Provider<ResourceProvider> resourceProvider, Provider<SessionService> partnerService, Provider<AppConfig> appConfig) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider
        // fails later, inside get().
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert partnerService != null;
        this.partnerService = partnerService;
        assert appConfig != null;
        this.appConfig = appConfig;
    }

    @Override
    public DeepLinkHandler get() {
        // Each call creates a separate handler, so a host or scheme changed through the setters on
        // one handler does not carry over to the next.
        return new DeepLinkHandler(resourceProvider.get(), partnerService.get(), appConfig.get());
    }

    /**
     * Static alternative to the constructor; it returns a new factory on each call.
     */
    public static Factory<DeepLinkHandler> create(Provider<ResourceProvider> resourceProvider, Provider<SessionService> partnerService, Provider<AppConfig> appConfig) {
        return new DeepLinkHandler_Factory(resourceProvider, partnerService, appConfig);
    }
}
