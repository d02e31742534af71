/*
 * Wires a MobilePlayerFragment in one pass: create or the constructor captures the providers once,
 * and injectMembers later pulls values from them and writes them into the fragment. The tracking,
 * broadcast and registry providers go to BaseFragmentMembersInjector, which sets the fields the
 * fragment inherits, while every other value is assigned straight to a fragment field. Besides the
 * providers the injector holds no state, so one instance can inject many fragments, and each
 * injectMembers call reads its providers again. Several providers feed more than one fragment
 * field, so there are more assignments than providers.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.ads.AdPresenter;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.component.player.PlayerPresenter;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.player.WatchIntentPresenter;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.easycast.RemotePlayerController;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastController;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastOnboardingPresenter;
import com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter;
import com.lanvonex.mobile.views.zapping.PlayerStateMapper;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that fills MobilePlayerFragment's injected fields from forty providers.
 * The field names in this class do not follow the types they provide (databaseAdapter holds the
 * PlayerControls provider, wrapper the FavoriteChannelLoader one). When rewiring, match by the
 * Provider type argument, never by the name.
 */
public final class MobilePlayerFragmentInjector implements MembersInjector<MobilePlayerFragment> {
    /**
     * Supplies the WatchIntentFactory that injectMembers assigns to watchIntentFactory.
     */
    private final Provider<WatchIntentFactory> provider;
    private final Provider<PictureInPictureProvider> pictureInPictureProvider;
    private final Provider<CastWrapper> castWrapperProvider;
    private final Provider<DialogBuilderFactory> dialogBuilderFactoryProvider;
    private final Provider<ResourceProvider> resourceProvider;
    /**
     * Holds the BroadcastManager provider; it is never read here with get() and reaches the
     * fragment only through BaseFragmentMembersInjector.injectBroadcastManager.
     */
    private final Provider<BroadcastManager> handler;
    private final Provider<PlayerControls> databaseAdapter;
    private final Provider<SetTopBoxCastController> setTopBoxCastControllerProvider;
    private final Provider<DelayedRunner> delayedRunnerProvider;
    private final Provider<MessageNotifier> messageNotifierProvider;
    private final Provider<PlayerStateMapper> playerStateMapperProvider;
    /**
     * Holds the SessionStore provider, assigned to the fragment's sessionStore field.
     */
    private final Provider<SessionStore> settingsProvider;
    private final Provider<AndroidOsProvider> androidOsProvider;
    private final Provider<com.lanvonex.mobile.cast.CastManager> castManagerProvider;
    private final Provider<CastHelper> castHelperProvider;
    /**
     * Supplies the WatchIntentPresenter assigned to playerHostPresenter.
     */
    private final Provider<WatchIntentPresenter> adapterProvider;
    /**
     * Supplies the ConnectivityProvider assigned to connectivityProvider.
     */
    private final Provider<ConnectivityProvider> handsetVerticalCameraLiftingPrefKeyString;
    private final Provider<ProgramHelper> programHelperProvider;
    /**
     * Supplies the ReactivePairSupplier assigned to subscribeOnScheduler, while
     * reactiveSupplierProvider below feeds observeOnScheduler.
     */
    private final Provider<com.lanvonex.core.reactive.ReactivePairSupplier> mobilevpnClientWifiPrefKeyString;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<FavoriteChannelLoader> wrapper;
    /**
     * Supplies the AdPresenter assigned to adTracker.
     */
    private final Provider<AdPresenter> loadAdIfNeeded;
    /**
     * Holds the Tracker provider and is used twice per injection: passed whole to injectTracking,
     * then read with get() for the fragment's own tracker field.
     */
    private final Provider<Tracker> sendPositionEvent;
    private final Provider<com.lanvonex.core.reactive.ReactiveSupplier> reactiveSupplierProvider;
    private final Provider<AppConfig> appConfigProvider;
    /**
     * Read three times per injection, for watchRequestFactory, recallWatchRequestBuilder and
     * watchRequestBuilder.
     */
    private final Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider;
    /**
     * Supplies the EpgRepository assigned to epgRepository.
     */
    private final Provider<com.lanvonex.core.epg.EpgRepository> player;
    /**
     * Filled from the constructor parameter playerComponentPresenter and read into the fragment's
     * playerComponentProvider field.
     */
    private final Provider<PlayerPresenter> sessionController;
    private final Provider<AdLoaderProvider> episodePlayer;
    /**
     * Supplies the PlayerDataSourceRouter assigned to zappingController.
     */
    private final Provider<PlayerDataSourceRouter> easyCastViewPagerContainer;
    private final Provider<StreamInfoViewStateFactory> streamInfoViewStateFactoryProvider;
    private final Provider<SessionService> sessionServiceProvider;
    private final Provider<WatchManager> watchManagerProvider;
    /**
     * Supplies the RemotePlayerController assigned to playerTracker, not to the fragment field
     * that shares this name; that field is fed by easyCastPlayBusController.
     */
    private final Provider<RemotePlayerController> easyCastOnboarding;
    private final Provider<ProviderStore> providerStoreProvider;
    private final Provider<com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract> previewPresenterContract;
    /**
     * Supplies the EasycastOnboardingPresenter that lands in the fragment's easyCastOnboarding
     * field.
     */
    private final Provider<EasycastOnboardingPresenter> easyCastPlayBusController;
    private final Provider<com.lanvonex.core.util.DensityConverter> utilProvider;
    private final Provider<com.lanvonex.mobile.cast.CastController> easyCastProvider;
    private final Provider<ChannelData.Builder> channelDataBuilderProvider;

    /**
     * Parameters arrive in the order create passes them, which differs from field declaration
     * order. Every parameter has a distinct Provider type argument, so handing a provider to the
     * wrong slot fails to compile instead of silently wiring a field to the wrong dependency.
     */
    public MobilePlayerFragmentInjector(final Provider<Tracker> sendPositionEvent, final Provider<BroadcastManager> handler, final Provider<ProviderStore> providerStoreProvider, final Provider<DialogBuilderFactory> dialogBuilderFactoryProvider, final Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider, final Provider<WatchIntentFactory> provider, final Provider<WatchIntentPresenter> adapterProvider, final Provider<WatchManager> watchManagerProvider, final Provider<ProgramHelper> programHelperProvider, final Provider<DelayedRunner> delayedRunnerProvider, final Provider<PlayerControls> databaseAdapter, final Provider<com.lanvonex.core.epg.EpgRepository> player, final Provider<com.lanvonex.core.reactive.ReactivePairSupplier> mobilevpnClientWifiPrefKeyString, final Provider<com.lanvonex.core.reactive.ReactiveSupplier> reactiveSupplierProvider, final Provider<com.lanvonex.core.config.SessionStore> settingsProvider, final Provider<AppPreferences> appPreferencesProvider, final Provider<SessionService> sessionServiceProvider, final Provider<CastHelper> castHelperProvider, final Provider<SetTopBoxCastController> setTopBoxCastControllerProvider, final Provider<com.lanvonex.core.util.DensityConverter> utilProvider, final Provider<ConnectivityProvider> handsetVerticalCameraLiftingPrefKeyString, final Provider<ResourceProvider> resourceProvider, final Provider<FavoriteChannelLoader> wrapper, final Provider<AdLoaderProvider> episodePlayer, final Provider<PictureInPictureProvider> pictureInPictureProvider, final Provider<AndroidOsProvider> androidOsProvider, final Provider<MessageNotifier> messageNotifierProvider, final Provider<com.lanvonex.mobile.cast.CastManager> castManagerProvider, final Provider<com.lanvonex.mobile.cast.CastController> easyCastProvider, final Provider<com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract> previewPresenterContract, final Provider<CastWrapper> castWrapperProvider, final Provider<EasycastOnboardingPresenter> easyCastPlayBusController, final Provider<PlayerPresenter> playerComponentPresenter, final Provider<StreamInfoViewStateFactory> streamInfoViewStateFactoryProvider, final Provider<RemotePlayerController> easyCastOnboarding, final Provider<PlayerDataSourceRouter> easyCastViewPagerContainer, final Provider<PlayerStateMapper> playerStateMapperProvider, final Provider<ChannelData.Builder> channelDataBuilderProvider, final Provider<AdPresenter> loadAdIfNeeded, final Provider<AppConfig> appConfigProvider) {
        super();
        // Each assert checks only when assertions are enabled; otherwise a null provider is
        // stored, and for providers read with get() in injectMembers the failure appears there as
        // a NullPointerException.
        assert sendPositionEvent != null;
        this.sendPositionEvent = sendPositionEvent;
        assert handler != null;
        this.handler = handler;
        assert providerStoreProvider != null;
        this.providerStoreProvider = providerStoreProvider;
        assert dialogBuilderFactoryProvider != null;
        this.dialogBuilderFactoryProvider = dialogBuilderFactoryProvider;
        assert watchRequestFactoryProvider != null;
        this.watchRequestFactoryProvider = watchRequestFactoryProvider;
        assert provider != null;
        this.provider = provider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert watchManagerProvider != null;
        this.watchManagerProvider = watchManagerProvider;
        assert programHelperProvider != null;
        this.programHelperProvider = programHelperProvider;
        assert delayedRunnerProvider != null;
        this.delayedRunnerProvider = delayedRunnerProvider;
        assert databaseAdapter != null;
        this.databaseAdapter = databaseAdapter;
        assert player != null;
        this.player = player;
        assert mobilevpnClientWifiPrefKeyString != null;
        this.mobilevpnClientWifiPrefKeyString = mobilevpnClientWifiPrefKeyString;
        assert reactiveSupplierProvider != null;
        this.reactiveSupplierProvider = reactiveSupplierProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
        assert sessionServiceProvider != null;
        this.sessionServiceProvider = sessionServiceProvider;
        assert castHelperProvider != null;
        this.castHelperProvider = castHelperProvider;
        assert setTopBoxCastControllerProvider != null;
        this.setTopBoxCastControllerProvider = setTopBoxCastControllerProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
        assert handsetVerticalCameraLiftingPrefKeyString != null;
        this.handsetVerticalCameraLiftingPrefKeyString = handsetVerticalCameraLiftingPrefKeyString;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert wrapper != null;
        this.wrapper = wrapper;
        assert episodePlayer != null;
        this.episodePlayer = episodePlayer;
        assert pictureInPictureProvider != null;
        this.pictureInPictureProvider = pictureInPictureProvider;
        assert androidOsProvider != null;
        this.androidOsProvider = androidOsProvider;
        assert messageNotifierProvider != null;
        this.messageNotifierProvider = messageNotifierProvider;
        assert castManagerProvider != null;
        this.castManagerProvider = castManagerProvider;
        assert easyCastProvider != null;
        this.easyCastProvider = easyCastProvider;
        assert previewPresenterContract != null;
        this.previewPresenterContract = previewPresenterContract;
        assert castWrapperProvider != null;
        this.castWrapperProvider = castWrapperProvider;
        assert easyCastPlayBusController != null;
        this.easyCastPlayBusController = easyCastPlayBusController;
        // The one place where a parameter and its field have different names:
        // playerComponentPresenter is kept in sessionController.
        assert playerComponentPresenter != null;
        this.sessionController = playerComponentPresenter;
        assert streamInfoViewStateFactoryProvider != null;
        this.streamInfoViewStateFactoryProvider = streamInfoViewStateFactoryProvider;
        assert easyCastOnboarding != null;
        this.easyCastOnboarding = easyCastOnboarding;
        assert easyCastViewPagerContainer != null;
        this.easyCastViewPagerContainer = easyCastViewPagerContainer;
        assert playerStateMapperProvider != null;
        this.playerStateMapperProvider = playerStateMapperProvider;
        assert channelDataBuilderProvider != null;
        this.channelDataBuilderProvider = channelDataBuilderProvider;
        assert loadAdIfNeeded != null;
        this.loadAdIfNeeded = loadAdIfNeeded;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    /**
     * Static factory taking the same forty providers in constructor order; it returns the
     * MembersInjector interface type, so callers depend only on injectMembers.
     */
    public static MembersInjector<MobilePlayerFragment> create(final Provider<Tracker> sendPositionEvent, final Provider<BroadcastManager> handler, final Provider<ProviderStore> providerStoreProvider, final Provider<DialogBuilderFactory> dialogBuilderFactoryProvider, final Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider, final Provider<WatchIntentFactory> provider, final Provider<WatchIntentPresenter> adapterProvider, final Provider<WatchManager> watchManagerProvider, final Provider<ProgramHelper> programHelperProvider, final Provider<DelayedRunner> delayedRunnerProvider, final Provider<PlayerControls> databaseAdapter, final Provider<com.lanvonex.core.epg.EpgRepository> player, final Provider<com.lanvonex.core.reactive.ReactivePairSupplier> mobilevpnClientWifiPrefKeyString, final Provider<com.lanvonex.core.reactive.ReactiveSupplier> reactiveSupplierProvider, final Provider<com.lanvonex.core.config.SessionStore> settingsProvider, final Provider<AppPreferences> appPreferencesProvider, final Provider<SessionService> sessionServiceProvider, final Provider<CastHelper> castHelperProvider, final Provider<SetTopBoxCastController> setTopBoxCastControllerProvider, final Provider<com.lanvonex.core.util.DensityConverter> utilProvider, final Provider<ConnectivityProvider> handsetVerticalCameraLiftingPrefKeyString, final Provider<ResourceProvider> resourceProvider, final Provider<FavoriteChannelLoader> wrapper, final Provider<AdLoaderProvider> episodePlayer, final Provider<PictureInPictureProvider> pictureInPictureProvider, final Provider<AndroidOsProvider> androidOsProvider, final Provider<MessageNotifier> messageNotifierProvider, final Provider<com.lanvonex.mobile.cast.CastManager> castManagerProvider, final Provider<com.lanvonex.mobile.cast.CastController> easyCastProvider, final Provider<com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract> previewPresenterContract, final Provider<CastWrapper> castWrapperProvider, final Provider<EasycastOnboardingPresenter> easyCastPlayBusController, final Provider<PlayerPresenter> playerComponentPresenter, final Provider<StreamInfoViewStateFactory> streamInfoViewStateFactoryProvider, final Provider<RemotePlayerController> easyCastOnboarding, final Provider<PlayerDataSourceRouter> easyCastViewPagerContainer, final Provider<PlayerStateMapper> playerStateMapperProvider, final Provider<ChannelData.Builder> channelDataBuilderProvider, final Provider<AdPresenter> loadAdIfNeeded, final Provider<AppConfig> appConfigProvider) {
        return new MobilePlayerFragmentInjector(sendPositionEvent, handler, providerStoreProvider, dialogBuilderFactoryProvider, watchRequestFactoryProvider, provider, adapterProvider, watchManagerProvider, programHelperProvider, delayedRunnerProvider, databaseAdapter, player, mobilevpnClientWifiPrefKeyString, reactiveSupplierProvider, settingsProvider, appPreferencesProvider, sessionServiceProvider, castHelperProvider, setTopBoxCastControllerProvider, utilProvider, handsetVerticalCameraLiftingPrefKeyString, resourceProvider, wrapper, episodePlayer, pictureInPictureProvider, androidOsProvider, messageNotifierProvider, castManagerProvider, easyCastProvider, previewPresenterContract, castWrapperProvider, easyCastPlayBusController, playerComponentPresenter, streamInfoViewStateFactoryProvider, easyCastOnboarding, easyCastViewPagerContainer, playerStateMapperProvider, channelDataBuilderProvider, loadAdIfNeeded, appConfigProvider);
    }

    /**
     * Pulls values at call time; calling it again on the same fragment overwrites every directly
     * set field with whatever the providers hand out then.
     */
    @Override
    public void injectMembers(final MobilePlayerFragment mobilePlayerFragment) {
        // The check runs before any provider is touched, so a null fragment triggers no get()
        // calls and no writes.
        if (mobilePlayerFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are set first through the shared helper, which receives the providers
        // themselves rather than values; the fragment's own fields follow.
        BaseFragmentMembersInjector.injectTracking(mobilePlayerFragment, this.sendPositionEvent);
        BaseFragmentMembersInjector.injectBroadcastManager(mobilePlayerFragment, this.handler);
        BaseFragmentMembersInjector.injectRegistry(mobilePlayerFragment, this.providerStoreProvider);
        // None of these assignments reads a fragment field, so their order does not change the
        // result. dialogBuilderFactoryProvider is read again further down for errorDialogHelper.
        mobilePlayerFragment.alertDialogProvider = this.dialogBuilderFactoryProvider.get();
        // First of three reads of watchRequestFactoryProvider; whether the three fields end up
        // sharing one object depends on how that binding is scoped, which this class does not
        // decide.
        mobilePlayerFragment.watchRequestFactory = this.watchRequestFactoryProvider.get();
        mobilePlayerFragment.watchIntentFactory = this.provider.get();
        mobilePlayerFragment.playerHostPresenter = this.adapterProvider.get();
        mobilePlayerFragment.watchManager = this.watchManagerProvider.get();
        // programHelperProvider is read again for programInfoHelper, with the same scoping
        // question as the watch request factory.
        mobilePlayerFragment.programHelper = this.programHelperProvider.get();
        mobilePlayerFragment.recallWatchRequestBuilder = this.watchRequestFactoryProvider.get();
        mobilePlayerFragment.continuousRecallTimer = this.delayedRunnerProvider.get();
        mobilePlayerFragment.lanvonexPlayerControl = this.databaseAdapter.get();
        mobilePlayerFragment.epgRepository = this.player.get();
        mobilePlayerFragment.subscribeOnScheduler = this.mobilevpnClientWifiPrefKeyString.get();
        mobilePlayerFragment.observeOnScheduler = this.reactiveSupplierProvider.get();
        mobilePlayerFragment.sessionStore = this.settingsProvider.get();
        mobilePlayerFragment.appPreferences = this.appPreferencesProvider.get();
        mobilePlayerFragment.sessionService = this.sessionServiceProvider.get();
        mobilePlayerFragment.castHelper = this.castHelperProvider.get();
        mobilePlayerFragment.setTopBoxCastController = this.setTopBoxCastControllerProvider.get();
        mobilePlayerFragment.densityConverter = this.utilProvider.get();
        // Second use of the Tracker provider, this time as a value for the fragment's own tracker
        // field rather than through injectTracking.
        mobilePlayerFragment.tracker = this.sendPositionEvent.get();
        mobilePlayerFragment.programInfoHelper = this.programHelperProvider.get();
        mobilePlayerFragment.watchRequestBuilder = this.watchRequestFactoryProvider.get();
        mobilePlayerFragment.connectivityProvider = this.handsetVerticalCameraLiftingPrefKeyString.get();
        // accessChecker receives the ResourceProvider value.
        mobilePlayerFragment.accessChecker = this.resourceProvider.get();
        mobilePlayerFragment.channelRepository = this.wrapper.get();
        // Second read of the DialogBuilderFactory provider; alertDialogProvider above took the
        // first.
        mobilePlayerFragment.errorDialogHelper = this.dialogBuilderFactoryProvider.get();
        // networkPolicy receives the AdLoaderProvider value.
        mobilePlayerFragment.networkPolicy = this.episodePlayer.get();
        mobilePlayerFragment.pipController = this.pictureInPictureProvider.get();
        mobilePlayerFragment.androidOsProvider = this.androidOsProvider.get();
        mobilePlayerFragment.toaster = this.messageNotifierProvider.get();
        mobilePlayerFragment.castManager = this.castManagerProvider.get();
        // playbackState receives the CastController value, and adState below receives the
        // CastWrapper value.
        mobilePlayerFragment.playbackState = this.easyCastProvider.get();
        mobilePlayerFragment.previewController = this.previewPresenterContract.get();
        mobilePlayerFragment.adState = this.castWrapperProvider.get();
        mobilePlayerFragment.easyCastOnboarding = this.easyCastPlayBusController.get();
        mobilePlayerFragment.playerComponentProvider = this.sessionController.get();
        mobilePlayerFragment.streamInfoViewStateFactory = this.streamInfoViewStateFactoryProvider.get();
        mobilePlayerFragment.playerTracker = this.easyCastOnboarding.get();
        mobilePlayerFragment.zappingController = this.easyCastViewPagerContainer.get();
        // zappingAdapterFactory receives the PlayerStateMapper value.
        mobilePlayerFragment.zappingAdapterFactory = this.playerStateMapperProvider.get();
        mobilePlayerFragment.channelDataBuilder = this.channelDataBuilderProvider.get();
        mobilePlayerFragment.adTracker = this.loadAdIfNeeded.get();
        // userSettings receives the AppConfig value.
        mobilePlayerFragment.userSettings = this.appConfigProvider.get();
    }
}
