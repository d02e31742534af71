package com.lanvonex.mobile.components.login;

import com.lanvonex.core.BaseActivity_MembersInjector;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.util.Tracker;

/**
 * Fills the fields of an OnboardingActivity. The five base-activity providers go through
 * BaseActivity_MembersInjector; only presenter is set directly here.
 */
public final class OnboardingActivityMembersInjector implements a.b_2<OnboardingActivity> {

    private final javax.a.a_2<Tracker> settings;

    private final javax.a.a_2<BroadcastManager> appConfigProvider;

    private final javax.a.a_2<DialogBuilderFactory> accountProvider;

    private final javax.a.a_2<WatchManager> retrofitClient;

    private final javax.a.a_2<PowerGuideLoader> componentRegistry;

    private final javax.a.a_2<LoginPresenter> presenter;

    /**
     * Asserts run only with assertions enabled, so without them a null provider goes unnoticed
     * until injection.
     */
    public OnboardingActivityMembersInjector(javax.a.a_2<Tracker> settings,
            javax.a.a_2<BroadcastManager> appConfigProvider,
            javax.a.a_2<DialogBuilderFactory> accountProvider,
            javax.a.a_2<WatchManager> retrofitClient,
            javax.a.a_2<PowerGuideLoader> componentRegistry,
            javax.a.a_2<LoginPresenter> presenter) {
        assert settings != null;
        this.settings = settings;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert retrofitClient != null;
        this.retrofitClient = retrofitClient;
        assert componentRegistry != null;
        this.componentRegistry = componentRegistry;
        assert presenter != null;
        this.presenter = presenter;
    }

    public static a.b_2<OnboardingActivity> create(javax.a.a_2<Tracker> settings,
            javax.a.a_2<BroadcastManager> appConfigProvider,
            javax.a.a_2<DialogBuilderFactory> accountProvider,
            javax.a.a_2<WatchManager> retrofitClient,
            javax.a.a_2<PowerGuideLoader> componentRegistry,
            javax.a.a_2<LoginPresenter> presenter) {
        return new OnboardingActivityMembersInjector(settings, appConfigProvider, accountProvider,
                retrofitClient, componentRegistry, presenter);
    }

    @Override
    public void a(OnboardingActivity instance) {
        // A null instance is rejected up front, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected before the activity's own field, which keeps the same
        // order as the class hierarchy.
        BaseActivity_MembersInjector.injectTrackingManager(instance, settings);
        BaseActivity_MembersInjector.injectChannelProvider(instance, appConfigProvider);
        BaseActivity_MembersInjector.injectStreamProvider(instance, accountProvider);
        BaseActivity_MembersInjector.injectApiClient(instance, retrofitClient);
        BaseActivity_MembersInjector.injectComponentHelper(instance, componentRegistry);
        // presenter.get() is called on every injection, so each injected activity asks the
        // provider again.
        instance.presenter = presenter.get();
    }
}
