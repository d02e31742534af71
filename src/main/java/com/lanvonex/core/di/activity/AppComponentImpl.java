/*
 * Builds the object graph for the mobile activities and their views and presenters, layered on a
 * parent AppComponent. A Builder takes a required SSO module and parent component, fills in
 * default navigation and bottom-sheet modules, and passes itself to the private constructor. The
 * constructor runs initialize and then initializeRest, which only wire Provider objects to one
 * another; no object is created until some provider's get() is called. Many leaf bindings are
 * anonymous factories that forward to the parent and reject a null result, and DoubleCheck-wrapped
 * providers create their object once and keep it for this component's life. The accessor methods
 * return provider results, and the inject methods hand screens, dialogs and views to per-type
 * MembersInjectors built from these same providers.
 */
package com.lanvonex.core.di.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppConfig_Factory;
import com.lanvonex.core.AppConfig_MembersInjector;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.WatchIntentFactory_Factory;
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator;
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator_Factory;
import com.lanvonex.core.provider.AdLoaderBuilderFactory;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.AdLoaderProviderFactory;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.ErrorMessageProvider;
import com.lanvonex.core.provider.GooglePlayServicesProvider;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.provider.IntentProvider;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.MessageNotifierFactory;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.ResourceProviderFactory;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.util.TimerFactory;
import com.lanvonex.core.util.AuthCoordinator;
import com.lanvonex.core.util.BrandLogoUrlBuilderFactory;
import com.lanvonex.core.util.DateUtils;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.PurchaseSubscriber;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileActivityMembersInjector;
import com.lanvonex.mobile.TrailerPlayerActivity;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.components.easycast.list.CastDeviceViewHolder;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastFullOnboardingAdapter;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastFullOnboardingDialog;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.fragments.EasyCastDialogFragment;
import com.lanvonex.mobile.fragments.NavigationDrawerFragment;
import com.lanvonex.mobile.views.SettingsSpinnerView;
import com.lanvonex.mobile.views.SettingsSwitchView;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

/**
 * Implements MobileComponent with one Provider or MembersInjector field per binding. The fields
 * are assigned during construction and are not reassigned afterward, so every accessor and inject
 * method works from the same wiring for as long as this instance lives.
 */
public final class AppComponentImpl implements MobileComponent {
  // Assertions are always treated as disabled, so the constructor's null check never runs.
  private static final boolean ASSERTIONS_DISABLED;
  /**
   * Fills an AppConfig's injected members from appPreferencesProvider. AppConfig_Factory.create
   * receives this injector by value, so it has to be assigned before appConfigProvider.
   */
  private MembersInjector<AppConfig> appConfigMembersInjector;
  /**
   * Not wrapped in DoubleCheck, so this component keeps no AppConfig of its own. Every factory
   * that was handed this provider goes through AppConfig_Factory each time it calls get().
   */
  private Provider<AppConfig> appConfigProvider;
  private Provider<CallbackManager> facebookCallbackProvider;
  private Provider<GoogleSignInOptions> googleSignInOptionsProvider;
  private Provider<GoogleApiAvailability> googleApiAvailabilityProvider;
  private Provider<GooglePlayServicesProvider> googlePlayServicesProviderProvider;
  private Provider<com.google.android.gms.common.api.GoogleApiClient> googleApiProvider;
  private Provider<AmazonAuthorizationManager> amazonAuthorizationManagerProvider;
  private Provider<com.facebook.login.LoginManager> facebookLoginProvider;
  private Provider<com.google.android.gms.auth.api.signin.GoogleSignInApi> googleSignInProvider;
  private Provider<com.lanvonex.core.component.login.FacebookRequestFactory> facebookRequestFactoryProvider;
  private Provider<AlertDialog.Builder> alertDialogBuilderProvider;
  private Provider<Activity> activityProvider;
  private Provider<com.lanvonex.core.component.recording.RecordingToastCallback> recordingToastCallbackProvider;
  private Provider<com.lanvonex.core.cast.CastWrapper> castWrapperProvider;
  /**
   * Holds the parent's ReactivePairSupplier, whatever the field name says. It is passed together
   * with rightsCheckerProvider to the PowerGuideLoader, zapping list, ad manager, detail, consent,
   * watch-intent and recording factories.
   */
  private Provider<com.lanvonex.core.reactive.ReactivePairSupplier> rightsManagerProvider;
  private Provider<com.lanvonex.core.reactive.ReactiveSupplier> rightsCheckerProvider;
  private Provider<PackageManager> packageManagerProvider;
  private Provider<com.lanvonex.core.component.localrecording.LocalRecordingService> localRecordingServiceProvider;
  /**
   * Holds the parent's EpgRepository. epgRepositoryProvider is later set to this same provider
   * object, so both fields hand out whatever the parent's epgRepository() returns.
   */
  private Provider<com.lanvonex.core.epg.EpgRepository> connectionManagerProvider;
  private Provider<com.lanvonex.core.component.recording.PowerGuideLoader> recordingManagerProvider;
  private Provider<com.lanvonex.mobile.cast.CastManager> castManagerProvider;
  private Provider<com.lanvonex.mobile.components.easycast.SetTopBoxCastController> setTopBoxCastControllerProvider;
  private Provider<com.lanvonex.mobile.components.easycast.RemotePlayerController> remotePlayerControllerProvider;
  private Provider<com.lanvonex.core.util.DensityConverter> densityConverterProvider;
  private Provider<AdLoaderProvider.AdLoaderBuilder> adLoaderProviderBuilderProvider;
  private Provider<AdLoaderProvider> adLoaderProviderProvider;
  private Provider<com.lanvonex.core.component.ads.AdsRepository> adsRepositoryProvider;
  private Provider<com.lanvonex.mobile.components.detail.MiniDetailPresenter> detailPresenterProvider;
  private Provider<com.lanvonex.core.service.validation.WatchRequestValidator> streamRequestHelperProvider;
  private Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider;
  private Provider<WatchIntentFactory> watchIntentFactoryProvider;
  private Provider<com.lanvonex.mobile.components.consent.ConsentRepository> consentRepositoryProvider;
  private Provider<com.lanvonex.mobile.components.consent.ConsentDialogPresenter> consentDialogPresenterProvider;
  private MembersInjector<MobileActivity> mobileActivityMembersInjector;
  private MembersInjector<DetailsActivity> detailsActivityMembersInjector;
  /**
   * Typed as ConfigurationProvider despite its name. The PictureInPictureProvider binding lives in
   * deviceCapabilitiesProviderProvider instead, so go by the declared types when rewiring either
   * one.
   */
  private Provider<com.lanvonex.core.provider.ConfigurationProvider> pictureInPictureProviderProvider;
  private MembersInjector<TrailerPlayerActivity> trailerPlayerActivityMembersInjector;
  private Provider<com.lanvonex.core.util.ShopProductHelper> shopProductHelperProvider;
  private MembersInjector<NavigationDrawerFragment> navigationDrawerFragmentMembersInjector;
  private Provider<com.lanvonex.mobile.components.login.OnboardingPresenter> loginPresenterProvider;
  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;
  private Provider<com.lanvonex.mobile.components.mediaplayer.PlayerControlsHelper> playerControlsHelperProvider;
  private Provider<WatchRequest.WatchRequestFactory> watchRequestBuilderProvider;
  private Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider;
  private Provider<com.lanvonex.mobile.components.bottomsheet.TrackSelectionReceiver> trackSelectionReceiverProvider;
  private Provider<com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter> mediaBottomSheetPresenterProvider;
  private Provider<com.lanvonex.mobile.components.bottomsheet.BottomSheetDialog> bottomSheetDialogProvider;
  private Provider<com.lanvonex.core.component.player.PlayerPresenter> playerPresenterProvider;
  private Provider<com.lanvonex.core.provider.ProviderStore> providerStoreProvider;
  private Provider<ResourceProvider> resourceProviderProvider;
  private Provider<MessageNotifier> messageNotifierProvider;
  private Provider<ErrorMessageProvider> errorMessageProviderProvider;
  private Provider<com.google.android.gms.ads.doubleclick.PublisherAdView> googleAdsProvider;
  private Provider<TimerFactory> timerProviderProvider;
  private Provider<PictureInPictureProvider> deviceCapabilitiesProviderProvider;
  private Provider<com.lanvonex.mobile.cast.CastController> castControllerProvider;
  private Provider<com.lanvonex.mobile.cast.CastHelper> castHelperProvider;
  private Provider<com.lanvonex.mobile.views.zapping.ZappingChannelList> zappingChannelListProvider;
  private Provider<com.lanvonex.mobile.views.zapping.StreamSelectionController> streamSelectionControllerProvider;
  private Provider<com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter> playerDataSourceRouterProvider;
  private Provider<com.lanvonex.core.config.SessionStore> sessionStoreProvider;
  private Provider<com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract> previewPlayerPresenterProvider;
  /**
   * Holds a PlayerStateMapper, not a guide type. getZappingController() and the
   * CastControllerDialog injector both read from it.
   */
  private Provider<com.lanvonex.mobile.views.zapping.PlayerStateMapper> powerGuideProviderProvider;
  private Provider<com.lanvonex.core.provider.DialogBuilderFactory> alertDialogProviderProvider;
  private Provider<com.lanvonex.core.deeplink.DeepLinkHandler> deepLinkHandlerProvider;
  private Provider<com.lanvonex.mobile.navigation.Navigator> deepLinkNavigatorProvider;
  private Provider<com.lanvonex.core.config.CatalogStore> catalogStoreProvider;
  private Provider<com.lanvonex.core.billing.PurchaseContext> billingManagerProvider;
  private Provider<ZapiService.ZapiServiceStarter> zapiServiceIntentBuilderProvider;
  /**
   * Holds an AppboyProvider that is built from the Context; MobileActivity is its only consumer
   * here.
   */
  private Provider<com.lanvonex.core.provider.AppboyProvider> favoritesProviderProvider;
  /**
   * Holds an AdManager whatever the name says. Its factory reads several other fields lazily, as
   * explained where it is assigned.
   */
  private Provider<com.lanvonex.mobile.ads.AdManager> navigationManagerProvider;
  private Provider<PurchaseSubscriber> purchaseSubscriberProvider;
  /**
   * Holds CastAnalytics. The similarly named castSessionHandlerProvider2 holds the unrelated
   * CastSessionHandler, so don't swap the two when editing a factory call.
   */
  private Provider<com.lanvonex.mobile.cast.analytics.CastAnalytics> castSessionHandlerProvider;
  private Provider<Context> contextProvider;
  private Provider<com.lanvonex.core.provider.RecordingSnackbarHelper> recordingSnackbarHelperProvider;
  private Provider<com.lanvonex.core.component.recording.ProgramRecordingActions> programRecordingActionsProvider;
  private Provider<com.lanvonex.core.epg.EpgRepository> epgRepositoryProvider;
  private Provider<ProgramBottomSheetDialogFragment> programBottomSheetDialogFragmentProvider;
  private Provider<com.lanvonex.mobile.components.recording.ProgramRecordingPresenter> programRecordingPresenterProvider;
  private Provider<com.lanvonex.mobile.components.mediaplayer.MediaPlayerPresenter> mediaPlayerPresenterProvider;
  private Provider<com.lanvonex.core.component.sleeptimer.SleepTimerRepository> sleepTimerRepositoryProvider;
  private Provider<com.lanvonex.core.component.sleeptimer.SleepTimerManager> sleepTimerManagerProvider;
  private MembersInjector<MobileVideoControllerView> mobileVideoControllerViewMembersInjector;
  private Provider<com.lanvonex.mobile.components.easycast.list.CastDeviceNameFormatter> castDeviceNameFormatterProvider;
  private Provider<CastDeviceViewHolder> castDeviceViewHolderProvider;
  private Provider<com.lanvonex.mobile.components.easycast.list.CastDeviceAdapter> castDeviceAdapterProvider;
  private Provider<com.lanvonex.core.component.cast.discovery.DeviceDiscoveryPresenter> deviceDiscoveryPresenterProvider;
  private MembersInjector<EasyCastDialogFragment> easyCastDialogFragmentMembersInjector;
  private Provider<EasycastFullOnboardingAdapter> easycastFullOnboardingAdapterProvider;
  private MembersInjector<EasycastFullOnboardingDialog> easycastFullOnboardingDialogMembersInjector;
  private MembersInjector<com.lanvonex.mobile.fragments.ChannelListFragment> channelListFragmentMembersInjector;
  private MembersInjector<com.lanvonex.mobile.views.cast.CastControllerDialog> castControllerDialogMembersInjector;
  private Provider<Application> applicationProvider;
  private Provider<com.lanvonex.core.config.SettingsStore> settingsStoreProvider;
  private Provider<ContentResolver> contentResolverProvider;
  private Provider<com.lanvonex.core.service.ServiceProvider> serviceProviderProvider;
  private Provider<com.lanvonex.core.service.StreamController> streamControllerProvider;
  private Provider<com.lanvonex.core.util.Tracker> trackerProvider;
  private Provider<com.lanvonex.core.service.retrofit.ZapiApi> zapiApiProvider;
  private Provider<com.lanvonex.core.service.retrofit.SessionService> sessionServiceProvider;
  private Provider<com.lanvonex.core.service.retrofit.WatchManager> watchManagerProvider;
  private Provider<com.lanvonex.core.AppPreferences> appPreferencesProvider;
  private Provider<android.support.v4.app.LoaderManager> supportCompatProvider;
  private Provider<com.lanvonex.core.provider.ConnectivityProvider> channelProviderProvider;
  private Provider<com.lanvonex.core.provider.ChannelCursorExtractor> programInfoProviderProvider;
  /**
   * Holds the FavoriteChannelLoader that StreamManagerFactory builds. It is the one scoped binding
   * that the zapping, watch-intent and media-player wiring all share.
   */
  private Provider<com.lanvonex.core.loader.FavoriteChannelLoader> playbackManagerProvider;
  private Provider<LocaleProvider> localeProviderProvider;
  private Provider<AuthCoordinator> authCoordinatorProvider;
  /**
   * Holds the parent's PlayerView; provideTvProvider() and the TrailerPlayerActivity injector read
   * it.
   */
  private Provider<com.lanvonex.core.player.PlayerView> unifiedAuthManagerProvider;
  private Provider<LayoutInflater> layoutInflaterProvider;
  private Provider<com.lanvonex.core.provider.SettingsProvider> settingsProviderProvider;
  private Provider<com.lanvonex.core.tvinput.ChannelStore> channelStoreProvider;
  private Provider<com.lanvonex.core.player.PlayerControls> playerControlsProvider;
  private Provider<com.lanvonex.core.component.recording.RecordingListLoader> recordingListLoaderProvider;
  private Provider<com.lanvonex.core.stream.ChannelRepository> channelRepositoryProvider;
  private Provider<com.lanvonex.core.stream.ChannelData.Builder> channelDataBuilderProvider;
  private Provider<com.lanvonex.core.provider.ColorProvider> colorProviderProvider;
  private Provider<com.lanvonex.mobile.cast.session.CastSessionHandler> castSessionHandlerProvider2;
  private Provider<ProgramHelper> programHelperProvider;
  private Provider<DateUtils> dateUtilsProvider;
  private Provider<ConfigProvider> configProviderProvider;
  private Provider<Resources> resourcesProvider;
  private Provider<IntentProvider> intentProviderProvider;
  private Provider<com.lanvonex.core.provider.BroadcastManager> broadcastManagerProvider;
  private Provider<com.lanvonex.core.provider.AndroidOsProvider> androidOsProvider;
  private Provider<com.lanvonex.core.provider.ProgramProvider> programProvider;

  static {
    ASSERTIONS_DISABLED = true;
  }

  private AppComponentImpl(Builder builder) {
    // The constructor is private and only build() calls it, passing its own Builder, so builder is
    // non-null here even without the check.
    if (!ASSERTIONS_DISABLED && builder == null) {
      throw new AssertionError();
    }
    // initialize must run first. initializeRest passes fields such as bottomSheetDialogProvider,
    // fragmentManagerProvider, appConfigProvider and playbackManagerProvider to create calls, and
    // those calls keep the value the field holds at that moment. If the two steps were reversed,
    // those factories would be given null references.
    this.initialize(builder);
    this.initializeRest(builder);
  }

  /**
   * A Builder can only be obtained here because its constructor is private. Set the SSO module and
   * the parent component on it, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // ContextFactory reads the SSO module. DoubleCheck makes the first get() create the Context
    // and every later get() return that same object, which a large share of the factories below
    // rely on.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.ssoModule));
    // Goes back to the parent AppComponent on every get() and caches nothing here.
    // Preconditions.checkNotNull turns a null from the parent into a NullPointerException with
    // this message, at the moment a consumer asks, not at construction. The other parent-backed
    // factories below follow the same pattern.
    this.applicationProvider = new Factory<Application>() {
      // Copied from the builder when this factory object is created, so the factory keeps the
      // parent it saw during construction even if the builder is touched later.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Application get() {
        return Preconditions.checkNotNull(this.appComponent.application(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // ResourceProviderFactory takes this together with Resources and ConfigProvider, so it has to
    // be set before resourceProviderProvider.
    this.settingsStoreProvider = new Factory<com.lanvonex.core.config.SettingsStore>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.config.SettingsStore get() {
        return Preconditions.checkNotNull(this.appComponent.settingsStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The ContentResolver is created once from the SSO module and kept for the component's life.
    // contentResolver() hands out that single instance.
    this.contentResolverProvider = DoubleCheck.provider(ContentResolverFactory.create(builder.ssoModule));
    this.serviceProviderProvider = new Factory<com.lanvonex.core.service.ServiceProvider>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.service.ServiceProvider get() {
        return Preconditions.checkNotNull(this.appComponent.serviceProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.streamControllerProvider = new Factory<com.lanvonex.core.service.StreamController>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.service.StreamController get() {
        return Preconditions.checkNotNull(this.appComponent.streamController(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The parent's Tracker reaches the activity injectors, PurchaseSubscriber, CastAnalytics, the
    // ad-loader builder and ProgramRecordingPresenter through this one provider.
    this.trackerProvider = new Factory<com.lanvonex.core.util.Tracker>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.util.Tracker get() {
        return Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The parent's ZapiApi feeds LocalRecordingService, AdsRepository, ConsentRepository and
    // WatchIntentFactory. Each of them receives whatever the parent returns at the time it asks.
    this.zapiApiProvider = new Factory<com.lanvonex.core.service.retrofit.ZapiApi>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.service.retrofit.ZapiApi get() {
        return Preconditions.checkNotNull(this.appComponent.zapiApi(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.sessionServiceProvider = new Factory<com.lanvonex.core.service.retrofit.SessionService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.service.retrofit.SessionService get() {
        return Preconditions.checkNotNull(this.appComponent.sessionService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.watchManagerProvider = new Factory<com.lanvonex.core.service.retrofit.WatchManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.service.retrofit.WatchManager get() {
        return Preconditions.checkNotNull(this.appComponent.watchManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.appPreferencesProvider = new Factory<com.lanvonex.core.AppPreferences>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.AppPreferences get() {
        return Preconditions.checkNotNull(this.appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Left unscoped, unlike contextProvider, so each get() reaches FragmentActivityFactory again.
    // It has to be assigned before playbackManagerProvider, which captures it.
    this.supportCompatProvider = FragmentActivityFactory.create(builder.ssoModule);
    this.channelProviderProvider = new Factory<com.lanvonex.core.provider.ConnectivityProvider>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.provider.ConnectivityProvider get() {
        return Preconditions.checkNotNull(this.appComponent.connectivityProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.programInfoProviderProvider = new Factory<com.lanvonex.core.provider.ChannelCursorExtractor>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.provider.ChannelCursorExtractor get() {
        return Preconditions.checkNotNull(this.appComponent.channelCursorExtractor(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // SessionStore is read by more of the factories below than almost any other binding, and none
    // of them caches it on their behalf.
    this.sessionStoreProvider = new Factory<com.lanvonex.core.config.SessionStore>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.config.SessionStore get() {
        return Preconditions.checkNotNull(this.appComponent.sessionStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Scoped, so the FavoriteChannelLoader is built once from the SSO module plus the Context,
    // LoaderManager, ChannelCursorExtractor, SessionStore and ConnectivityProvider providers. All
    // five must be assigned above this line, since create takes their current values.
    // favoriteChannelLoader(), the zapping list, the player-state mapper, the watch-intent
    // classes, MobileActivity and the media-player presenter all receive this one instance.
    this.playbackManagerProvider = DoubleCheck.provider(StreamManagerFactory.create(builder.ssoModule, this.contextProvider, this.supportCompatProvider, this.programInfoProviderProvider, this.sessionStoreProvider, this.channelProviderProvider));
    this.localeProviderProvider = new Factory<LocaleProvider>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public LocaleProvider get() {
        return Preconditions.checkNotNull(this.appComponent.localeProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.authCoordinatorProvider = new Factory<AuthCoordinator>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public AuthCoordinator get() {
        return Preconditions.checkNotNull(this.appComponent.authCoordinator(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.unifiedAuthManagerProvider = new Factory<com.lanvonex.core.player.PlayerView>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.player.PlayerView get() {
        return Preconditions.checkNotNull(this.appComponent.playerView(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // LayoutInflater is created once from the cached Context. The Easycast onboarding adapter and
    // layoutInflater() share it.
    this.layoutInflaterProvider = DoubleCheck.provider(LayoutInflaterFactory.create(builder.ssoModule, this.contextProvider));
    this.programHelperProvider = new Factory<ProgramHelper>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ProgramHelper get() {
        return Preconditions.checkNotNull(this.appComponent.programHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.dateUtilsProvider = new Factory<DateUtils>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public DateUtils get() {
        return Preconditions.checkNotNull(this.appComponent.dateUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.configProviderProvider = new Factory<ConfigProvider>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ConfigProvider get() {
        return Preconditions.checkNotNull(this.appComponent.configProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.resourcesProvider = new Factory<Resources>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Resources get() {
        return Preconditions.checkNotNull(this.appComponent.resources(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.intentProviderProvider = new Factory<IntentProvider>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public IntentProvider get() {
        return Preconditions.checkNotNull(this.appComponent.intentProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.broadcastManagerProvider = new Factory<com.lanvonex.core.provider.BroadcastManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.provider.BroadcastManager get() {
        return Preconditions.checkNotNull(this.appComponent.broadcastManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Makes a new AndroidOsProvider on each get() and needs no other binding. It still has to be
    // assigned before the create calls that take it, such as PictureInPictureProviderFactory and
    // the activity injectors.
    this.androidOsProvider = new Factory<com.lanvonex.core.provider.AndroidOsProvider>() {
      @Override
      public com.lanvonex.core.provider.AndroidOsProvider get() {
        return new com.lanvonex.core.provider.AndroidOsProvider();
      }
    };
    this.programProvider = new Factory<com.lanvonex.core.provider.ProgramProvider>() {
      @Override
      public com.lanvonex.core.provider.ProgramProvider get() {
        return new com.lanvonex.core.provider.ProgramProvider();
      }
    };
    // appConfigMembersInjector must exist before AppConfig_Factory.create receives it.
    // appConfigProvider, in turn, must exist before the Facebook, Google API and Amazon factories
    // that follow capture it.
    this.appConfigMembersInjector = AppConfig_MembersInjector.create(this.appPreferencesProvider);
    this.appConfigProvider = AppConfig_Factory.create(this.appConfigMembersInjector);
    // The Facebook CallbackManager is created once from the SSO module and AppConfig, so
    // facebookCallback() returns the same object on every call.
    this.facebookCallbackProvider = DoubleCheck.provider(FacebookLoginManagerFactory.create(builder.ssoModule, this.appConfigProvider));
    // GoogleSignInOptions is built once, before googleApiProvider, which takes this provider by
    // value.
    this.googleSignInOptionsProvider = DoubleCheck.provider(GoogleSignInOptionsFactory.create(builder.ssoModule));
    this.googleApiAvailabilityProvider = new Factory<GoogleApiAvailability>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public GoogleApiAvailability get() {
        return Preconditions.checkNotNull(this.appComponent.googleApiAvailability(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Unscoped, so each get() builds a new GooglePlayServicesProvider from the cached Context and
    // the parent's GoogleApiAvailability. Both fields are read inside get(), not when this factory
    // is created.
    this.googlePlayServicesProviderProvider = new Factory<GooglePlayServicesProvider>() {
      @Override
      public GooglePlayServicesProvider get() {
        return new GooglePlayServicesProvider(contextProvider.get(), googleApiAvailabilityProvider.get());
      }
    };
    // The GoogleApiClient is built once. googleSignInOptionsProvider, appConfigProvider and
    // configProviderProvider must already be set, because create receives them by value.
    this.googleApiProvider = DoubleCheck.provider(GoogleApiClientFactory.create(builder.ssoModule, this.googleSignInOptionsProvider, this.appConfigProvider, this.configProviderProvider));
    // The Amazon authorization manager is created once from the SSO module and AppConfig, so
    // amazonAuthorizationManager() always returns that same manager.
    this.amazonAuthorizationManagerProvider = DoubleCheck.provider(AmazonAuthManagerFactory.create(builder.ssoModule, this.appConfigProvider));
    this.facebookLoginProvider = new Factory<com.facebook.login.LoginManager>() {
      private final AppComponent appComponent = builder.appComponent;

      // The component method may return null, so it is passed through unchecked.
      @Override
      public com.facebook.login.LoginManager get() {
        return this.appComponent.facebookLogin();
      }
    };
    // The GoogleSignInApi is created once per component; googleSignIn() returns the cached value.
    this.googleSignInProvider = DoubleCheck.provider(GoogleSignInClientFactory.create(builder.ssoModule));
    this.facebookRequestFactoryProvider = DoubleCheck.provider(com.lanvonex.core.component.login.FacebookRequestFactory_Factory.create());
    // Not scoped, so every get() goes through AlertDialogBuilderFactory with the cached Context.
    // This component keeps no AlertDialog.Builder of its own.
    this.alertDialogBuilderProvider = AlertDialogBuilderFactory.create(builder.ssoModule, this.contextProvider);
    // The Activity is taken once from the SSO module. The recording toast callback,
    // RecordingSnackbarHelper and recordingToastCallback() all use that one Activity for as long
    // as the component lives.
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.ssoModule));
    this.recordingToastCallbackProvider = com.lanvonex.core.component.recording.RecordingToastCallbackFactory.create(this.activityProvider);
    this.castWrapperProvider = new Factory<com.lanvonex.core.cast.CastWrapper>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.cast.CastWrapper get() {
        return Preconditions.checkNotNull(this.appComponent.castWrapper(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.rightsManagerProvider = new Factory<com.lanvonex.core.reactive.ReactivePairSupplier>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.reactive.ReactivePairSupplier get() {
        return Preconditions.checkNotNull(this.appComponent.reactivePairSupplier(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.rightsCheckerProvider = new Factory<com.lanvonex.core.reactive.ReactiveSupplier>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.reactive.ReactiveSupplier get() {
        return Preconditions.checkNotNull(this.appComponent.reactiveSupplier(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // PackageManager is unscoped and is looked up through the cached Context on each get().
    // PictureInPictureProviderFactory is its consumer here.
    this.packageManagerProvider = PackageManagerFactory.create(builder.ssoModule, this.contextProvider);
    // Each get() makes a new LocalRecordingService around the parent's ZapiApi. zapiApiProvider is
    // read when get() runs, so assignment order does not affect this factory.
    this.localRecordingServiceProvider = new Factory<com.lanvonex.core.component.localrecording.LocalRecordingService>() {
      @Override
      public com.lanvonex.core.component.localrecording.LocalRecordingService get() {
        return new com.lanvonex.core.component.localrecording.LocalRecordingService(zapiApiProvider.get());
      }
    };
    this.connectionManagerProvider = new Factory<com.lanvonex.core.epg.EpgRepository>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.epg.EpgRepository get() {
        return Preconditions.checkNotNull(this.appComponent.epgRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The PowerGuideLoader is built once from the parent's EPG repository and the two reactive
    // suppliers. All four activity injectors and ProgramRecordingPresenter receive this single
    // instance.
    this.recordingManagerProvider = DoubleCheck.provider(com.lanvonex.core.component.recording.PowerGuideLoaderFactory.create(this.connectionManagerProvider, this.rightsManagerProvider, this.rightsCheckerProvider));
    this.castManagerProvider = new Factory<com.lanvonex.mobile.cast.CastManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.mobile.cast.CastManager get() {
        return Preconditions.checkNotNull(this.appComponent.castManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.setTopBoxCastControllerProvider = new Factory<com.lanvonex.mobile.components.easycast.SetTopBoxCastController>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.mobile.components.easycast.SetTopBoxCastController get() {
        return Preconditions.checkNotNull(this.appComponent.setTopBoxCastController(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.remotePlayerControllerProvider = new Factory<com.lanvonex.mobile.components.easycast.RemotePlayerController>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.mobile.components.easycast.RemotePlayerController get() {
        return Preconditions.checkNotNull(this.appComponent.remotePlayerController(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.providerStoreProvider = new Factory<com.lanvonex.core.provider.ProviderStore>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.provider.ProviderStore get() {
        return Preconditions.checkNotNull(this.appComponent.providerStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // ResourceProvider is unscoped and needs Resources, ConfigProvider and SettingsStore, which
    // are assigned above. Many create calls below take it, so it must come before
    // messageNotifierProvider and each later use.
    this.resourceProviderProvider = ResourceProviderFactory.create(this.resourcesProvider, this.configProviderProvider, this.settingsStoreProvider);
    this.messageNotifierProvider = MessageNotifierFactory.create(this.contextProvider, this.resourceProviderProvider);
    // DoubleCheck around a plain factory yields one ErrorMessageProvider per component. Every
    // MobileVideoControllerView injected through this component is given that same object.
    this.errorMessageProviderProvider = DoubleCheck.provider(new Factory<ErrorMessageProvider>() {
      @Override
      public ErrorMessageProvider get() {
        return new ErrorMessageProvider();
      }
    });
    // Yields a PublisherAdView from AdsSettingsFactory, whatever the field name says. It is
    // unscoped, so each request from the ad-loader builder goes back to the factory.
    this.googleAdsProvider = AdsSettingsFactory.create(builder.ssoModule, this.contextProvider);
    // TimerFactory is unscoped: every get() makes a new one.
    this.timerProviderProvider = new Factory<TimerFactory>() {
      @Override
      public TimerFactory get() {
        return new TimerFactory();
      }
    };
    // PlayerControls comes from the parent and must be assigned here because
    // PictureInPictureProviderFactory on the next statement captures it.
    this.playerControlsProvider = new Factory<com.lanvonex.core.player.PlayerControls>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.player.PlayerControls get() {
        return Preconditions.checkNotNull(this.appComponent.playerControls(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The PictureInPictureProvider is built once from seven providers, including an inline factory
    // that makes a new IconProvider whenever it is asked. androidOsProvider,
    // playerControlsProvider, appPreferencesProvider, resourceProviderProvider,
    // intentProviderProvider and packageManagerProvider must all be set before this line.
    // getChannelProvider() and PlayerPresenter share the cached result.
    this.deviceCapabilitiesProviderProvider = DoubleCheck.provider(com.lanvonex.core.provider.PictureInPictureProviderFactory.create(this.androidOsProvider, this.playerControlsProvider, this.appPreferencesProvider, this.resourceProviderProvider, new Factory<com.lanvonex.core.provider.IconProvider>() {
      @Override
      public com.lanvonex.core.provider.IconProvider get() {
        return new com.lanvonex.core.provider.IconProvider();
      }
    }, this.intentProviderProvider, this.packageManagerProvider));
    this.castControllerProvider = new Factory<com.lanvonex.mobile.cast.CastController>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.mobile.cast.CastController get() {
        return Preconditions.checkNotNull(this.appComponent.castController(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.castHelperProvider = new Factory<com.lanvonex.mobile.cast.CastHelper>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.mobile.cast.CastHelper get() {
        return Preconditions.checkNotNull(this.appComponent.castHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The ZappingChannelList is created once from six providers, including the cached
    // FavoriteChannelLoader. The unscoped StreamSelectionController factory on the next line draws
    // on this cached list, and the router after it is cached as well.
    this.zappingChannelListProvider = DoubleCheck.provider(new com.lanvonex.mobile.views.zapping.ZappingChannelListFactory(this.appPreferencesProvider, this.playbackManagerProvider, this.connectionManagerProvider, this.channelProviderProvider, this.rightsManagerProvider, this.rightsCheckerProvider));
    this.streamSelectionControllerProvider = new com.lanvonex.mobile.views.zapping.StreamSelectionControllerFactory(this.zappingChannelListProvider);
    // The PlayerDataSourceRouter is built once from the StreamSelectionController factory.
    // playerDataSourceRouter() and the CastControllerDialog injector both receive the cached
    // router.
    this.playerDataSourceRouterProvider = DoubleCheck.provider(new com.lanvonex.mobile.views.zapping.PlayerDataSourceRouterFactory(this.streamSelectionControllerProvider));
    this.previewPlayerPresenterProvider = new Factory<com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract get() {
        return Preconditions.checkNotNull(this.appComponent.previewPlayer(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The PlayerStateMapper is unscoped. Its factory gets a fresh StreamInfoViewStateFactory from
    // the inline factory and shares the cached FavoriteChannelLoader.
    this.powerGuideProviderProvider = new com.lanvonex.mobile.views.zapping.PlayerStateMapperFactory(new Factory<com.lanvonex.core.component.player.StreamInfoViewStateFactory>() {
      @Override
      public com.lanvonex.core.component.player.StreamInfoViewStateFactory get() {
        return new com.lanvonex.core.component.player.StreamInfoViewStateFactory();
      }
    }, this.playbackManagerProvider);
    // The DialogBuilderFactory is built from AppConfig, the unscoped AlertDialog.Builder provider
    // and ResourceProvider. The activity injectors, MobileVideoControllerView and
    // ProgramRecordingPresenter all take it.
    this.alertDialogProviderProvider = com.lanvonex.core.provider.AlertDialogProviderFactory.create(this.appConfigProvider, this.alertDialogBuilderProvider, this.resourceProviderProvider);
    // DeepLinkHandler needs ResourceProvider, SessionService and AppConfig, which are assigned
    // above. Only the MobileActivity injector consumes it.
    this.deepLinkHandlerProvider = com.lanvonex.core.deeplink.DeepLinkHandler_Factory.create(this.resourceProviderProvider, this.sessionServiceProvider, this.appConfigProvider);
    // Asks the navigation module for a Navigator on every get(), passing the cached Context, and
    // caches nothing here. The module is captured from the builder, and build() supplies a default
    // NavigationModule when none is set.
    this.deepLinkNavigatorProvider = new Factory<com.lanvonex.mobile.navigation.Navigator>() {
      private final NavigationModule navigationModule = builder.navigationModule;

      @Override
      public com.lanvonex.mobile.navigation.Navigator get() {
        return this.navigationModule.provideNavigationManager(contextProvider.get());
      }
    };
    // CatalogStore is built from the cached Context and must be set before the ShopProductHelper
    // factory and the MobileActivity injector take it.
    this.catalogStoreProvider = com.lanvonex.core.config.CatalogStoreFactory.create(this.contextProvider);
    // The PurchaseContext is created once, from the parent's Application, the first time
    // MobileActivity injection asks for it.
    this.billingManagerProvider = DoubleCheck.provider(new Factory<com.lanvonex.core.billing.PurchaseContext>() {
      @Override
      public com.lanvonex.core.billing.PurchaseContext get() {
        return new com.lanvonex.core.billing.PurchaseContext(applicationProvider.get());
      }
    });
    // Each get() makes a new ZapiServiceStarter around the cached Context. MobileActivity and
    // ProgramRecordingPresenter each ask on their own.
    this.zapiServiceIntentBuilderProvider = new Factory<ZapiService.ZapiServiceStarter>() {
      @Override
      public ZapiService.ZapiServiceStarter get() {
        return new ZapiService.ZapiServiceStarter(contextProvider.get());
      }
    };
    this.favoritesProviderProvider = new Factory<com.lanvonex.core.provider.AppboyProvider>() {
      @Override
      public com.lanvonex.core.provider.AppboyProvider get() {
        return new com.lanvonex.core.provider.AppboyProvider(contextProvider.get());
      }
    };
    // Builds a new AdManager on each get(). adsRepositoryProvider and adLoaderProviderProvider are
    // still null at this point and are only assigned further down. That works here because the
    // anonymous class reads the fields when get() runs; passing them to a create call at this line
    // would hand over null.
    this.navigationManagerProvider = new Factory<com.lanvonex.mobile.ads.AdManager>() {
      @Override
      public com.lanvonex.mobile.ads.AdManager get() {
        return new com.lanvonex.mobile.ads.AdManager(sessionStoreProvider.get(), adsRepositoryProvider.get(), adLoaderProviderProvider.get(), rightsManagerProvider.get(), rightsCheckerProvider.get());
      }
    };
    // PurchaseSubscriber is unscoped. It needs SessionService, AppPreferences and Tracker, and
    // purchaseSubscriber() returns a fresh result from the factory on each call.
    this.purchaseSubscriberProvider = com.lanvonex.core.util.PurchaseSubscriberFactory.createFactory(this.sessionServiceProvider, this.appPreferencesProvider, this.trackerProvider);
    // Each get() wraps the parent's Tracker in a new CastAnalytics. Only the MobileActivity
    // injector takes this provider.
    this.castSessionHandlerProvider = new Factory<com.lanvonex.mobile.cast.analytics.CastAnalytics>() {
      @Override
      public com.lanvonex.mobile.cast.analytics.CastAnalytics get() {
        return new com.lanvonex.mobile.cast.analytics.CastAnalytics(trackerProvider.get());
      }
    };
    // The order is fixed: DensityConverter feeds the ad-loader builder, the builder feeds
    // AdLoaderProviderFactory, and each create call captures the field as it stands at that
    // moment.
    this.densityConverterProvider = com.lanvonex.core.util.DensityConverterFactory.create(this.contextProvider);
    this.adLoaderProviderBuilderProvider = AdLoaderBuilderFactory.create(this.googleAdsProvider, this.resourcesProvider, this.densityConverterProvider, this.trackerProvider);
    this.adLoaderProviderProvider = AdLoaderProviderFactory.create(this.adLoaderProviderBuilderProvider);
    // AdsRepository is built over ZapiApi. The AdManager factory above reaches it lazily, while
    // MiniDetailPresenterFactory on the next statement takes it by value.
    this.adsRepositoryProvider = com.lanvonex.core.component.ads.AdsRepositoryFactory.create(this.zapiApiProvider);
    // MembersInjectors.noOp() injects nothing after construction, so the presenter's inputs are
    // the ten providers passed here, including a new DetailFragmentInstanceFactory provider and
    // the parent's CastManager.
    this.detailPresenterProvider = com.lanvonex.mobile.components.detail.MiniDetailPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.detail.MiniDetailPresenter>noOp(), this.resourcesProvider, this.watchManagerProvider, this.connectionManagerProvider, this.sessionStoreProvider,
        com.lanvonex.mobile.components.detail.DetailFragmentInstanceFactory.create(), this.adLoaderProviderProvider, this.adsRepositoryProvider, this.rightsManagerProvider, this.rightsCheckerProvider, this.castManagerProvider);
    this.streamRequestHelperProvider = new Factory<com.lanvonex.core.service.validation.WatchRequestValidator>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.service.validation.WatchRequestValidator get() {
        return Preconditions.checkNotNull(this.appComponent.watchRequestValidator(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // WatchIntentParamsValidator must be set before WatchIntentFactory_Factory takes it. Both
    // share the cached FavoriteChannelLoader, and watchIntentFactory() and the MobileActivity
    // injector receive the factory's output.
    this.watchIntentParamsValidatorProvider = WatchIntentParamsValidator_Factory.create(this.playbackManagerProvider, this.rightsManagerProvider, this.rightsCheckerProvider);
    this.watchIntentFactoryProvider = WatchIntentFactory_Factory.create(this.playbackManagerProvider, this.channelProviderProvider, this.castWrapperProvider, this.streamRequestHelperProvider, this.watchIntentParamsValidatorProvider, this.zapiApiProvider);
    this.consentRepositoryProvider = com.lanvonex.mobile.components.consent.ConsentRepositoryFactory.create(this.zapiApiProvider);
    // ConsentDialogPresenter gets no member injection. It needs ConsentRepository, which is built
    // over ZapiApi on the line before.
    this.consentDialogPresenterProvider = com.lanvonex.mobile.components.consent.ConsentDialogPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.consent.ConsentDialogPresenter>noOp(), this.consentRepositoryProvider, this.sessionStoreProvider, this.rightsManagerProvider, this.rightsCheckerProvider, this.resourceProviderProvider);
    this.shopProductHelperProvider = com.lanvonex.core.util.ShopProductHelperFactory.createFactory(this.sessionStoreProvider, this.catalogStoreProvider);
    // Takes thirty-five providers by position, so a new argument must follow the parameter order
    // of MobileActivityMembersInjector.create. Many of them, such as the deep-link handler,
    // AdManager, detail presenter, watch-intent factory and consent presenter, are only usable
    // because they were assigned on the lines above.
    this.mobileActivityMembersInjector = MobileActivityMembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.alertDialogProviderProvider, this.watchManagerProvider, this.recordingManagerProvider, this.sessionServiceProvider, this.purchaseSubscriberProvider, this.deepLinkNavigatorProvider, this.castHelperProvider, this.castControllerProvider, this.billingManagerProvider, this.appPreferencesProvider, this.sessionStoreProvider, this.catalogStoreProvider, com.lanvonex.core.util.DelayedRunnerFactory.getFactory(), this.zapiServiceIntentBuilderProvider, this.appConfigProvider,
        this.androidOsProvider, this.playbackManagerProvider, this.favoritesProviderProvider, this.resourceProviderProvider, this.castManagerProvider, this.messageNotifierProvider, this.programProvider, this.deepLinkHandlerProvider, this.navigationManagerProvider, this.remotePlayerControllerProvider,
        com.lanvonex.mobile.views.castcontroller.CastControllerPresenterProvider.create(), this.shopProductHelperProvider, this.rightsManagerProvider, this.rightsCheckerProvider, this.castSessionHandlerProvider, this.detailPresenterProvider, this.watchIntentFactoryProvider, this.consentDialogPresenterProvider);
    // Tracker, BroadcastManager, DialogBuilderFactory, WatchManager and PowerGuideLoader open the
    // argument lists of the DetailsActivity, TrailerPlayerActivity, OnboardingActivity and
    // MobileActivity injectors alike. Keep them in that order in each one.
    this.detailsActivityMembersInjector = com.lanvonex.mobile.components.detail.DetailsActivity_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.alertDialogProviderProvider, this.watchManagerProvider, this.recordingManagerProvider, this.channelProviderProvider, this.androidOsProvider,
        com.lanvonex.mobile.components.detail.DetailFragmentInstanceFactory.create());
    // Makes a new ConfigurationProvider around the cached Context on each get(). The
    // TrailerPlayerActivity injector on the next statement is its only consumer.
    this.pictureInPictureProviderProvider = new Factory<com.lanvonex.core.provider.ConfigurationProvider>() {
      @Override
      public com.lanvonex.core.provider.ConfigurationProvider get() {
        return new com.lanvonex.core.provider.ConfigurationProvider(contextProvider.get());
      }
    };
    this.trailerPlayerActivityMembersInjector = com.lanvonex.mobile.TrailerPlayerActivityMembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.alertDialogProviderProvider, this.watchManagerProvider, this.recordingManagerProvider, this.unifiedAuthManagerProvider, this.pictureInPictureProviderProvider);
    // Builds a BrandLogoUrlBuilder factory inline from SessionStore and ConnectivityProvider. A
    // nested factory returns a new UriBuilderProvider whenever the injector asks.
    this.navigationDrawerFragmentMembersInjector = com.lanvonex.mobile.fragments.NavigationDrawerFragmentInjector.create(this.sessionStoreProvider, this.appPreferencesProvider, BrandLogoUrlBuilderFactory.create(this.sessionStoreProvider, this.channelProviderProvider), new Factory<com.lanvonex.core.provider.UriBuilderProvider>() {
      @Override
      public com.lanvonex.core.provider.UriBuilderProvider get() {
        return new com.lanvonex.core.provider.UriBuilderProvider();
      }
    }, this.appConfigProvider);
    // The OnboardingPresenter factory gets a new LoginFragmentFactory from the inline factory on
    // each request. It has to precede onboardingActivityMembersInjector, which captures it.
    this.loginPresenterProvider = com.lanvonex.mobile.components.login.LoginPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.login.OnboardingPresenter>noOp(), this.channelProviderProvider, this.sessionStoreProvider, this.sessionServiceProvider, this.appConfigProvider,
        new Factory<com.lanvonex.mobile.components.login.LoginFragment.LoginFragmentFactory>() {
          @Override
          public com.lanvonex.mobile.components.login.LoginFragment.LoginFragmentFactory get() {
            return new com.lanvonex.mobile.components.login.LoginFragment.LoginFragmentFactory();
          }
        }, this.androidOsProvider);
    this.onboardingActivityMembersInjector = com.lanvonex.mobile.components.login.OnboardingActivityMembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.alertDialogProviderProvider, this.watchManagerProvider, this.recordingManagerProvider, this.loginPresenterProvider);
    // PlayerControlsHelper gets no member injection and is built from the cached Context.
    // MediaPlayerPresenter takes it later.
    this.playerControlsHelperProvider = com.lanvonex.mobile.components.mediaplayer.PlayerControlsHelperFactory.create(MembersInjectors.noOp(), this.contextProvider);
    // Each get() builds a new WatchRequestFactory from the connectivity provider, program helper
    // and cast wrapper, all read when get() runs.
    this.watchRequestBuilderProvider = new Factory<WatchRequest.WatchRequestFactory>() {
      @Override
      public WatchRequest.WatchRequestFactory get() {
        return new WatchRequest.WatchRequestFactory(channelProviderProvider.get(), programHelperProvider.get(), castWrapperProvider.get());
      }
    };
    // The FragmentManager is taken once from the SSO module. The bottom-sheet dialog and
    // ProgramRecordingPresenter therefore work with the same manager.
    this.fragmentManagerProvider = DoubleCheck.provider(FragmentManagerFactory.create(builder.ssoModule));
    // Last assignment in initialize. initializeRest begins by passing bottomSheetDialogProvider
    // to the bottom-sheet presenter, so it must be set before that step runs.
    this.bottomSheetDialogProvider = BottomSheetDialogFactory.create(builder.bottomSheetModule, this.fragmentManagerProvider);
  }

  /**
   * Finishes the wiring. Every field that a create call in this method reads was set either
   * earlier in this method or in initialize, so moving any of these statements above the field it
   * reads would hand null to that factory.
   */
  private void initializeRest(final Builder builder) {
    this.settingsProviderProvider = new Factory<com.lanvonex.core.provider.SettingsProvider>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.provider.SettingsProvider get() {
        return Preconditions.checkNotNull(this.appComponent.settingsProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.channelStoreProvider = new Factory<com.lanvonex.core.tvinput.ChannelStore>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.tvinput.ChannelStore get() {
        return Preconditions.checkNotNull(this.appComponent.channelStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.recordingListLoaderProvider = new Factory<com.lanvonex.core.component.recording.RecordingListLoader>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.component.recording.RecordingListLoader get() {
        return Preconditions.checkNotNull(this.appComponent.recordingListLoader(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.channelRepositoryProvider = new Factory<com.lanvonex.core.stream.ChannelRepository>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.lanvonex.core.stream.ChannelRepository get() {
        return Preconditions.checkNotNull(this.appComponent.channelRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Each get() makes a separate ChannelData.Builder from the connectivity provider and session
    // store, so this component holds no shared builder state.
    this.channelDataBuilderProvider = new Factory<com.lanvonex.core.stream.ChannelData.Builder>() {
      @Override
      public com.lanvonex.core.stream.ChannelData.Builder get() {
        return new com.lanvonex.core.stream.ChannelData.Builder(channelProviderProvider.get(), sessionStoreProvider.get());
      }
    };
    // Each get() makes a new ColorProvider around the cached Context. ProgramRecordingPresenter is
    // its only consumer.
    this.colorProviderProvider = new Factory<com.lanvonex.core.provider.ColorProvider>() {
      @Override
      public com.lanvonex.core.provider.ColorProvider get() {
        return new com.lanvonex.core.provider.ColorProvider(contextProvider.get());
      }
    };
    // The CastSessionHandler is unscoped and is built from AppConfig, CastHelper, CastController,
    // Resources and the GooglePlayServicesProvider factory. The Easycast onboarding adapter takes
    // it.
    this.castSessionHandlerProvider2 = com.lanvonex.mobile.cast.session.CastSessionHandlerFactory.create(this.appConfigProvider, this.castHelperProvider, this.castControllerProvider, this.resourcesProvider, this.googlePlayServicesProviderProvider);
    this.mediaBottomSheetPresenterProvider = com.lanvonex.mobile.components.bottomsheet.BottomSheetPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter>noOp(), this.bottomSheetDialogProvider);
    // Needs mediaBottomSheetPresenterProvider from the line above. Neither is scoped, so nothing
    // in this component caches either the presenter or the track selection receiver.
    this.trackSelectionReceiverProvider = BottomSheetPresenterFactory.create(builder.bottomSheetModule, this.mediaBottomSheetPresenterProvider);
    // The PlayerPresenter is unscoped. It shares the single cached PictureInPictureProvider with
    // getChannelProvider().
    this.playerPresenterProvider = com.lanvonex.core.component.player.PlayerPresenterFactory.create(this.programHelperProvider, this.resourceProviderProvider, this.deviceCapabilitiesProviderProvider);
    // RecordingSnackbarHelper is built from the cached Activity plus the resource, session and
    // notifier providers. getUserProvider() returns it, and ProgramRecordingPresenter receives it.
    this.recordingSnackbarHelperProvider = com.lanvonex.core.provider.RecordingSnackbarHelperFactory.create(this.activityProvider, this.resourceProviderProvider, this.resourcesProvider, this.sessionServiceProvider, this.messageNotifierProvider);
    this.programRecordingActionsProvider = com.lanvonex.core.component.recording.ProgramRecordingActionsFactory.create(this.sessionStoreProvider, this.programHelperProvider);
    // Points at the same provider object as connectionManagerProvider rather than wrapping the
    // parent again, so both fields go through the one null-checked factory.
    this.epgRepositoryProvider = this.connectionManagerProvider;
    // ProgramBottomSheetDialogFragment gets no member injection. Its factory must exist before the
    // ProgramRecordingPresenter factory captures it.
    this.programBottomSheetDialogFragmentProvider = com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment_Factory.create(MembersInjectors.noOp());
    // Unscoped, and passed to both MediaPlayerPresenter and CastControllerDialog. This component
    // does not make those consumers share one instance. It needs almost twenty providers from both
    // setup steps.
    // Each presenter offers the favourite actions as the brand's AppConfig has them.
    this.programRecordingPresenterProvider = com.lanvonex.mobile.components.recording.ProgramRecordingPresenterFactory.create(new MembersInjector<com.lanvonex.mobile.components.recording.ProgramRecordingPresenter>() {
          @Override
          public void injectMembers(com.lanvonex.mobile.components.recording.ProgramRecordingPresenter instance) {
            instance.setFavoritesEnabled(appConfigProvider.get().isFavoritesEnabled());
          }
        }, this.recordingListLoaderProvider, this.fragmentManagerProvider, this.resourceProviderProvider, this.programHelperProvider, this.sessionServiceProvider, this.trackerProvider, this.messageNotifierProvider, this.recordingSnackbarHelperProvider, this.sessionStoreProvider, this.colorProviderProvider,
        this.channelRepositoryProvider, this.alertDialogProviderProvider, this.programBottomSheetDialogFragmentProvider, this.zapiServiceIntentBuilderProvider, this.localRecordingServiceProvider, this.programRecordingActionsProvider, this.rightsManagerProvider, this.rightsCheckerProvider, this.watchManagerProvider, this.recordingManagerProvider);
    // Needs trackSelectionReceiverProvider, playerPresenterProvider and
    // programRecordingPresenterProvider from above, so it must stay below them.
    this.mediaPlayerPresenterProvider = com.lanvonex.mobile.components.mediaplayer.MediaPlayerPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.mediaplayer.MediaPlayerPresenter>noOp(), new Factory<com.lanvonex.core.views.ViewControllerState>() {
          @Override
          public com.lanvonex.core.views.ViewControllerState get() {
            return new com.lanvonex.core.views.ViewControllerState();
          }
        }, this.sessionStoreProvider, this.watchManagerProvider, this.programHelperProvider, this.watchRequestBuilderProvider, this.channelDataBuilderProvider, this.resourceProviderProvider, this.programProvider, this.castWrapperProvider, this.timerProviderProvider,
        new Factory<com.lanvonex.core.component.player.PlayerControlsViewStateFactory>() {
          @Override
          public com.lanvonex.core.component.player.PlayerControlsViewStateFactory get() {
            return new com.lanvonex.core.component.player.PlayerControlsViewStateFactory();
          }
        }, new Factory<com.lanvonex.core.component.player.StreamInfoViewStateFactory>() {
          @Override
          public com.lanvonex.core.component.player.StreamInfoViewStateFactory get() {
            return new com.lanvonex.core.component.player.StreamInfoViewStateFactory();
          }
        }, this.playbackManagerProvider, this.programRecordingPresenterProvider, this.playerControlsHelperProvider, this.trackSelectionReceiverProvider);
    // SleepTimerRepository is unscoped. The SleepTimerManager factory on the next line takes it
    // together with the shared DelayedRunner factory and ResourceProvider.
    this.sleepTimerRepositoryProvider = com.lanvonex.core.component.sleeptimer.SleepTimerRepositoryFactory.create(MembersInjectors.noOp());
    this.sleepTimerManagerProvider = com.lanvonex.core.component.sleeptimer.SleepTimerManagerFactory.create(MembersInjectors.noOp(), com.lanvonex.core.util.DelayedRunnerFactory.getFactory(), this.sleepTimerRepositoryProvider, this.resourceProviderProvider);
    // A nested factory makes a new SchedulerProvider per request. The view also gets the unscoped
    // MediaPlayerPresenter and SleepTimerManager plus the one cached ErrorMessageProvider.
    this.mobileVideoControllerViewMembersInjector = com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerViewMembersInjector.create(this.alertDialogProviderProvider, new Factory<com.lanvonex.core.provider.SchedulerProvider>() {
          @Override
          public com.lanvonex.core.provider.SchedulerProvider get() {
            return new com.lanvonex.core.provider.SchedulerProvider();
          }
        }, this.mediaPlayerPresenterProvider, this.sleepTimerManagerProvider, this.errorMessageProviderProvider);
    // These three form a chain: formatter, then view holder, then adapter. Each create call
    // captures the previous field, so they must stay in this order.
    this.castDeviceNameFormatterProvider = com.lanvonex.mobile.components.easycast.list.CastDeviceNameFormatterFactory.create(MembersInjectors.noOp(), this.resourceProviderProvider);
    this.castDeviceViewHolderProvider = com.lanvonex.mobile.components.easycast.list.CastDeviceViewHolderFactory.create(MembersInjectors.noOp(), this.contextProvider, this.castDeviceNameFormatterProvider);
    this.castDeviceAdapterProvider = com.lanvonex.mobile.components.easycast.list.CastDeviceAdapterFactory.create(MembersInjectors.noOp(), this.castDeviceViewHolderProvider);
    // Each get() makes a new DeviceDiscoveryPresenter with no arguments. It has to be assigned
    // before the EasyCastDialogFragment injector captures it.
    this.deviceDiscoveryPresenterProvider = new Factory<com.lanvonex.core.component.cast.discovery.DeviceDiscoveryPresenter>() {
      @Override
      public com.lanvonex.core.component.cast.discovery.DeviceDiscoveryPresenter get() {
        return new com.lanvonex.core.component.cast.discovery.DeviceDiscoveryPresenter();
      }
    };
    this.easyCastDialogFragmentMembersInjector = com.lanvonex.mobile.fragments.EasyCastDialogFragmentMembersInjector.create(this.castDeviceAdapterProvider, this.deviceDiscoveryPresenterProvider, this.castControllerProvider, this.castHelperProvider, this.appPreferencesProvider, this.appConfigProvider, this.resourceProviderProvider);
    // The onboarding adapter takes the cached Context and LayoutInflater plus the unscoped
    // CastSessionHandler, and it must precede the dialog injector on the next line.
    this.easycastFullOnboardingAdapterProvider = com.lanvonex.mobile.components.easycast.onboarding.EasycastFullOnboardingAdapterFactory.create(MembersInjectors.<EasycastFullOnboardingAdapter>noOp(), this.contextProvider, this.layoutInflaterProvider, this.castSessionHandlerProvider2);
    this.easycastFullOnboardingDialogMembersInjector = com.lanvonex.mobile.components.easycast.onboarding.EasycastFullOnboardingDialogMembersInjector.create(this.easycastFullOnboardingAdapterProvider);
    this.channelListFragmentMembersInjector = com.lanvonex.mobile.fragments.ChannelListFragmentMembersInjector.create(this.densityConverterProvider);
    // A nested factory makes a new YouthPinPresenter per request. The dialog shares the cached
    // PlayerDataSourceRouter but gets the PlayerStateMapper and ProgramRecordingPresenter from
    // unscoped factories.
    this.castControllerDialogMembersInjector = com.lanvonex.mobile.views.cast.CastControllerDialogMembersInjector.create(this.androidOsProvider, this.playerDataSourceRouterProvider, this.sessionStoreProvider, this.watchManagerProvider, new Factory<com.lanvonex.core.component.pin.YouthPinPresenter>() {
          @Override
          public com.lanvonex.core.component.pin.YouthPinPresenter get() {
            return new com.lanvonex.core.component.pin.YouthPinPresenter();
          }
        }, this.powerGuideProviderProvider, this.programRecordingPresenterProvider,
        com.lanvonex.core.util.DelayedRunnerFactory.getFactory());
  }

  @Override
  public Context context() {
    // Returns the Context cached by contextProvider, so repeated calls return the same object.
    return this.contextProvider.get();
  }

  @Override
  public Application application() {
    // Forwards to the parent on every call. A null from the parent's application() surfaces here
    // as a NullPointerException with the non-@Nullable message.
    return this.applicationProvider.get();
  }

  @Override
  public com.lanvonex.core.config.SettingsStore settingsStore() {
    return this.settingsStoreProvider.get();
  }

  @Override
  public ContentResolver contentResolver() {
    return this.contentResolverProvider.get();
  }

  @Override
  public com.lanvonex.core.service.ServiceProvider serviceProvider() {
    return this.serviceProviderProvider.get();
  }

  @Override
  public com.lanvonex.core.service.StreamController streamController() {
    return this.streamControllerProvider.get();
  }

  @Override
  public com.lanvonex.core.util.Tracker tracker() {
    return this.trackerProvider.get();
  }

  @Override
  public com.lanvonex.core.service.retrofit.ZapiApi zapiApi() {
    return this.zapiApiProvider.get();
  }

  @Override
  public com.lanvonex.core.service.retrofit.SessionService sessionService() {
    return this.sessionServiceProvider.get();
  }

  @Override
  public com.lanvonex.core.service.retrofit.WatchManager watchManager() {
    return this.watchManagerProvider.get();
  }

  @Override
  public com.lanvonex.core.AppPreferences appPreferences() {
    return this.appPreferencesProvider.get();
  }

  @Override
  public com.lanvonex.core.loader.FavoriteChannelLoader favoriteChannelLoader() {
    // Returns the scoped FavoriteChannelLoader built by StreamManagerFactory, which is the same
    // instance the zapping list, watch-intent classes and media-player presenter hold.
    return this.playbackManagerProvider.get();
  }

  @Override
  public LocaleProvider localeProvider() {
    return this.localeProviderProvider.get();
  }

  @Override
  public AuthCoordinator authCoordinator() {
    return this.authCoordinatorProvider.get();
  }

  /**
   * Returns the parent's PlayerView through the null-checked factory, whatever the method name
   * suggests.
   */
  @Override
  public com.lanvonex.core.player.PlayerView provideTvProvider() {
    return this.unifiedAuthManagerProvider.get();
  }

  @Override
  public LayoutInflater layoutInflater() {
    return this.layoutInflaterProvider.get();
  }

  @Override
  public ProgramHelper programHelper() {
    return this.programHelperProvider.get();
  }

  @Override
  public DateUtils dateUtils() {
    return this.dateUtilsProvider.get();
  }

  @Override
  public ConfigProvider configProvider() {
    return this.configProviderProvider.get();
  }

  @Override
  public Resources resources() {
    return this.resourcesProvider.get();
  }

  @Override
  public IntentProvider intentProvider() {
    return this.intentProviderProvider.get();
  }

  /**
   * Returns the CallbackManager cached at first use, so callbacks registered through one caller
   * are seen by the others.
   */
  @Override
  public CallbackManager facebookCallback() {
    return this.facebookCallbackProvider.get();
  }

  @Override
  public com.google.android.gms.common.api.GoogleApiClient googleApi() {
    return this.googleApiProvider.get();
  }

  @Override
  public AmazonAuthorizationManager amazonAuthorizationManager() {
    return this.amazonAuthorizationManagerProvider.get();
  }

  @Override
  public com.facebook.login.LoginManager facebookLogin() {
    // Callers must handle a null result here, because the parent's value is passed through
    // unchanged.
    return this.facebookLoginProvider.get();
  }

  @Override
  public com.google.android.gms.auth.api.signin.GoogleSignInApi googleSignIn() {
    return this.googleSignInProvider.get();
  }

  @Override
  public com.lanvonex.core.component.login.FacebookRequestFactory facebookRequestFactory() {
    return this.facebookRequestFactoryProvider.get();
  }

  @Override
  public AlertDialog.Builder alertDialogBuilder() {
    // Each call goes through AlertDialogBuilderFactory; the builder is not cached by this
    // component.
    return this.alertDialogBuilderProvider.get();
  }

  @Override
  public com.lanvonex.core.component.recording.RecordingToastCallback recordingToastCallback() {
    // Builds a new RecordingToastCallback on every call around the single cached Activity. The
    // callback is not kept, but the Activity it wraps is the same one each time.
    return new com.lanvonex.core.component.recording.RecordingToastCallback(this.activityProvider.get());
  }

  @Override
  public com.lanvonex.core.cast.CastWrapper castWrapper() {
    return this.castWrapperProvider.get();
  }

  @Override
  public com.lanvonex.core.reactive.ReactivePairSupplier reactivePairSupplier() {
    return this.rightsManagerProvider.get();
  }

  @Override
  public com.lanvonex.core.reactive.ReactiveSupplier reactiveSupplier() {
    return this.rightsCheckerProvider.get();
  }

  @Override
  public com.lanvonex.core.provider.ConnectivityProvider connectivityProvider() {
    return this.channelProviderProvider.get();
  }

  @Override
  public com.lanvonex.core.epg.EpgRepository epgRepository() {
    // Reaches the parent's epgRepository() through the same provider that the PowerGuideLoader and
    // the zapping list were given.
    return this.connectionManagerProvider.get();
  }

  @Override
  public com.lanvonex.core.component.recording.PowerGuideLoader powerGuideLoader() {
    // Returns the PowerGuideLoader cached for this component, the same one the activity injectors
    // received.
    return this.recordingManagerProvider.get();
  }

  @Override
  public GoogleApiAvailability googleApiAvailability() {
    return this.googleApiAvailabilityProvider.get();
  }

  @Override
  public com.lanvonex.mobile.cast.CastManager castManager() {
    return this.castManagerProvider.get();
  }

  @Override
  public com.lanvonex.mobile.components.easycast.SetTopBoxCastController setTopBoxCastController() {
    return this.setTopBoxCastControllerProvider.get();
  }

  @Override
  public com.lanvonex.mobile.components.bottomsheet.TrackSelectionReceiver trackSelectionReceiver() {
    return this.trackSelectionReceiverProvider.get();
  }

  @Override
  public com.lanvonex.mobile.components.easycast.RemotePlayerController remotePlayerController() {
    return this.remotePlayerControllerProvider.get();
  }

  @Override
  public com.lanvonex.core.provider.ProviderStore providerStore() {
    return this.providerStoreProvider.get();
  }

  @Override
  public com.lanvonex.core.player.PlayerControls playerControls() {
    return this.playerControlsProvider.get();
  }

  @Override
  public WatchIntentFactory watchIntentFactory() {
    // WatchIntentFactory is unscoped here, so each call goes back to WatchIntentFactory_Factory.
    return this.watchIntentFactoryProvider.get();
  }

  @Override
  public com.lanvonex.core.provider.SettingsProvider getSettingsProvider() {
    return this.settingsProviderProvider.get();
  }

  @Override
  public com.lanvonex.core.tvinput.ChannelStore provideChannelStore() {
    return this.channelStoreProvider.get();
  }

  /**
   * Returns a RecordingSnackbarHelper, despite the method name, tied to the component's cached
   * Activity.
   */
  @Override
  public com.lanvonex.core.provider.RecordingSnackbarHelper getUserProvider() {
    return this.recordingSnackbarHelperProvider.get();
  }

  @Override
  public com.google.android.gms.ads.doubleclick.PublisherAdView googleAds() {
    return this.googleAdsProvider.get();
  }

  /**
   * Returns the cached PictureInPictureProvider built by PictureInPictureProviderFactory, despite
   * the method name.
   */
  @Override
  public PictureInPictureProvider getChannelProvider() {
    return this.deviceCapabilitiesProviderProvider.get();
  }

  @Override
  public com.lanvonex.mobile.cast.CastController castController() {
    return this.castControllerProvider.get();
  }

  @Override
  public com.lanvonex.mobile.cast.CastHelper castHelper() {
    return this.castHelperProvider.get();
  }

  @Override
  public com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter playerDataSourceRouter() {
    // Returns the router cached in initialize, the same one CastControllerDialog instances
    // receive.
    return this.playerDataSourceRouterProvider.get();
  }

  @Override
  public com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract getPreviewPlayer() {
    return this.previewPlayerPresenterProvider.get();
  }

  /**
   * Returns a PlayerStateMapper from the unscoped factory, despite the method name.
   */
  @Override
  public com.lanvonex.mobile.views.zapping.PlayerStateMapper getZappingController() {
    return this.powerGuideProviderProvider.get();
  }

  @Override
  public com.lanvonex.core.config.SessionStore sessionStore() {
    return this.sessionStoreProvider.get();
  }

  @Override
  public com.lanvonex.core.provider.BroadcastManager broadcastManager() {
    return this.broadcastManagerProvider.get();
  }

  @Override
  public PurchaseSubscriber purchaseSubscriber() {
    return this.purchaseSubscriberProvider.get();
  }

  /**
   * Fields are filled from the providers at the time of the call. If an activity is injected
   * twice, scoped bindings give it the same objects again, while unscoped ones are asked anew.
   */
  @Override
  public void injectMobileActivity(MobileActivity activity) {
    this.mobileActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectDetailsActivity(DetailsActivity activity) {
    this.detailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectTrailerPlayerActivity(TrailerPlayerActivity activity) {
    this.trailerPlayerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectNavigationDrawerFragment(NavigationDrawerFragment fragment) {
    this.navigationDrawerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectProgramBottomSheetDialogFragment(ProgramBottomSheetDialogFragment fragment) {
    // MembersInjectors.noOp() injects nothing, so the fragment is left exactly as it was passed
    // in. The same holds for the two settings views below.
    MembersInjectors.noOp().injectMembers(fragment);
  }

  @Override
  public void injectOnboardingActivity(OnboardingActivity activity) {
    this.onboardingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectSettingsSpinnerView(SettingsSpinnerView view) {
    MembersInjectors.noOp().injectMembers(view);
  }

  @Override
  public void injectSettingsSwitchView(SettingsSwitchView view) {
    MembersInjectors.noOp().injectMembers(view);
  }

  @Override
  public void injectMobileVideoControllerView(MobileVideoControllerView view) {
    this.mobileVideoControllerViewMembersInjector.injectMembers(view);
  }

  @Override
  public void injectEasyCastDialogFragment(EasyCastDialogFragment fragment) {
    this.easyCastDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectEasycastFullOnboardingDialog(EasycastFullOnboardingDialog dialog) {
    this.easycastFullOnboardingDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void injectChannelListFragment(com.lanvonex.mobile.fragments.ChannelListFragment fragment) {
    this.channelListFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Despite its name, this injects a CastControllerDialog through the injector built last in
   * initializeRest.
   */
  @Override
  public void injectSettingsItemView(com.lanvonex.mobile.views.cast.CastControllerDialog dialog) {
    this.castControllerDialogMembersInjector.injectMembers(dialog);
  }

  /**
   * Collects the modules and the parent before build(). Only ssoModule and appComponent have
   * setters here, while build() creates the navigation and bottom-sheet modules itself.
   */
  public static final class Builder {
    private SsoModule ssoModule;
    private NavigationModule navigationModule;
    private BottomSheetModule bottomSheetModule;
    /**
     * The parent component behind every anonymous forwarding factory; build() refuses to run
     * without it.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks run in a fixed order. For example, a builder that has only appComponent set fails on
     * the SSO check first, and one that has only ssoModule set gets defaults for the two optional
     * modules and then fails on appComponent.
     */
    public MobileComponent build() {
      if (this.ssoModule == null) {
        // The message carries the module's canonical class name, so the failure names exactly
        // which required input was left unset.
        throw new IllegalStateException(SsoModule.class.getCanonicalName() + " must be set");
      }
      if (this.navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (this.bottomSheetModule == null) {
        this.bottomSheetModule = new BottomSheetModule();
      }
      if (this.appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each call returns a separate component. Two builds from one Builder share the modules and
      // parent but not the cached Context, Activity or any other DoubleCheck-held object.
      return new AppComponentImpl(this);
    }

    public Builder ssoModule(SsoModule ssoModule) {
      // A null module throws a NullPointerException right here rather than later at build().
      // Returning this allows chained setter calls.
      this.ssoModule = Preconditions.checkNotNull(ssoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null parent is rejected at this call with a NullPointerException, so build() only needs
      // to catch the case where the setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
