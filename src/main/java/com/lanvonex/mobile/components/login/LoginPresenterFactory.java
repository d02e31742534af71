/*
 * Supplies OnboardingPresenter objects to a Dagger graph. It holds one javax.inject.Provider for
 * each constructor dependency plus a MembersInjector. On each request it pulls a value from every
 * provider, constructs the presenter, then runs the injector over it before handing it back. The
 * static create method and the public constructor build the same factory, and create returns it
 * only as a Factory<OnboardingPresenter>. The providers are the only state kept between calls, so
 * each dependency's lifetime is decided by its own provider.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.retrofit.SessionService;

/**
 * Builds OnboardingPresenter instances. Every get() creates a new presenter; no instance is cached
 * here.
 */
public final class LoginPresenterFactory
        implements dagger.internal.Factory<OnboardingPresenter> {

    /**
     * Runs after construction to fill any injectable fields or methods of the presenter;
     * createPresenter returns whatever injectMembers hands back, so the caller always receives an
     * object that has been through this injector.
     */
    private final dagger.MembersInjector<OnboardingPresenter> membersInjector;

    private final javax.inject.Provider<ConnectivityProvider> dataProvider;

    private final javax.inject.Provider<SessionStore> sessionManager;

    private final javax.inject.Provider<SessionService> retrofitService;

    private final javax.inject.Provider<AppConfig> loginSession;

    private final javax.inject.Provider<LoginFragment.LoginFragmentFactory> loginFragmentCallbacks;

    private final javax.inject.Provider<AndroidOsProvider> channelProvider;

    public LoginPresenterFactory(dagger.MembersInjector<OnboardingPresenter> membersInjector,
            javax.inject.Provider<ConnectivityProvider> dataProvider,
            javax.inject.Provider<SessionStore> sessionManager, javax.inject.Provider<SessionService> retrofitService,
            javax.inject.Provider<AppConfig> loginSession,
            javax.inject.Provider<LoginFragment.LoginFragmentFactory> loginFragmentCallbacks,
            javax.inject.Provider<AndroidOsProvider> channelProvider) {
        // These asserts only run when the JVM has assertions enabled. With them off, a null
        // provider is stored without complaint and fails later with a NullPointerException at the
        // first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert sessionManager != null;
        this.sessionManager = sessionManager;
        assert retrofitService != null;
        this.retrofitService = retrofitService;
        assert loginSession != null;
        this.loginSession = loginSession;
        assert loginFragmentCallbacks != null;
        this.loginFragmentCallbacks = loginFragmentCallbacks;
        assert channelProvider != null;
        this.channelProvider = channelProvider;
    }

    /**
     * Delegates straight to createPresenter, so a request through the Provider contract and a
     * direct call give identical results.
     */
    @Override
    public OnboardingPresenter get() {
        return createPresenter();
    }

    /**
     * Arguments are positional, so their order must match the OnboardingPresenter constructor. Field
     * names differ from their types; go by the type. Each provider's get() is called once per
     * presenter.
     */
    public OnboardingPresenter createPresenter() {
        return dagger.internal.MembersInjectors.injectMembers(
                membersInjector,
                new OnboardingPresenter(dataProvider.get(), sessionManager.get(),
                        retrofitService.get(), loginSession.get(), loginFragmentCallbacks.get(),
                        channelProvider.get()));
    }

    /**
     * Static entry point for wiring code. It is equivalent to calling the constructor but exposes
     * only the Factory type.
     */
    public static dagger.internal.Factory<OnboardingPresenter> create(dagger.MembersInjector<OnboardingPresenter> membersInjector,
            javax.inject.Provider<ConnectivityProvider> dataProvider,
            javax.inject.Provider<SessionStore> sessionManager, javax.inject.Provider<SessionService> retrofitService,
            javax.inject.Provider<AppConfig> loginSession,
            javax.inject.Provider<LoginFragment.LoginFragmentFactory> loginFragmentCallbacks,
            javax.inject.Provider<AndroidOsProvider> channelProvider) {
        return new LoginPresenterFactory(membersInjector, dataProvider, sessionManager,
                retrofitService, loginSession, loginFragmentCallbacks, channelProvider);
    }
}
