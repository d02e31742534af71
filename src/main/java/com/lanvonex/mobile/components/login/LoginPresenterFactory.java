package com.lanvonex.mobile.components.login;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.retrofit.SessionService;

/**
 * Builds LoginPresenter instances. Every get() creates a new presenter; no instance is cached
 * here.
 */
public final class LoginPresenterFactory
        implements a.a.b_2<LoginPresenter> {

    private final a.b_2<LoginPresenter> membersInjector;

    private final javax.a.a_2<ConnectivityProvider> dataProvider;

    private final javax.a.a_2<SessionStore> sessionManager;

    private final javax.a.a_2<SessionService> retrofitService;

    private final javax.a.a_2<AppConfig> loginSession;

    private final javax.a.a_2<LoginFragment.LoginFragmentFactory> loginFragmentCallbacks;

    private final javax.a.a_2<AndroidOsProvider> channelProvider;

    /**
     * The null checks are Java asserts. They run only when assertions are enabled; otherwise a
     * null provider is stored and fails at the first get().
     */
    public LoginPresenterFactory(a.b_2<LoginPresenter> membersInjector,
            javax.a.a_2<ConnectivityProvider> dataProvider,
            javax.a.a_2<SessionStore> sessionManager, javax.a.a_2<SessionService> retrofitService,
            javax.a.a_2<AppConfig> loginSession,
            javax.a.a_2<LoginFragment.LoginFragmentFactory> loginFragmentCallbacks,
            javax.a.a_2<AndroidOsProvider> channelProvider) {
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

    @Override
    public LoginPresenter get() {
        return createPresenter();
    }

    /**
     * Arguments are positional, so their order must match the LoginPresenter constructor. Field
     * names differ from their types; go by the type. Each provider's get() is called once per
     * presenter.
     */
    public LoginPresenter createPresenter() {
        // The new presenter and membersInjector both pass through a.a.c.a, and its result is what
        // callers receive.
        return a.a.c.a(
                membersInjector,
                new LoginPresenter(dataProvider.get(), sessionManager.get(),
                        retrofitService.get(), loginSession.get(), loginFragmentCallbacks.get(),
                        channelProvider.get()));
    }

    /**
     * Static entry point with the same parameters, in the same order, as the constructor.
     */
    public static a.a.b_2<LoginPresenter> create(a.b_2<LoginPresenter> membersInjector,
            javax.a.a_2<ConnectivityProvider> dataProvider,
            javax.a.a_2<SessionStore> sessionManager, javax.a.a_2<SessionService> retrofitService,
            javax.a.a_2<AppConfig> loginSession,
            javax.a.a_2<LoginFragment.LoginFragmentFactory> loginFragmentCallbacks,
            javax.a.a_2<AndroidOsProvider> channelProvider) {
        return new LoginPresenterFactory(membersInjector, dataProvider, sessionManager,
                retrofitService, loginSession, loginFragmentCallbacks, channelProvider);
    }
}
