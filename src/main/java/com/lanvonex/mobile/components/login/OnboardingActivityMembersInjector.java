/*
 * Fills the dependencies of an OnboardingActivity that already exists rather than creating one;
 * the activity is built elsewhere and handed to injectMembers. Five providers feed the static
 * helpers of BaseActivity_MembersInjector, and a sixth supplies the activity's presenter field
 * directly. Provider fields are named for roles that do not match their types, so the generic
 * argument of each provider is the reliable guide.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.BaseActivity_MembersInjector;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.util.Tracker;

public final class OnboardingActivityMembersInjector implements dagger.MembersInjector<OnboardingActivity> {

    private final javax.inject.Provider<Tracker> settings;

    private final javax.inject.Provider<BroadcastManager> appConfigProvider;

    private final javax.inject.Provider<DialogBuilderFactory> accountProvider;

    private final javax.inject.Provider<WatchManager> retrofitClient;

    private final javax.inject.Provider<PowerGuideLoader> componentRegistry;

    private final javax.inject.Provider<OnboardingPresenter> presenter;

    public OnboardingActivityMembersInjector(javax.inject.Provider<Tracker> settings,
            javax.inject.Provider<BroadcastManager> appConfigProvider,
            javax.inject.Provider<DialogBuilderFactory> accountProvider,
            javax.inject.Provider<WatchManager> retrofitClient,
            javax.inject.Provider<PowerGuideLoader> componentRegistry,
            javax.inject.Provider<OnboardingPresenter> presenter) {
        // The null checks hold only with assertions enabled. Otherwise a null provider is kept and
        // surfaces later, inside injectMembers.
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

    public static dagger.MembersInjector<OnboardingActivity> create(javax.inject.Provider<Tracker> settings,
            javax.inject.Provider<BroadcastManager> appConfigProvider,
            javax.inject.Provider<DialogBuilderFactory> accountProvider,
            javax.inject.Provider<WatchManager> retrofitClient,
            javax.inject.Provider<PowerGuideLoader> componentRegistry,
            javax.inject.Provider<OnboardingPresenter> presenter) {
        return new OnboardingActivityMembersInjector(settings, appConfigProvider, accountProvider,
                retrofitClient, componentRegistry, presenter);
    }

    @Override
    public void injectMembers(OnboardingActivity instance) {
        // A null target is rejected before any provider is touched, so no dependency is created
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helper calls run first and in this order. Their names do not follow the field names
        // here. For example, the BroadcastManager provider goes to injectChannelProvider and the
        // DialogBuilderFactory provider goes to injectStreamProvider.
        BaseActivity_MembersInjector.injectTrackingManager(instance, settings);
        BaseActivity_MembersInjector.injectChannelProvider(instance, appConfigProvider);
        BaseActivity_MembersInjector.injectStreamProvider(instance, accountProvider);
        BaseActivity_MembersInjector.injectApiClient(instance, retrofitClient);
        BaseActivity_MembersInjector.injectComponentHelper(instance, componentRegistry);
        // The presenter is taken from its provider on every injection. Whether two activities
        // share one presenter therefore depends on that provider's scope; through
        // LoginPresenterFactory each call yields a new presenter.
        instance.presenter = presenter.get();
    }
}
