/*
 * Fills the injectable fields of a MobileActivity from 35 javax.inject providers that the injector
 * keeps for its whole life. The constructor, or create, takes the providers in one fixed order and
 * only stores them; nothing is fetched then. injectMembers does the work: it hands five providers
 * to the core BaseActivity helpers for the fields that base class owns, then calls get() for each
 * MobileActivity field in turn. The injector keeps no per-activity state, so one instance can fill
 * any number of activities, one call each.
 */
package com.lanvonex.mobile;

import dagger.MembersInjector;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.BaseActivity_MembersInjector;
import com.lanvonex.core.billing.PurchaseContext;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.deeplink.DeepLinkHandler;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.AppboyProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.core.util.PurchaseSubscriber;
import com.lanvonex.core.util.ShopProductHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.ads.AdManager;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.cast.CastManager;
import com.lanvonex.mobile.cast.analytics.CastAnalytics;
import com.lanvonex.mobile.components.consent.ConsentDialogPresenter;
import com.lanvonex.mobile.components.detail.MiniDetailPresenter;
import com.lanvonex.mobile.components.easycast.RemotePlayerController;
import com.lanvonex.mobile.navigation.Navigator;
import com.lanvonex.mobile.views.castcontroller.CastControllerPresenterImpl;

import javax.inject.Provider;

/**
 * Field injection suits a target that is created elsewhere and handed in afterwards, so the
 * activity is filled here rather than through a constructor.
 */
public final class MobileActivityMembersInjector implements MembersInjector<MobileActivity> {
  /**
   * Providers are paired with targets by their generic type, not by their field name: for example
   * userSettings supplies the Tracker, and recordingManager supplies the ConsentDialogPresenter.
   */
  private final Provider<Tracker> userSettings;
  private final Provider<BroadcastManager> channelProvider;
  private final Provider<DialogBuilderFactory> accountProvider;
  private final Provider<WatchManager> retrofitService;
  private final Provider<PowerGuideLoader> analyticsHelper;
  private final Provider<SessionService> apiClient;
  private final Provider<PurchaseSubscriber> preferences;
  private final Provider<Navigator> navigator;
  private final Provider<CastHelper> castManager;
  private final Provider<CastController> castSession;
  private final Provider<PurchaseContext> billingManager;
  private final Provider<AppPreferences> appState;
  private final Provider<SessionStore> contentRepository;
  private final Provider<CatalogStore> contentCache;
  private final Provider<DelayedRunner> timeProvider;
  /**
   * Typed by the nested ZapiServiceStarter; it fills the activity's zapiServiceStarter field, not
   * a ZapiService.
   */
  private final Provider<ZapiService.ZapiServiceStarter> zapiServiceBuilder;
  private final Provider<AppConfig> featureFlags;
  private final Provider<AndroidOsProvider> channelRepository;
  private final Provider<FavoriteChannelLoader> trackingManager;
  private final Provider<AppboyProvider> programRepository;
  private final Provider<ResourceProvider> recordingProvider;
  private final Provider<CastManager> castPresenter;
  private final Provider<MessageNotifier> vodProvider;
  private final Provider<ProgramProvider> watchlistProvider;
  /**
   * Supplies the DeepLinkHandler that injectMembers stores in the activity's intentRouter field.
   */
  private final Provider<DeepLinkHandler> crashReporter;
  private final Provider<AdManager> adManager;
  private final Provider<RemotePlayerController> easyCastController;
  private final Provider<CastControllerPresenterImpl> castControllerPresenter;
  /**
   * Supplies the ShopProductHelper that ends up in the activity's dateFormatter field;
   * reminderManager and reminderRepository below carry the ReactivePairSupplier and the
   * ReactiveSupplier.
   */
  private final Provider<ShopProductHelper> dateFormatter;
  private final Provider<ReactivePairSupplier> reminderManager;
  private final Provider<ReactiveSupplier> reminderRepository;
  private final Provider<CastAnalytics> castAnalytics;
  private final Provider<MiniDetailPresenter> detailPresenter;
  private final Provider<WatchIntentFactory> watchIntentFactory;
  private final Provider<ConsentDialogPresenter> recordingManager;

  /**
   * The parameter order is the contract shared with create: each position is bound to one provider
   * type. A caller must follow the same sequence as the field list above.
   */
  public MobileActivityMembersInjector(
      Provider<Tracker> userSettings,
      Provider<BroadcastManager> channelProvider,
      Provider<DialogBuilderFactory> accountProvider,
      Provider<WatchManager> retrofitService,
      Provider<PowerGuideLoader> analyticsHelper,
      Provider<SessionService> apiClient,
      Provider<PurchaseSubscriber> preferences,
      Provider<Navigator> navigator,
      Provider<CastHelper> castManager,
      Provider<CastController> castSession,
      Provider<PurchaseContext> billingManager,
      Provider<AppPreferences> appState,
      Provider<SessionStore> contentRepository,
      Provider<CatalogStore> contentCache,
      Provider<DelayedRunner> timeProvider,
      Provider<ZapiService.ZapiServiceStarter> zapiServiceBuilder,
      Provider<AppConfig> featureFlags,
      Provider<AndroidOsProvider> channelRepository,
      Provider<FavoriteChannelLoader> trackingManager,
      Provider<AppboyProvider> programRepository,
      Provider<ResourceProvider> recordingProvider,
      Provider<CastManager> castPresenter,
      Provider<MessageNotifier> vodProvider,
      Provider<ProgramProvider> watchlistProvider,
      Provider<DeepLinkHandler> crashReporter,
      Provider<AdManager> adManager,
      Provider<RemotePlayerController> easyCastController,
      Provider<CastControllerPresenterImpl> castControllerPresenter,
      Provider<ShopProductHelper> dateFormatter,
      Provider<ReactivePairSupplier> reminderManager,
      Provider<ReactiveSupplier> reminderRepository,
      Provider<CastAnalytics> castAnalytics,
      Provider<MiniDetailPresenter> detailPresenter,
      Provider<WatchIntentFactory> watchIntentFactory,
      Provider<ConsentDialogPresenter> recordingManager) {
    // Each provider is checked and then stored, in parameter order. The checks only run when Java
    // assertions are enabled, so otherwise a null provider is stored without complaint.
    assert userSettings != null;
    this.userSettings = userSettings;
    assert channelProvider != null;
    this.channelProvider = channelProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert retrofitService != null;
    this.retrofitService = retrofitService;
    assert analyticsHelper != null;
    this.analyticsHelper = analyticsHelper;
    assert apiClient != null;
    this.apiClient = apiClient;
    assert preferences != null;
    this.preferences = preferences;
    assert navigator != null;
    this.navigator = navigator;
    assert castManager != null;
    this.castManager = castManager;
    assert castSession != null;
    this.castSession = castSession;
    assert billingManager != null;
    this.billingManager = billingManager;
    assert appState != null;
    this.appState = appState;
    assert contentRepository != null;
    this.contentRepository = contentRepository;
    assert contentCache != null;
    this.contentCache = contentCache;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert zapiServiceBuilder != null;
    this.zapiServiceBuilder = zapiServiceBuilder;
    assert featureFlags != null;
    this.featureFlags = featureFlags;
    assert channelRepository != null;
    this.channelRepository = channelRepository;
    assert trackingManager != null;
    this.trackingManager = trackingManager;
    assert programRepository != null;
    this.programRepository = programRepository;
    assert recordingProvider != null;
    this.recordingProvider = recordingProvider;
    assert castPresenter != null;
    this.castPresenter = castPresenter;
    assert vodProvider != null;
    this.vodProvider = vodProvider;
    assert watchlistProvider != null;
    this.watchlistProvider = watchlistProvider;
    assert crashReporter != null;
    this.crashReporter = crashReporter;
    assert adManager != null;
    this.adManager = adManager;
    assert easyCastController != null;
    this.easyCastController = easyCastController;
    assert castControllerPresenter != null;
    this.castControllerPresenter = castControllerPresenter;
    assert dateFormatter != null;
    this.dateFormatter = dateFormatter;
    assert reminderManager != null;
    this.reminderManager = reminderManager;
    assert reminderRepository != null;
    this.reminderRepository = reminderRepository;
    assert castAnalytics != null;
    this.castAnalytics = castAnalytics;
    assert detailPresenter != null;
    this.detailPresenter = detailPresenter;
    assert watchIntentFactory != null;
    this.watchIntentFactory = watchIntentFactory;
    assert recordingManager != null;
    this.recordingManager = recordingManager;
  }

  /**
   * Static entry point that takes the same 35 providers in the same order as the constructor. It
   * returns the injector typed only as MembersInjector, so callers depend on the interface rather
   * than this class.
   */
  public static MembersInjector<MobileActivity> create(
      Provider<Tracker> userSettings,
      Provider<BroadcastManager> channelProvider,
      Provider<DialogBuilderFactory> accountProvider,
      Provider<WatchManager> retrofitService,
      Provider<PowerGuideLoader> analyticsHelper,
      Provider<SessionService> apiClient,
      Provider<PurchaseSubscriber> preferences,
      Provider<Navigator> navigator,
      Provider<CastHelper> castManager,
      Provider<CastController> castSession,
      Provider<PurchaseContext> billingManager,
      Provider<AppPreferences> appState,
      Provider<SessionStore> contentRepository,
      Provider<CatalogStore> contentCache,
      Provider<DelayedRunner> timeProvider,
      Provider<ZapiService.ZapiServiceStarter> zapiServiceBuilder,
      Provider<AppConfig> featureFlags,
      Provider<AndroidOsProvider> channelRepository,
      Provider<FavoriteChannelLoader> trackingManager,
      Provider<AppboyProvider> programRepository,
      Provider<ResourceProvider> recordingProvider,
      Provider<CastManager> castPresenter,
      Provider<MessageNotifier> vodProvider,
      Provider<ProgramProvider> watchlistProvider,
      Provider<DeepLinkHandler> crashReporter,
      Provider<AdManager> adManager,
      Provider<RemotePlayerController> easyCastController,
      Provider<CastControllerPresenterImpl> castControllerPresenter,
      Provider<ShopProductHelper> dateFormatter,
      Provider<ReactivePairSupplier> reminderManager,
      Provider<ReactiveSupplier> reminderRepository,
      Provider<CastAnalytics> castAnalytics,
      Provider<MiniDetailPresenter> detailPresenter,
      Provider<WatchIntentFactory> watchIntentFactory,
      Provider<ConsentDialogPresenter> recordingManager) {
    // Arguments are passed through unchanged and in the same positions; reordering two of them
    // here would require the constructor parameters to move the same way.
    return new MobileActivityMembersInjector(
        userSettings,
        channelProvider,
        accountProvider,
        retrofitService,
        analyticsHelper,
        apiClient,
        preferences,
        navigator,
        castManager,
        castSession,
        billingManager,
        appState,
        contentRepository,
        contentCache,
        timeProvider,
        zapiServiceBuilder,
        featureFlags,
        channelRepository,
        trackingManager,
        programRepository,
        recordingProvider,
        castPresenter,
        vodProvider,
        watchlistProvider,
        crashReporter,
        adManager,
        easyCastController,
        castControllerPresenter,
        dateFormatter,
        reminderManager,
        reminderRepository,
        castAnalytics,
        detailPresenter,
        watchIntentFactory,
        recordingManager);
  }

  /**
   * Must be called once the activity object exists and before any code reads its injected fields;
   * every field below is null until then.
   */
  @Override
  public void injectMembers(MobileActivity instance) {
    // A null target is rejected before any provider is touched, so a failed call triggers no get()
    // calls and none of their side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The first five providers go to the core BaseActivity's static helpers as providers, not as
    // fetched values, and those helpers fill fields declared on the base class. They run before
    // the MobileActivity fields below, so the base-class part is populated first.
    BaseActivity_MembersInjector.injectTrackingManager(instance, userSettings);
    BaseActivity_MembersInjector.injectChannelProvider(instance, channelProvider);
    BaseActivity_MembersInjector.injectStreamProvider(instance, accountProvider);
    BaseActivity_MembersInjector.injectApiClient(instance, retrofitService);
    BaseActivity_MembersInjector.injectComponentHelper(instance, analyticsHelper);
    // From here each MobileActivity field gets its own get() result. Whether two calls on one
    // provider yield the same object depends on that provider's binding scope, which this class
    // does not decide.
    instance.sessionService = apiClient.get();
    instance.purchaseSubscriber = preferences.get();
    instance.navigator = navigator.get();
    instance.castHelper = castManager.get();
    instance.castController = castSession.get();
    // userSettings is used a second time here after being handed to the base helper above, so the
    // Tracker reaches both the base-class field and this tracker field; accountProvider is reused
    // the same way for dialogBuilderFactory below.
    instance.tracker = userSettings.get();
    instance.purchaseContext = billingManager.get();
    instance.appPreferences = appState.get();
    instance.sessionStore = contentRepository.get();
    instance.catalogStore = contentCache.get();
    instance.delayedRunner = timeProvider.get();
    instance.zapiServiceStarter = zapiServiceBuilder.get();
    instance.appConfig = featureFlags.get();
    // Pairings follow the generic type: channelRepository carries the AndroidOsProvider,
    // trackingManager carries the FavoriteChannelLoader for channelLoader, and programRepository
    // carries the AppboyProvider.
    instance.androidOsProvider = channelRepository.get();
    instance.dialogBuilderFactory = accountProvider.get();
    instance.channelLoader = trackingManager.get();
    instance.appboyProvider = programRepository.get();
    instance.resourceProvider = recordingProvider.get();
    instance.castManager = castPresenter.get();
    instance.messageNotifier = vodProvider.get();
    instance.programProvider = watchlistProvider.get();
    // The DeepLinkHandler from crashReporter is stored under the activity's intentRouter name.
    instance.intentRouter = crashReporter.get();
    instance.adManager = adManager.get();
    instance.easyCastController = easyCastController.get();
    instance.castControllerPresenter = castControllerPresenter.get();
    // The ShopProductHelper lands in a field named dateFormatter; the reactive suppliers go to
    // reminderManager and reminderRepository.
    instance.dateFormatter = dateFormatter.get();
    instance.reminderManager = reminderManager.get();
    instance.reminderRepository = reminderRepository.get();
    instance.castAnalytics = castAnalytics.get();
    instance.detailPresenter = detailPresenter.get();
    instance.watchIntentFactory = watchIntentFactory.get();
    // Last of the 32 direct assignments, which together with the 5 helper calls use all 35
    // providers. The steps run strictly top to bottom, so if any get() throws, the fields above it
    // stay set and the fields below it stay null.
    instance.recordingManager = recordingManager.get();
  }
}
