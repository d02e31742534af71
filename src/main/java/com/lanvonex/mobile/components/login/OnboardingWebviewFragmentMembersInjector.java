package com.lanvonex.mobile.components.login;

import com.lanvonex.core.component.login.LoginHandler;
import com.lanvonex.core.provider.AccountCache;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.factory.ShopPresenter;

/**
 * Fills an OnboardingWebviewFragment: three base-fragment members through the shared helper, then
 * five fields of its own.
 */
public final class OnboardingWebviewFragmentMembersInjector
        implements a.b_2<OnboardingWebviewFragment> {

    private final javax.a.a_2<Tracker> settings;

    private final javax.a.a_2<BroadcastManager> appConfigProvider;

    private final javax.a.a_2<ProviderStore> sessionStore;

    private final javax.a.a_2<MessageNotifier> accountStore;

    private final javax.a.a_2<AccountCache> webProvider;

    private final javax.a.a_2<ShopPresenter> webViewClient;

    private final javax.a.a_2<LoginHandler> loginComponent;

    private final javax.a.a_2<DialogBuilderFactory> dataProvider;

    /**
     * The parameter list must stay in step with create(). Asserts only run when assertions are
     * enabled.
     */
    public OnboardingWebviewFragmentMembersInjector(javax.a.a_2<Tracker> settings,
            javax.a.a_2<BroadcastManager> appConfigProvider,
            javax.a.a_2<ProviderStore> sessionStore,
            javax.a.a_2<MessageNotifier> accountStore,
            javax.a.a_2<AccountCache> webProvider,
            javax.a.a_2<ShopPresenter> webViewClient,
            javax.a.a_2<LoginHandler> loginComponent,
            javax.a.a_2<DialogBuilderFactory> dataProvider) {
        assert settings != null;
        this.settings = settings;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert sessionStore != null;
        this.sessionStore = sessionStore;
        assert accountStore != null;
        this.accountStore = accountStore;
        assert webProvider != null;
        this.webProvider = webProvider;
        assert webViewClient != null;
        this.webViewClient = webViewClient;
        assert loginComponent != null;
        this.loginComponent = loginComponent;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static a.b_2<OnboardingWebviewFragment> create(
            javax.a.a_2<Tracker> settings,
            javax.a.a_2<BroadcastManager> appConfigProvider,
            javax.a.a_2<ProviderStore> sessionStore,
            javax.a.a_2<MessageNotifier> accountStore,
            javax.a.a_2<AccountCache> webProvider,
            javax.a.a_2<ShopPresenter> webViewClient,
            javax.a.a_2<LoginHandler> loginComponent,
            javax.a.a_2<DialogBuilderFactory> dataProvider) {
        return new OnboardingWebviewFragmentMembersInjector(settings, appConfigProvider,
                sessionStore, accountStore, webProvider, webViewClient, loginComponent,
                dataProvider);
    }

    @Override
    public void a(OnboardingWebviewFragment instance) {
        // A null fragment fails immediately with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members are injected before the fragment's own fields, matching the other fragment
        // injectors.
        BaseFragmentMembersInjector.injectTracking(instance, settings);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, appConfigProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, sessionStore);
        // Target names differ from the types. accountCache takes the AccountCache, webPresenter
        // the ShopPresenter, loginPresenter the LoginHandler and sessionCache the
        // DialogBuilderFactory.
        instance.toaster = accountStore.get();
        instance.accountCache = webProvider.get();
        instance.webPresenter = webViewClient.get();
        instance.loginPresenter = loginComponent.get();
        instance.sessionCache = dataProvider.get();
    }
}
