/*
 * Supplies dependencies to an OnboardingWebviewFragment after it has been constructed. The first
 * three providers go through the shared BaseFragmentMembersInjector helpers, the same trio and
 * order used for OnboardingFragment. The remaining five are assigned straight into fragment
 * fields. Two of those are presenters, a ShopPresenter and a LoginPresenter from the core login
 * package, and each is taken fresh from its provider on every injection.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.component.login.LoginPresenter;
import com.lanvonex.core.provider.ColorProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.factory.ShopPresenter;

public final class OnboardingWebviewFragmentMembersInjector
        implements dagger.MembersInjector<OnboardingWebviewFragment> {

    /**
     * The provider names here do not describe their types. For example, webViewClient supplies a
     * ShopPresenter and dataProvider a DialogBuilderFactory.
     */
    private final javax.inject.Provider<Tracker> settings;

    private final javax.inject.Provider<BroadcastManager> appConfigProvider;

    private final javax.inject.Provider<ProviderStore> sessionStore;

    private final javax.inject.Provider<MessageNotifier> accountStore;

    private final javax.inject.Provider<ColorProvider> webProvider;

    private final javax.inject.Provider<ShopPresenter> webViewClient;

    private final javax.inject.Provider<LoginPresenter> loginComponent;

    private final javax.inject.Provider<DialogBuilderFactory> dataProvider;

    public OnboardingWebviewFragmentMembersInjector(javax.inject.Provider<Tracker> settings,
            javax.inject.Provider<BroadcastManager> appConfigProvider,
            javax.inject.Provider<ProviderStore> sessionStore,
            javax.inject.Provider<MessageNotifier> accountStore,
            javax.inject.Provider<ColorProvider> webProvider,
            javax.inject.Provider<ShopPresenter> webViewClient,
            javax.inject.Provider<LoginPresenter> loginComponent,
            javax.inject.Provider<DialogBuilderFactory> dataProvider) {
        // These checks take effect only when assertions are enabled. Without them a null provider
        // is stored and fails on first injection.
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

    /**
     * Equivalent to the constructor and returns the MembersInjector interface. The argument order
     * must match the constructor's parameter list.
     */
    public static dagger.MembersInjector<OnboardingWebviewFragment> create(
            javax.inject.Provider<Tracker> settings,
            javax.inject.Provider<BroadcastManager> appConfigProvider,
            javax.inject.Provider<ProviderStore> sessionStore,
            javax.inject.Provider<MessageNotifier> accountStore,
            javax.inject.Provider<ColorProvider> webProvider,
            javax.inject.Provider<ShopPresenter> webViewClient,
            javax.inject.Provider<LoginPresenter> loginComponent,
            javax.inject.Provider<DialogBuilderFactory> dataProvider) {
        return new OnboardingWebviewFragmentMembersInjector(settings, appConfigProvider,
                sessionStore, accountStore, webProvider, webViewClient, loginComponent,
                dataProvider);
    }

    @Override
    public void injectMembers(OnboardingWebviewFragment instance) {
        // A null target throws before any provider is consulted, so nothing is created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These three base helpers receive the Tracker, BroadcastManager and ProviderStore
        // providers. They run before the fragment-specific fields below are set.
        BaseFragmentMembersInjector.injectTracking(instance, settings);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, appConfigProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, sessionStore);
        // Target names differ from the types. accountCache takes the ColorProvider, webPresenter
        // the ShopPresenter, loginPresenter the LoginPresenter and sessionCache the
        // DialogBuilderFactory.
        instance.toaster = accountStore.get();
        instance.accountCache = webProvider.get();
        instance.webPresenter = webViewClient.get();
        instance.loginPresenter = loginComponent.get();
        instance.sessionCache = dataProvider.get();
    }
}
