/*
 * Dagger factory that builds a RemotePlayerController from ten providers. The constructor stores
 * each provider, and create is the static entry point that does the same. get delegates to
 * newInstance, which pulls a value from every provider on each call and passes them in the
 * controller's constructor order. No controller is cached here, so each get returns a new
 * instance; whether its dependencies are shared depends on how each provider is scoped in the
 * Dagger graph.
 */
package com.lanvonex.mobile.components.easycast;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemotePlayerControllerFactory implements Factory<RemotePlayerController> {
    /**
     * There is one provider per RemotePlayerController constructor parameter, in the same order,
     * and the field names mirror that class's parameter names, so analyticsProvider supplies
     * AppPreferences and preferencesProvider supplies Tracker.
     */
    private final Provider<WatchManager> streamSessionProvider;
    private final Provider<CastHelper> castControllerProvider;
    private final Provider<SetTopBoxCastController> setTopBoxControllerProvider;
    private final Provider<PlaybackController> playbackStateProvider;
    private final Provider<AppPreferences> analyticsProvider;
    private final Provider<Tracker> preferencesProvider;
    private final Provider<CastController> castRouterProvider;
    private final Provider<SessionStore> sessionIdProviderProvider;
    private final Provider<SessionService> rentalServiceProvider;
    private final Provider<BroadcastManager> localBroadcasterProvider;

    @Override
    public RemotePlayerController get() {
        // Delegates so that the Factory interface and direct callers share one construction path.
        return newInstance();
    }

    public RemotePlayerControllerFactory(Provider<WatchManager> streamSessionProvider,
                                         Provider<CastHelper> castControllerProvider,
                                         Provider<SetTopBoxCastController> setTopBoxControllerProvider,
                                         Provider<PlaybackController> playbackStateProvider,
                                         Provider<AppPreferences> analyticsProvider,
                                         Provider<Tracker> preferencesProvider,
                                         Provider<CastController> castRouterProvider,
                                         Provider<SessionStore> sessionIdProviderProvider,
                                         Provider<SessionService> rentalServiceProvider,
                                         Provider<BroadcastManager> localBroadcasterProvider) {
        // Java asserts are checked only when assertions are enabled; when they are off, a null
        // provider is accepted here and the failure surfaces only when newInstance calls get on
        // it.
        assert streamSessionProvider != null;
        this.streamSessionProvider = streamSessionProvider;
        assert castControllerProvider != null;
        this.castControllerProvider = castControllerProvider;
        assert setTopBoxControllerProvider != null;
        this.setTopBoxControllerProvider = setTopBoxControllerProvider;
        assert playbackStateProvider != null;
        this.playbackStateProvider = playbackStateProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert castRouterProvider != null;
        this.castRouterProvider = castRouterProvider;
        assert sessionIdProviderProvider != null;
        this.sessionIdProviderProvider = sessionIdProviderProvider;
        assert rentalServiceProvider != null;
        this.rentalServiceProvider = rentalServiceProvider;
        assert localBroadcasterProvider != null;
        this.localBroadcasterProvider = localBroadcasterProvider;
    }

    public RemotePlayerController newInstance() {
        // Argument order must match the RemotePlayerController constructor, and each provider is
        // queried exactly once per call.
        return new RemotePlayerController(streamSessionProvider.get(),
                castControllerProvider.get(),
                setTopBoxControllerProvider.get(),
                playbackStateProvider.get(),
                analyticsProvider.get(),
                preferencesProvider.get(),
                castRouterProvider.get(),
                sessionIdProviderProvider.get(),
                rentalServiceProvider.get(),
                localBroadcasterProvider.get());
    }

    /**
     * Returns the Factory interface type, so callers depend only on
     * Factory<RemotePlayerController> and not on this class.
     */
    public static Factory<RemotePlayerController> create(Provider<WatchManager> streamSessionProvider,
                                                         Provider<CastHelper> castControllerProvider,
                                                         Provider<SetTopBoxCastController> setTopBoxControllerProvider,
                                                         Provider<PlaybackController> playbackStateProvider,
                                                         Provider<AppPreferences> analyticsProvider,
                                                         Provider<Tracker> preferencesProvider,
                                                         Provider<CastController> castRouterProvider,
                                                         Provider<SessionStore> sessionIdProviderProvider,
                                                         Provider<SessionService> rentalServiceProvider,
                                                         Provider<BroadcastManager> localBroadcasterProvider) {
        return new RemotePlayerControllerFactory(streamSessionProvider, castControllerProvider,
                setTopBoxControllerProvider, playbackStateProvider, analyticsProvider,
                preferencesProvider, castRouterProvider, sessionIdProviderProvider,
                rentalServiceProvider, localBroadcasterProvider);
    }
}
