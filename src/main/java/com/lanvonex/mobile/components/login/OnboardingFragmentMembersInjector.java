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

/**
 * Fills an OnboardingFragment. Three providers go through BaseFragmentMembersInjector; the other
 * seven are assigned to fields directly.
 */
public final class OnboardingFragmentMembersInjector implements a.b_2<OnboardingFragment> {

    private final javax.a.a_2<Tracker> settings;

    private final javax.a.a_2<BroadcastManager> appConfigProvider;

    private final javax.a.a_2<ProviderStore> sessionStore;

    private final javax.a.a_2<SessionStore> sessionManager;

    private final javax.a.a_2<SessionService> retrofitService;

    private final javax.a.a_2<ConnectivityProvider> provider;

    private final javax.a.a_2<AppConfig> loginRepository;

    private final javax.a.a_2<DialogBuilderFactory> dataProvider;

    private final javax.a.a_2<MessageNotifier> accountStore;

    private final javax.a.a_2<LoginFragment.LoginFragmentFactory> callbacks;

    /**
     * Parameter order must match create() and the field assignments. Several names do not match
     * their types, for example provider holds a ConnectivityProvider.
     */
    public OnboardingFragmentMembersInjector(javax.a.a_2<Tracker> settings,
            javax.a.a_2<BroadcastManager> appConfigProvider,
            javax.a.a_2<ProviderStore> sessionStore,
            javax.a.a_2<SessionStore> sessionManager,
            javax.a.a_2<SessionService> retrofitService,
            javax.a.a_2<ConnectivityProvider> provider,
            javax.a.a_2<AppConfig> loginRepository,
            javax.a.a_2<DialogBuilderFactory> dataProvider,
            javax.a.a_2<MessageNotifier> accountStore,
            javax.a.a_2<LoginFragment.LoginFragmentFactory> callbacks) {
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

    public static a.b_2<OnboardingFragment> create(javax.a.a_2<Tracker> settings,
            javax.a.a_2<BroadcastManager> appConfigProvider,
            javax.a.a_2<ProviderStore> sessionStore,
            javax.a.a_2<SessionStore> sessionManager,
            javax.a.a_2<SessionService> retrofitService,
            javax.a.a_2<ConnectivityProvider> provider,
            javax.a.a_2<AppConfig> loginRepository,
            javax.a.a_2<DialogBuilderFactory> dataProvider,
            javax.a.a_2<MessageNotifier> accountStore,
            javax.a.a_2<LoginFragment.LoginFragmentFactory> callbacks) {
        return new OnboardingFragmentMembersInjector(settings, appConfigProvider, sessionStore,
                sessionManager, retrofitService, provider, loginRepository, dataProvider,
                accountStore, callbacks);
    }

    @Override
    public void a(OnboardingFragment instance) {
        // Null is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-fragment members come first, then this fragment's own fields.
        BaseFragmentMembersInjector.injectTracking(instance, settings);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, appConfigProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, sessionStore);
        // Field names on the fragment differ from the provider types. settings receives the
        // ConnectivityProvider, accountState the AppConfig, dialogHelper the DialogBuilderFactory
        // and toaster the MessageNotifier.
        instance.sessionManager = sessionManager.get();
        instance.zapiService = retrofitService.get();
        instance.settings = provider.get();
        instance.accountState = loginRepository.get();
        instance.dialogHelper = dataProvider.get();
        instance.toaster = accountStore.get();
        instance.loginFragmentFactory = callbacks.get();
    }
}
