/*
 * Injects dependencies into an OnboardingFragment that has already been constructed. Three
 * providers are routed through BaseFragmentMembersInjector helpers. The other seven are read and
 * assigned straight to fragment fields, which therefore must be visible from this package. Each
 * injectMembers call asks every provider once, so injecting the same fragment again replaces its
 * references with whatever the providers now return.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;

public final class OnboardingFragmentMembersInjector implements dagger.MembersInjector<OnboardingFragment> {

    /**
     * Field names here do not describe their types; for example, provider holds the
     * ConnectivityProvider and accountStore the MessageNotifier. Go by the generic argument.
     */
    private final javax.inject.Provider<Tracker> settings;

    private final javax.inject.Provider<BroadcastManager> appConfigProvider;

    private final javax.inject.Provider<ProviderStore> sessionStore;

    private final javax.inject.Provider<SessionStore> sessionManager;

    private final javax.inject.Provider<SessionService> retrofitService;

    private final javax.inject.Provider<ConnectivityProvider> provider;

    private final javax.inject.Provider<AppConfig> loginRepository;

    private final javax.inject.Provider<DialogBuilderFactory> dataProvider;

    private final javax.inject.Provider<MessageNotifier> accountStore;

    private final javax.inject.Provider<LoginFragment.LoginFragmentFactory> callbacks;

    public OnboardingFragmentMembersInjector(javax.inject.Provider<Tracker> settings,
            javax.inject.Provider<BroadcastManager> appConfigProvider,
            javax.inject.Provider<ProviderStore> sessionStore,
            javax.inject.Provider<SessionStore> sessionManager,
            javax.inject.Provider<SessionService> retrofitService,
            javax.inject.Provider<ConnectivityProvider> provider,
            javax.inject.Provider<AppConfig> loginRepository,
            javax.inject.Provider<DialogBuilderFactory> dataProvider,
            javax.inject.Provider<MessageNotifier> accountStore,
            javax.inject.Provider<LoginFragment.LoginFragmentFactory> callbacks) {
        // These checks take effect only with assertions enabled. Otherwise a null provider is
        // accepted and fails at injection time.
        assert settings != null;
        this.settings = settings;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert sessionStore != null;
        this.sessionStore = sessionStore;
        assert sessionManager != null;
        this.sessionManager = sessionManager;
        assert retrofitService != null;
        this.retrofitService = retrofitService;
        assert provider != null;
        this.provider = provider;
        assert loginRepository != null;
        this.loginRepository = loginRepository;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert accountStore != null;
        this.accountStore = accountStore;
        assert callbacks != null;
        this.callbacks = callbacks;
    }

    public static dagger.MembersInjector<OnboardingFragment> create(javax.inject.Provider<Tracker> settings,
            javax.inject.Provider<BroadcastManager> appConfigProvider,
            javax.inject.Provider<ProviderStore> sessionStore,
            javax.inject.Provider<SessionStore> sessionManager,
            javax.inject.Provider<SessionService> retrofitService,
            javax.inject.Provider<ConnectivityProvider> provider,
            javax.inject.Provider<AppConfig> loginRepository,
            javax.inject.Provider<DialogBuilderFactory> dataProvider,
            javax.inject.Provider<MessageNotifier> accountStore,
            javax.inject.Provider<LoginFragment.LoginFragmentFactory> callbacks) {
        // The arguments are passed through in the constructor's order. Because most providers have
        // distinct types, a mix-up here shows as a compile error rather than a wrong wiring.
        return new OnboardingFragmentMembersInjector(settings, appConfigProvider, sessionStore,
                sessionManager, retrofitService, provider, loginRepository, dataProvider,
                accountStore, callbacks);
    }

    @Override
    public void injectMembers(OnboardingFragment instance) {
        // Rejecting null up front means no provider's get() runs for a missing target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base helpers run before any field specific to this fragment is set. Tracking,
        // broadcast manager and registry come from the Tracker, BroadcastManager and ProviderStore
        // providers respectively.
        BaseFragmentMembersInjector.injectTracking(instance, settings);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, appConfigProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, sessionStore);
        // Direct field writes, mapped by type: SessionStore goes to sessionManager, SessionService
        // to zapiService, ConnectivityProvider to settings, AppConfig to accountState,
        // DialogBuilderFactory to dialogHelper, MessageNotifier to toaster and
        // LoginFragmentFactory to loginFragmentFactory.
        instance.sessionManager = sessionManager.get();
        instance.zapiService = retrofitService.get();
        instance.settings = provider.get();
        instance.accountState = loginRepository.get();
        instance.dialogHelper = dataProvider.get();
        instance.toaster = accountStore.get();
        instance.loginFragmentFactory = callbacks.get();
    }
}
