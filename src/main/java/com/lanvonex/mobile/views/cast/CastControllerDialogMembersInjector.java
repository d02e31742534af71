/*
 * Holds eight dependency providers and copies their values into the fields of an existing
 * CastControllerDialog on request. The constructor, or the static create factory, stores the
 * providers. injectMembers then calls get() on seven of them and assigns the results, while the
 * recording presenter provider is handed over unresolved. The target must not be null, and the
 * injector keeps nothing between injections.
 */
package com.lanvonex.mobile.views.cast;

import com.lanvonex.core.component.pin.YouthPinPresenter;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;
import com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter;
import com.lanvonex.mobile.views.zapping.PlayerStateMapper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CastControllerDialogMembersInjector implements MembersInjector<CastControllerDialog> {
    /**
     * Set to true in the static block below, so every null check that tests this flag in the
     * constructor is skipped.
     */
    private static final boolean $assertionsOff;
    /**
     * Each provider pairs with one dialog field in injectMembers, and the two names rarely match,
     * so follow the assignments there rather than the names.
     */
    private final Provider<AndroidOsProvider> channelProvider;
    private final Provider<PlayerDataSourceRouter> zappingViewProvider;
    private final Provider<SessionStore> sessionProvider;
    private final Provider<WatchManager> retrofitServiceProvider;
    private final Provider<YouthPinPresenter> playerProvider;
    private final Provider<PlayerStateMapper> zappingStateProvider;
    private final Provider<ProgramRecordingPresenter> recordingProvider;
    private final Provider<DelayedRunner> settingsProvider;

    static {
        $assertionsOff = true;
    }

    public CastControllerDialogMembersInjector(
            Provider<AndroidOsProvider> channelProvider,
            Provider<PlayerDataSourceRouter> zappingViewProvider,
            Provider<SessionStore> sessionProvider,
            Provider<WatchManager> retrofitServiceProvider,
            Provider<YouthPinPresenter> playerProvider,
            Provider<PlayerStateMapper> zappingStateProvider,
            Provider<ProgramRecordingPresenter> recordingProvider,
            Provider<DelayedRunner> settingsProvider) {
        // With the flag true this condition is always false, so a null provider is stored as given
        // and only fails when injectMembers calls get() on it.
        if (!$assertionsOff && channelProvider == null) {
            throw new AssertionError();
        }
        this.channelProvider = channelProvider;
        if (!$assertionsOff && zappingViewProvider == null) {
            throw new AssertionError();
        }
        this.zappingViewProvider = zappingViewProvider;
        if (!$assertionsOff && sessionProvider == null) {
            throw new AssertionError();
        }
        this.sessionProvider = sessionProvider;
        if (!$assertionsOff && retrofitServiceProvider == null) {
            throw new AssertionError();
        }
        this.retrofitServiceProvider = retrofitServiceProvider;
        if (!$assertionsOff && playerProvider == null) {
            throw new AssertionError();
        }
        this.playerProvider = playerProvider;
        if (!$assertionsOff && zappingStateProvider == null) {
            throw new AssertionError();
        }
        this.zappingStateProvider = zappingStateProvider;
        if (!$assertionsOff && recordingProvider == null) {
            throw new AssertionError();
        }
        this.recordingProvider = recordingProvider;
        if (!$assertionsOff && settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
    }

    /**
     * Static entry point returning a new injector; the arguments pass straight to the constructor
     * in the same order.
     */
    public static MembersInjector<CastControllerDialog> create(
            Provider<AndroidOsProvider> channelProvider,
            Provider<PlayerDataSourceRouter> zappingViewProvider,
            Provider<SessionStore> sessionProvider,
            Provider<WatchManager> retrofitServiceProvider,
            Provider<YouthPinPresenter> playerProvider,
            Provider<PlayerStateMapper> zappingStateProvider,
            Provider<ProgramRecordingPresenter> recordingProvider,
            Provider<DelayedRunner> settingsProvider) {
        return new CastControllerDialogMembersInjector(
                channelProvider,
                zappingViewProvider,
                sessionProvider,
                retrofitServiceProvider,
                playerProvider,
                zappingStateProvider,
                recordingProvider,
                settingsProvider);
    }

    @Override
    public void injectMembers(CastControllerDialog instance) {
        // A null target is rejected before any provider is touched, so no get() call runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Seven providers are resolved in this fixed order, with one get() each per injection;
        // whether a call yields a shared or a new object depends on how each provider is bound.
        instance.androidOSProvider = channelProvider.get();
        instance.zappingFacade = zappingViewProvider.get();
        instance.sessionPrefs = sessionProvider.get();
        instance.watchManager = retrofitServiceProvider.get();
        instance.castPresenter = playerProvider.get();
        instance.programBaseInfoMapper = zappingStateProvider.get();
        // The provider itself is assigned, not its value, so the dialog can obtain a recording
        // presenter later and as often as it needs, rather than getting one at injection time.
        instance.mobileRecordingPresenterProvider = recordingProvider;
        instance.simpleTimer = settingsProvider.get();
    }
}
