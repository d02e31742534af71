/*
 * Creates RegisterPresenter objects for Dagger. It keeps a provider for each of the seven
 * constructor arguments plus a MembersInjector. For every request it reads each provider once,
 * constructs a presenter and runs the injector on it before returning it. No presenter is cached
 * here, so each get() yields a new instance whose dependencies are whatever the providers return
 * at that moment.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.component.login.FacebookRequestFactory;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.DateFormatter;
import com.lanvonex.core.util.Tracker;

public final class RegisterPresenterFactory implements dagger.internal.Factory<RegisterPresenter> {

    private final dagger.MembersInjector<RegisterPresenter> membersInjector;

    /**
     * Field names do not always match their types; for example, settings is the Tracker and
     * dataProvider is the ConnectivityProvider. Go by the generic argument.
     */
    private final javax.inject.Provider<ResourceProvider> resourceProvider;

    private final javax.inject.Provider<SessionStore> sessionManager;

    private final javax.inject.Provider<DateFormatter> dateFormatterProvider;

    private final javax.inject.Provider<Tracker> settings;

    private final javax.inject.Provider<ConnectivityProvider> dataProvider;

    private final javax.inject.Provider<SessionService> retrofitService;

    private final javax.inject.Provider<FacebookRequestFactory> facebookHelperProvider;

    public RegisterPresenterFactory(dagger.MembersInjector<RegisterPresenter> membersInjector,
            javax.inject.Provider<ResourceProvider> resourceProvider,
            javax.inject.Provider<SessionStore> sessionManager,
            javax.inject.Provider<DateFormatter> dateFormatterProvider,
            javax.inject.Provider<Tracker> settings,
            javax.inject.Provider<ConnectivityProvider> dataProvider,
            javax.inject.Provider<SessionService> retrofitService,
            javax.inject.Provider<FacebookRequestFactory> facebookHelperProvider) {
        // These checks only run with assertions enabled. Otherwise a null provider is kept and
        // fails at the first createPresenter call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert sessionManager != null;
        this.sessionManager = sessionManager;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
        assert settings != null;
        this.settings = settings;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert retrofitService != null;
        this.retrofitService = retrofitService;
        assert facebookHelperProvider != null;
        this.facebookHelperProvider = facebookHelperProvider;
    }

    /**
     * Delegates to createPresenter, so both routes produce a new, injected presenter each time.
     */
    @Override
    public RegisterPresenter get() {
        return createPresenter();
    }

    /**
     * The arguments are positional and follow the RegisterPresenter constructor order:
     * ResourceProvider, SessionStore, DateFormatter, Tracker, ConnectivityProvider,
     * SessionService, FacebookRequestFactory. A swap between distinct types fails to compile, but
     * the order would matter if two parameters ever shared a type.
     */
    public RegisterPresenter createPresenter() {
        return dagger.internal.MembersInjectors.injectMembers(
                membersInjector,
                new RegisterPresenter(resourceProvider.get(), sessionManager.get(),
                        dateFormatterProvider.get(), settings.get(), dataProvider.get(),
                        retrofitService.get(), facebookHelperProvider.get()));
    }

    /**
     * Static wiring entry point, equivalent to the constructor, that returns only the Factory
     * interface.
     */
    public static dagger.internal.Factory<RegisterPresenter> create(dagger.MembersInjector<RegisterPresenter> membersInjector,
            javax.inject.Provider<ResourceProvider> resourceProvider,
            javax.inject.Provider<SessionStore> sessionManager,
            javax.inject.Provider<DateFormatter> dateFormatterProvider,
            javax.inject.Provider<Tracker> settings,
            javax.inject.Provider<ConnectivityProvider> dataProvider,
            javax.inject.Provider<SessionService> retrofitService,
            javax.inject.Provider<FacebookRequestFactory> facebookHelperProvider) {
        return new RegisterPresenterFactory(membersInjector, resourceProvider, sessionManager,
                dateFormatterProvider, settings, dataProvider, retrofitService, facebookHelperProvider);
    }
}
