/*
 * Fills the injectable fields of a DetailFragment from twelve providers held since construction.
 * injectMembers first hands four providers to BaseFragmentMembersInjector and
 * OverlayFragmentInjector, which set fields declared higher in the class chain. It then calls
 * get() on the rest and assigns the results straight to the fragment's own fields. The provider
 * field names don't describe what they yield, so go by each generic type: for example,
 * authProvider supplies a ProviderStore and epgProvider an AppConfig.
 */
package com.lanvonex.mobile.components.detail;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.mobile.fragments.OverlayFragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
    /**
     * Constant true, so every !assertionsOff && ... == null guard below is false and never throws;
     * a null provider is stored as is and only fails when injectMembers uses it.
     */
    private static final boolean assertionsOff = true;
    private final Provider<ProviderStore> authProvider;
    private final Provider<SessionStore> configProvider;
    private final Provider<DetailPresenter> presenterProvider;
    private final Provider<DialogBuilderFactory> contentProvider;
    private final Provider<AppConfig> epgProvider;
    private final Provider<ProgramHelper> preferencesProvider;
    private final Provider<ConnectivityProvider> playbackProvider;
    private final Provider<RecordingLoader> dataProvider;
    private final Provider<BroadcastManager> sessionProvider;
    private final Provider<SessionService> retrofitServiceProvider;
    private final Provider<Tracker> utilsProvider;
    private final Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider;

    /**
     * Every parameter has a distinct Provider type, so a caller passing them in the wrong order
     * fails to compile rather than injecting the wrong object; create forwards them in this same
     * order.
     */
    public DetailFragment_MembersInjector(Provider<Tracker> utilsProvider,
                                          Provider<BroadcastManager> sessionProvider,
                                          Provider<ProviderStore> authProvider,
                                          Provider<AppConfig> epgProvider,
                                          Provider<RecordingLoader> dataProvider,
                                          Provider<SessionStore> configProvider,
                                          Provider<SessionService> retrofitServiceProvider,
                                          Provider<ProgramHelper> preferencesProvider,
                                          Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider,
                                          Provider<ConnectivityProvider> playbackProvider,
                                          Provider<DetailPresenter> presenterProvider,
                                          Provider<DialogBuilderFactory> contentProvider) {
        if (!assertionsOff && utilsProvider == null) {
            throw new AssertionError();
        }
        this.utilsProvider = utilsProvider;
        if (!assertionsOff && sessionProvider == null) {
            throw new AssertionError();
        }
        this.sessionProvider = sessionProvider;
        if (!assertionsOff && authProvider == null) {
            throw new AssertionError();
        }
        this.authProvider = authProvider;
        if (!assertionsOff && epgProvider == null) {
            throw new AssertionError();
        }
        this.epgProvider = epgProvider;
        if (!assertionsOff && dataProvider == null) {
            throw new AssertionError();
        }
        this.dataProvider = dataProvider;
        if (!assertionsOff && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
        if (!assertionsOff && retrofitServiceProvider == null) {
            throw new AssertionError();
        }
        this.retrofitServiceProvider = retrofitServiceProvider;
        if (!assertionsOff && preferencesProvider == null) {
            throw new AssertionError();
        }
        this.preferencesProvider = preferencesProvider;
        if (!assertionsOff && watchRequestFactoryProvider == null) {
            throw new AssertionError();
        }
        this.watchRequestFactoryProvider = watchRequestFactoryProvider;
        if (!assertionsOff && playbackProvider == null) {
            throw new AssertionError();
        }
        this.playbackProvider = playbackProvider;
        if (!assertionsOff && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
        if (!assertionsOff && contentProvider == null) {
            throw new AssertionError();
        }
        this.contentProvider = contentProvider;
    }

    /**
     * Static entry point that only forwards to the constructor; it caches nothing, so each call
     * yields a separate injector holding the same provider references.
     */
    public static MembersInjector<DetailFragment> create(Provider<Tracker> utilsProvider,
                                                  Provider<BroadcastManager> sessionProvider,
                                                  Provider<ProviderStore> authProvider,
                                                  Provider<AppConfig> epgProvider,
                                                  Provider<RecordingLoader> dataProvider,
                                                  Provider<SessionStore> configProvider,
                                                  Provider<SessionService> retrofitServiceProvider,
                                                  Provider<ProgramHelper> preferencesProvider,
                                                  Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider,
                                                  Provider<ConnectivityProvider> playbackProvider,
                                                  Provider<DetailPresenter> presenterProvider,
                                                  Provider<DialogBuilderFactory> contentProvider) {
        return new DetailFragment_MembersInjector(
                utilsProvider,
                sessionProvider,
                authProvider,
                epgProvider,
                dataProvider,
                configProvider,
                retrofitServiceProvider,
                preferencesProvider,
                watchRequestFactoryProvider,
                playbackProvider,
                presenterProvider,
                contentProvider);
    }

    /**
     * Base-class fields are injected before this class's own; a provider whose get() throws stops
     * injection midway, leaving the later fields unset.
     */
    @Override
    public void injectMembers(DetailFragment instance) {
        // A null fragment fails fast here with a message, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These helpers take the provider itself, not a value, so when and how often get() runs
        // for the base-class fields is decided inside them.
        BaseFragmentMembersInjector.injectTracking(instance, this.utilsProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, this.sessionProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, this.authProvider);
        // epgProvider is used twice, here and for navigator below; with a provider that builds a
        // new object per get(), the two fields hold different instances.
        OverlayFragmentInjector.injectFeatureFlags(instance, this.epgProvider);
        // Each direct field receives what its provider's get() returns at this moment; running
        // injectMembers again on the same fragment replaces these references with fresh get()
        // results.
        instance.subscription = this.dataProvider.get();
        instance.configStore = this.configProvider.get();
        instance.apiClient = this.retrofitServiceProvider.get();
        instance.progressHelper = this.preferencesProvider.get();
        instance.watchRequestBuilder = this.watchRequestFactoryProvider.get();
        instance.featureProvider = this.playbackProvider.get();
        // presenter comes from a Provider<DetailPresenter>; if that is a DetailPresenterFactory,
        // each injection builds and member-injects a new presenter rather than reusing one.
        instance.presenter = this.presenterProvider.get();
        instance.analyticsTracker = this.contentProvider.get();
        instance.navigator = this.epgProvider.get();
    }
}
