/*
 * Builds StreamController instances for Dagger from one Provider per constructor dependency. Each
 * get() pulls a value from every provider at that moment and creates a new controller, so this
 * class never caches an instance.
 */
package com.lanvonex.core.service;

import com.lanvonex.analytics.cdn.CdnHostTracker;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.language.LanguageProvider;
import com.lanvonex.core.service.retrofit.SessionService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StreamControllerFactory implements Factory<StreamController> {
    private final Provider<SessionService> apiProvider;

    private final Provider<SessionStore> sessionProvider;

    private final Provider<BroadcastManager> broadcastSenderProvider;

    private final Provider<LanguageProvider> channelRepositoryProvider;

    private final Provider<CdnHostTracker> cdnHostTrackerProvider;

    public StreamControllerFactory(
            Provider<SessionService> apiProvider,
            Provider<SessionStore> sessionProvider,
            Provider<BroadcastManager> broadcastSenderProvider,
            Provider<LanguageProvider> channelRepositoryProvider,
            Provider<CdnHostTracker> cdnHostTrackerProvider) {
        // These asserts run only when assertions are enabled. Without them a null provider is
        // accepted here and fails later, in get().
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert broadcastSenderProvider != null;
        this.broadcastSenderProvider = broadcastSenderProvider;
        assert channelRepositoryProvider != null;
        this.channelRepositoryProvider = channelRepositoryProvider;
        assert cdnHostTrackerProvider != null;
        this.cdnHostTrackerProvider = cdnHostTrackerProvider;
    }

    @Override
    public StreamController get() {
        // Arguments are passed in the controller's constructor order: API, session, broadcast
        // sender, language provider, CDN tracker.
        return new StreamController(
                apiProvider.get(), sessionProvider.get(), broadcastSenderProvider.get(), channelRepositoryProvider
                .get(), cdnHostTrackerProvider.get());
    }

    /**
     * A static shortcut that gives the same result as calling the constructor.
     */
    public static Factory<StreamController> create(
            Provider<SessionService> apiProvider,
            Provider<SessionStore> sessionProvider,
            Provider<BroadcastManager> broadcastSenderProvider,
            Provider<LanguageProvider> channelRepositoryProvider,
            Provider<CdnHostTracker> cdnHostTrackerProvider) {
        return new StreamControllerFactory(
                apiProvider,
                sessionProvider,
                broadcastSenderProvider,
                channelRepositoryProvider,
                cdnHostTrackerProvider);
    }
}
