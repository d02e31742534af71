/*
 * Dagger members injector that fills the five @Inject fields of SetTopBoxRouteProvider from
 * providers. create builds the injector from those providers. injectMembers then pulls one value
 * from each provider and assigns it straight to the target's package-private fields. That direct
 * access compiles only because both classes share a package. Nothing is cached, so each injection
 * takes whatever the providers return at that moment.
 */
package com.lanvonex.mobile.components.easycast;

import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SetTopBoxRouteProviderInjector implements MembersInjector<SetTopBoxRouteProvider> {
    private final Provider<DelayedRunner> timerProvider;
    private final Provider<ResourceProvider> resourceProviderProvider;
    private final Provider<SetTopBoxClient> sessionControllerProvider;
    private final Provider<CastController> castSessionProvider;
    private final Provider<CastManager> castStateProvider;

    public SetTopBoxRouteProviderInjector(Provider<DelayedRunner> timerProvider,
                                          Provider<ResourceProvider> resourceProviderProvider,
                                          Provider<SetTopBoxClient> sessionControllerProvider,
                                          Provider<CastController> castSessionProvider,
                                          Provider<CastManager> castStateProvider) {
        // Java asserts are checked only when assertions are enabled, so with them off a null
        // provider is stored without complaint.
        assert timerProvider != null;
        this.timerProvider = timerProvider;
        assert resourceProviderProvider != null;
        this.resourceProviderProvider = resourceProviderProvider;
        assert sessionControllerProvider != null;
        this.sessionControllerProvider = sessionControllerProvider;
        assert castSessionProvider != null;
        this.castSessionProvider = castSessionProvider;
        assert castStateProvider != null;
        this.castStateProvider = castStateProvider;
    }

    @Override
    public void injectMembers(SetTopBoxRouteProvider instance) {
        // A null target fails at once with an explicit message instead of on the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every call fetches fresh values from the providers, so injecting the same instance again
        // overwrites all five fields.
        instance.timer = timerProvider.get();
        instance.resourceProvider = resourceProviderProvider.get();
        instance.sessionController = sessionControllerProvider.get();
        instance.castSession = castSessionProvider.get();
        instance.castState = castStateProvider.get();
    }

    public static MembersInjector<SetTopBoxRouteProvider> create(Provider<DelayedRunner> timerProvider,
                                                                 Provider<ResourceProvider> resourceProviderProvider,
                                                                 Provider<SetTopBoxClient> sessionControllerProvider,
                                                                 Provider<CastController> castSessionProvider,
                                                                 Provider<CastManager> castStateProvider) {
        return new SetTopBoxRouteProviderInjector(timerProvider, resourceProviderProvider, sessionControllerProvider, castSessionProvider, castStateProvider);
    }
}
