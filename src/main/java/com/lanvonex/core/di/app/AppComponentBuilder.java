/*
 * Wires the app-wide object graph by hand, in the style Dagger uses. The Builder takes a required
 * AppModule and an optional NetworkModule; build() fills in defaults and runs initialize(), which
 * assigns one provider field per binding. Most providers are wrapped in DoubleCheck; the rest
 * build a fresh object or call a module method on every get(). The accessors and inject methods
 * only read those fields, so objects are built on demand, except for the module values passed to
 * instance(), which are computed during construction.
 */
package com.lanvonex.core.di.app;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.webkit.CookieManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppConfig_Factory;
import com.lanvonex.core.AppConfig_MembersInjector;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.AppPreferencesFactory;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.CoreApplication_MembersInjector;
import com.lanvonex.core.component.initializer.ComponentInitializer;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.component.recording.RecordingListLoaderFactory;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.CatalogStoreFactory;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.config.SessionStoreFactory;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.config.SettingsStoreFactory;
import com.lanvonex.core.epg.EpgConverterFactory;
import com.lanvonex.core.epg.EpgDao;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.epg.EpgRepositoryFactory;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.DeviceIdentifier_Factory;
import com.lanvonex.core.network.NetworkClient;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.AppboyProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.IntentProvider;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.LooperProvider;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.ResourceProviderFactory;
import com.lanvonex.core.provider.ServerConfig;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.room.LanvonexRoomDatabase;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.analytics.cdn.CdnHostTracker;
import com.lanvonex.core.component.timeshift.LiveTimeshift;
import com.lanvonex.core.component.timeshift.LiveTimeshiftFactory;
import com.lanvonex.core.component.timeshift.Timeshift;
import com.lanvonex.core.component.timeshift.TimeshiftFactory;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.loader.RecordingLoaderBase;
import com.lanvonex.core.player.DataSourceFactory;
import com.lanvonex.core.player.DrmSessionManagerFactory;
import com.lanvonex.core.player.ImaAdsLoaderFactory;
import com.lanvonex.core.player.MediaSourceFactory;
import com.lanvonex.core.player.PlayerFactory;
import com.lanvonex.core.player.StreamPlayer;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.player.PlayerView;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.provider.language.LanguageProvider;
import com.lanvonex.core.service.ServiceProvider;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.service.StreamControllerFactory;
import com.lanvonex.core.service.TifService;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.WatchIntentFactory_Factory;
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator_Factory;
import com.lanvonex.core.tvinput.TvInputSession;
import com.lanvonex.core.tvinput.TvInputSessionMembersInjector;
import com.lanvonex.mobile.components.easycast.SetTopBoxClient;
import com.lanvonex.mobile.components.easycast.SetTopBoxRouteProvider;
import com.lanvonex.mobile.components.easycast.SetTopBoxRouteProviderInjector;
import android.view.LayoutInflater;
import com.lanvonex.core.service.TifService_MembersInjector;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.ZapiService_MembersInjector;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.WatchManagerProvider;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;
import com.lanvonex.core.service.retrofit.ZapiErrorHandlerFactory;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.core.util.DelayedRunnerFactory;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.AuthenticatorProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiApi;
import com.lanvonex.core.service.retrofit.ZapiClientFactory;
import com.lanvonex.core.service.retrofit.ZapiClientProvider;
import com.lanvonex.core.service.retrofit.ZapiExceptionBuilder;
import com.lanvonex.core.service.retrofit.ZapiExceptionBuilderFactory;
import com.lanvonex.core.service.validation.WatchRequestValidator;
import com.lanvonex.core.service.validation.WatchRequestValidatorFactory;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.stream.ChannelRepositoryFactory;
import com.lanvonex.core.tvinput.ChannelStore;
import com.lanvonex.core.util.AnalyticsTrackerProvider;
import com.lanvonex.core.util.AnalyticsTrackerProviderFactory;
import com.lanvonex.core.util.AuthCoordinator;
import com.lanvonex.core.util.AuthCoordinatorFactory;
import com.lanvonex.core.util.CrashLoggerComposite;
import com.lanvonex.core.util.CrashlyticsLogger;
import com.lanvonex.core.util.CrashlyticsLoggerFactory;
import com.lanvonex.core.util.DateUtils;
import com.lanvonex.core.util.DateUtilsFactory;
import com.lanvonex.core.util.HockeyAppLogger;
import com.lanvonex.core.util.HockeyAppLoggerFactory;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.ProgramHelperFactory;
import com.lanvonex.core.util.SessionHelper;
import com.lanvonex.core.util.SessionHelperFactory;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.TrackerFactory;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastContextProvider;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.cast.CastManager;
import com.lanvonex.mobile.cast.CastManagerFactory;
import com.lanvonex.mobile.cast.CastRouteFilterFactory;
import com.lanvonex.mobile.cast2.MediaEventMapper;
import com.lanvonex.mobile.cast2.StreamFactory;
import com.lanvonex.mobile.components.easycast.RemotePlayerController;
import com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract;
import com.lanvonex.mobile.components.easycast.RemotePlayerControllerFactory;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastController;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastControllerFactory;
import com.lanvonex.mobile.cast.MediaRouterProviderFactory;
import com.lanvonex.mobile.MobileAppMembersInjector;
import com.lanvonex.mobile.NotificationChannelsSetup;
import com.lanvonex.mobile.NotificationChannelsSetupFactory;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application component: built once by CoreApplication.getComponent() from an AppModule, and
 * the parent of every activity component. App-wide objects are scoped (DoubleCheck), so each is
 * made once, on its first use.
 */
public final class AppComponentBuilder implements AppComponent {
  /**
   * Provider fields, assigned in initialize() and only read afterwards. A field must be set before
   * any create() call that receives it, because create() gets the field's current value, which is
   * null while the field is still unassigned.
   */
  private Provider<CoreApplication> coreApplicationProvider;
  private Provider<Application> applicationProvider;
  private Provider<Context> contextProvider;
  private Provider<Resources> resourcesProvider;
  private Provider<ContentResolver> contentResolverProvider;
  private Provider<GoogleApiAvailability> googleApiAvailabilityProvider;
  private Provider<AppPreferences> appPreferencesProvider;
  private MembersInjector<AppConfig> appConfigMembersInjector;
  private Provider<AppConfig> appConfigProvider;
  private Provider<GsonProvider> gsonProvider;
  private Provider<SettingsStore> settingsStoreProvider;
  private Provider<SessionStore> sessionStoreProvider;
  private Provider<CatalogStore> catalogStoreProvider;
  private Provider<ConfigProvider> configProvider;
  private Provider<ResourceProvider> resourceProvider;
  private Provider<LocaleProvider> localeProvider;
  private Provider<IntentProvider> intentProvider;
  private Provider<ConnectivityProvider> connectivityProvider;
  private Provider<BroadcastManager> broadcastManagerProvider;
  private Provider<AndroidOsProvider> androidOsProvider;
  private Provider<SettingsProvider> settingsProvider;
  private Provider<AppboyProvider> appboyProvider;
  private Provider<ServerConfig> serverConfigProvider;
  private Provider<ReactivePairSupplier> reactivePairSupplierProvider;
  private Provider<ReactiveSupplier> reactiveSupplierProvider;
  private Provider<AnalyticsTrackerProvider> analyticsTrackerProvider;
  private Provider<ProviderStore> providerStoreProvider;
  private Provider<NetworkClient> networkClientProvider;
  private Provider<DeviceIdentifier> deviceIdentifierProvider;
  private Provider<ChannelCursorExtractor> channelCursorExtractorProvider;
  private Provider<ChannelRepository> channelRepositoryProvider;
  private Provider<RecordingListLoader> recordingListLoaderProvider;
  private Provider<Tracker> trackerProvider;
  private Provider<HockeyAppLogger> hockeyAppLoggerProvider;
  private Provider<CrashlyticsLogger> crashlyticsLoggerProvider;
  private Provider<CrashLoggerComposite> crashLoggerCompositeProvider;
  private Provider<NotificationChannelsSetup> notificationChannelsSetupProvider;
  private Provider<ComponentInitializer> componentInitializerProvider;
  private Provider<com.facebook.login.LoginManager> facebookLoginProvider;
  private Provider<AuthCoordinator> authCoordinatorProvider;
  private Provider<DateUtils> dateUtilsProvider;
  private Provider<ProgramHelper> programHelperProvider;
  private Provider<CookieManager> cookieManagerProvider;
  private Provider<AuthenticatorProvider> authenticatorProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<ZapiApi> zapiApiProvider;
  private Provider<ServiceProvider> serviceProviderProvider;
  private Provider<SessionHelper> sessionHelperProvider;
  private Provider<LanvonexRoomDatabase> roomDatabaseProvider;
  private Provider<EpgDao> epgDaoProvider;
  private Provider<EpgRepository> epgRepositoryProvider;
  private Provider<LooperProvider> looperProvider;
  private Provider<ChannelStore> channelStoreProvider;
  private Provider<ZapiService.ZapiServiceStarter> zapiServiceStarterProvider;
  private Provider<ChannelData.Builder> channelDataBuilderProvider;
  private Provider<WatchRequestValidator> watchRequestValidatorProvider;
  private Provider<ZapiExceptionBuilder> zapiExceptionBuilderProvider;
  private Provider<SessionService> sessionServiceProvider;
  private Provider<CastController> castControllerProvider;
  private Provider<CastWrapper> castWrapperProvider;
  private Provider<LanguageProvider> languageProvider;
  private Provider<CdnHostTracker> cdnHostTrackerProvider;
  private Provider<StreamController> streamControllerProvider;
  private Provider<ProgramProvider> programProvider;
  private Provider<DelayedRunner> delayedRunnerProvider;
  private Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider;
  private Provider<Timeshift> timeshiftProvider;
  private Provider<LiveTimeshift> liveTimeshiftProvider;
  private Provider<ZapiErrorHandler> zapiErrorHandlerProvider;
  private Provider<WatchManager> watchManagerProvider;
  private Provider<FavoriteChannelLoader> favoriteChannelLoaderProvider;
  private Provider<RecordingLoaderBase> recordingLoaderProvider;
  private Provider<MediaEventMapper> mediaEventMapperProvider;
  private Provider<SetTopBoxCastController> setTopBoxCastControllerProvider;
  private Provider<CastManager> castManagerProvider;
  private Provider<CastHelper> castHelperProvider;
  private Provider<DataSourceFactory> dataSourceFactoryProvider;
  private Provider<PlayerFactory> playerFactoryProvider;
  private Provider<MediaSourceFactory> mediaSourceFactoryProvider;
  private Provider<ImaAdsLoaderFactory> imaAdsLoaderFactoryProvider;
  private Provider<PlayerControls> playerControlsProvider;
  private Provider<PlaybackController> playbackControllerProvider;
  private Provider<PreviewPresenterContract> previewPlayerProvider;
  private Provider<RemotePlayerController> remotePlayerControllerProvider;
  private MembersInjector<ZapiService> zapiServiceMembersInjector;
  private Provider<PlayerView> playerViewProvider;
  private Provider<WatchIntentFactory> watchIntentFactoryProvider;
  private MembersInjector<TvInputSession> tvInputSessionMembersInjector;
  private MembersInjector<SetTopBoxRouteProvider> setTopBoxRouteProviderMembersInjector;
  private MembersInjector<TifService> tifServiceMembersInjector;
  private MembersInjector<CoreApplication> coreApplicationMembersInjector;
  private MembersInjector<MobileApp> mobileAppMembersInjector;

  /**
   * The assert fires only when assertions are enabled; build() is the one caller and passes its
   * own Builder with the modules already defaulted.
   */
  private AppComponentBuilder(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call gives an empty Builder; appModule must be set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps a value that has already been computed: get() returns it unchanged every time, null
   * included, and never calls back into the module.
   */
  private static <T> Provider<T> instance(final T value) {
    return new Factory<T>() {
      @Override
      public T get() {
        return value;
      }
    };
  }

  /**
   * Assigns every provider, each after the providers it reads. Nothing is built here; objects are
   * made on their first get().
   */
  private void initialize(final Builder builder) {
    // The modules come from the builder after build() has defaulted them; builder itself is read
    // again later, lazily, for its playerModule.
    final AppModule appModule = builder.appModule;
    final NetworkModule networkModule = builder.networkModule;

    // These module methods run now, during construction, and their results stay fixed for the
    // component's life; everything assigned through DoubleCheck or an anonymous factory waits for
    // its first get().
    this.coreApplicationProvider = instance(appModule.provideCoreApplication());
    this.applicationProvider = instance(appModule.provideApplication());
    this.contextProvider = instance(appModule.provideContext());
    this.resourcesProvider = instance(appModule.provideResources());
    this.contentResolverProvider = instance(appModule.provideContentResolver());
    this.googleApiAvailabilityProvider = instance(appModule.provideGoogleApiAvailability());

    // Scoped: the first get() creates the preferences from the context and caches them, and
    // DoubleCheck synchronizes, so concurrent first calls still yield one object.
    this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(this.contextProvider));
    // AppConfig reaches AppPreferences through member injection, so the injector comes first.
    this.appConfigMembersInjector = AppConfig_MembersInjector.create(this.appPreferencesProvider);
    // AppConfig is scoped, so the device identifier, ConfigProvider, tracker, loggers, cast
    // manager and application injectors all read one config.
    this.appConfigProvider = DoubleCheck.provider(AppConfig_Factory.create(this.appConfigMembersInjector));
    // Anonymous factories read sibling fields such as contextProvider inside get(), at call time,
    // so unlike create() calls they do not depend on assignment order; those fields only need to
    // be set before the first get().
    this.gsonProvider = DoubleCheck.provider(new Factory<GsonProvider>() {
      @Override
      public GsonProvider get() {
        return new GsonProvider();
      }
    });
    this.settingsStoreProvider = DoubleCheck.provider(SettingsStoreFactory.create(this.contextProvider, this.gsonProvider));
    this.sessionStoreProvider = DoubleCheck.provider(SessionStoreFactory.create(this.contextProvider));
    this.catalogStoreProvider = DoubleCheck.provider(CatalogStoreFactory.create(this.contextProvider));
    // ConfigProvider combines the context, the app config and the preferences; all three are
    // scoped, so it sees the same preferences object as the rest of the app.
    this.configProvider = DoubleCheck.provider(new Factory<ConfigProvider>() {
      @Override
      public ConfigProvider get() {
        return new ConfigProvider(contextProvider.get(), appConfigProvider.get(), appPreferencesProvider.get());
      }
    });
    // Resources reach later bindings through this ResourceProvider, built together with the config
    // and the settings store; the tracker, loggers, cast classes and the player all take this
    // wrapper rather than raw Resources.
    this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(this.resourcesProvider, this.configProvider, this.settingsStoreProvider));
    this.localeProvider = DoubleCheck.provider(new Factory<LocaleProvider>() {
      @Override
      public LocaleProvider get() {
        return new LocaleProvider(contextProvider.get());
      }
    });
    this.intentProvider = DoubleCheck.provider(new Factory<IntentProvider>() {
      @Override
      public IntentProvider get() {
        return new IntentProvider();
      }
    });
    // Connectivity is one scoped object, and the network client, channel data builders, channel
    // store, loaders, watch request factory and players all read it.
    this.connectivityProvider = DoubleCheck.provider(new Factory<ConnectivityProvider>() {
      @Override
      public ConnectivityProvider get() {
        return new ConnectivityProvider(contextProvider.get());
      }
    });
    this.broadcastManagerProvider = DoubleCheck.provider(new Factory<BroadcastManager>() {
      @Override
      public BroadcastManager get() {
        return new BroadcastManager(contextProvider.get());
      }
    });
    this.androidOsProvider = DoubleCheck.provider(new Factory<AndroidOsProvider>() {
      @Override
      public AndroidOsProvider get() {
        return new AndroidOsProvider();
      }
    });
    this.settingsProvider = DoubleCheck.provider(new Factory<SettingsProvider>() {
      @Override
      public SettingsProvider get() {
        return new SettingsProvider(contextProvider.get());
      }
    });
    this.appboyProvider = DoubleCheck.provider(new Factory<AppboyProvider>() {
      @Override
      public AppboyProvider get() {
        return new AppboyProvider(contextProvider.get());
      }
    });
    // ServerConfig is shared by Retrofit, ServiceProvider and SessionHelper through this scoped
    // provider, so all three read one server configuration.
    this.serverConfigProvider = DoubleCheck.provider(new Factory<ServerConfig>() {
      @Override
      public ServerConfig get() {
        return new ServerConfig(appPreferencesProvider.get(), resourcesProvider.get());
      }
    });
    // The scheduler suppliers are taken from the module eagerly, like the other instance()
    // bindings, and are reused by repositories, loaders, the tracker and the services.
    this.reactivePairSupplierProvider = instance(appModule.provideSubscribeOnSchedulers());
    this.reactiveSupplierProvider = instance(appModule.provideObserveOnScheduler());
    this.analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerProviderFactory.create(this.contextProvider));
    this.providerStoreProvider = DoubleCheck.provider(new Factory<ProviderStore>() {
      @Override
      public ProviderStore get() {
        return new ProviderStore(appPreferencesProvider.get(), analyticsTrackerProvider.get());
      }
    });
    // NetworkClient wraps the scoped connectivity provider and, in this component, goes only to
    // the tracker.
    this.networkClientProvider = DoubleCheck.provider(new Factory<NetworkClient>() {
      @Override
      public NetworkClient get() {
        return new NetworkClient(connectivityProvider.get());
      }
    });
    // The device identifier is built from resources and AppConfig and is passed to the tracker and
    // the session service.
    this.deviceIdentifierProvider = DoubleCheck.provider(DeviceIdentifier_Factory.create(this.resourcesProvider, this.appConfigProvider));
    // Not scoped: each get() builds a new ChannelData.Builder. The scoped cursor extractor takes
    // one when it is first built; the validator and the set-top box controller receive this
    // provider itself, and the cast helper takes one builder when it is made.
    this.channelDataBuilderProvider = new Factory<ChannelData.Builder>() {
      @Override
      public ChannelData.Builder get() {
        return new ChannelData.Builder(connectivityProvider.get(), sessionStoreProvider.get());
      }
    };
    // The cursor extractor is scoped, so the channel repository, the channel store and the
    // favourite channel loader share one extractor.
    this.channelCursorExtractorProvider = DoubleCheck.provider(new Factory<ChannelCursorExtractor>() {
      @Override
      public ChannelCursorExtractor get() {
        return new ChannelCursorExtractor(channelDataBuilderProvider.get());
      }
    });
    this.channelRepositoryProvider = DoubleCheck.provider(ChannelRepositoryFactory.create(this.contentResolverProvider, this.channelCursorExtractorProvider, this.reactivePairSupplierProvider));
    this.recordingListLoaderProvider = DoubleCheck.provider(RecordingListLoaderFactory.create(this.contentResolverProvider, this.reactivePairSupplierProvider));
    // The tracker receives thirteen providers, all assigned above, as its create() call requires.
    this.trackerProvider = DoubleCheck.provider(TrackerFactory.create(this.contextProvider, this.sessionStoreProvider, this.appPreferencesProvider, this.appConfigProvider, this.resourceProvider, this.appboyProvider, this.deviceIdentifierProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider, this.networkClientProvider, this.channelRepositoryProvider, this.recordingListLoaderProvider, this.analyticsTrackerProvider));
    this.hockeyAppLoggerProvider = DoubleCheck.provider(HockeyAppLoggerFactory.create(this.applicationProvider, this.appConfigProvider, this.resourceProvider));
    this.crashlyticsLoggerProvider = DoubleCheck.provider(CrashlyticsLoggerFactory.create(this.contextProvider));
    // Uses the static CrashLoggerComposite.INSTANCE rather than a per-component object, so every
    // component built hands out that same logger.
    this.crashLoggerCompositeProvider = instance(CrashLoggerComposite.INSTANCE);
    // Not wrapped in DoubleCheck here, so any reuse of the setup object rests on
    // NotificationChannelsSetupFactory.
    this.notificationChannelsSetupProvider = NotificationChannelsSetupFactory.create(this.coreApplicationProvider);
    // No component registers a start-up initializer yet.
    this.componentInitializerProvider = DoubleCheck.provider(new Factory<ComponentInitializer>() {
      @Override
      public ComponentInitializer get() {
        return new ComponentInitializer();
      }
    });
    // Nullable: there is no Facebook login manager unless Facebook is a listed SSO provider.
    this.facebookLoginProvider = new Factory<com.facebook.login.LoginManager>() {
      @Override
      public com.facebook.login.LoginManager get() {
        return appModule.provideFacebookLoginManager(appConfigProvider.get());
      }
    };
    // The coordinator receives the Facebook login provider rather than its value, so the module is
    // asked for the login manager only when that provider is read.
    this.authCoordinatorProvider = DoubleCheck.provider(AuthCoordinatorFactory.createFactory(this.contextProvider, this.appPreferencesProvider, this.facebookLoginProvider, this.appConfigProvider));
    this.dateUtilsProvider = DoubleCheck.provider(DateUtilsFactory.provider());
    // ProgramHelper is built from the session store, the resources and the locale provider; it is
    // the same scoped helper that WatchRequestFactory takes later.
    this.programHelperProvider = DoubleCheck.provider(ProgramHelperFactory.create(this.sessionStoreProvider, this.resourceProvider, this.localeProvider));

    // Network: one OkHttpClient (cookies shared with WebView through the CookieManager) for
    // Retrofit's ZapiApi and for ServiceProvider.
    this.cookieManagerProvider = CookieManagerFactory.create(networkModule);
    // Holds the request authenticator built from the cookie manager; its members injector is a
    // no-op, so everything it needs comes through its constructor.
    this.authenticatorProvider = DoubleCheck.provider(ZapiClientProvider.create(MembersInjectors.<AuthenticatorProvider>noOp(), this.cookieManagerProvider));
    // One scoped OkHttpClient built from the application and the authenticator. A null from the
    // module throws a NullPointerException with the message shown, and the Retrofit, API and
    // ServiceProvider bindings below behave the same way.
    this.okHttpClientProvider = DoubleCheck.provider(new Factory<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        return Preconditions.checkNotNull(networkModule.provideOkHttpClient(applicationProvider.get(), authenticatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    // Retrofit is built from the shared client and ServerConfig, and the API interface below is
    // created from this one Retrofit.
    this.retrofitProvider = DoubleCheck.provider(new Factory<Retrofit>() {
      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(networkModule.provideRetrofit(okHttpClientProvider.get(), serverConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    // The ZapiApi is made once from that Retrofit; the session service and the watch intent
    // factory both take it.
    this.zapiApiProvider = DoubleCheck.provider(new Factory<ZapiApi>() {
      @Override
      public ZapiApi get() {
        return Preconditions.checkNotNull(networkModule.provideApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    // ServiceProvider gets the same OkHttpClient as Retrofit, not a second client.
    this.serviceProviderProvider = DoubleCheck.provider(new Factory<ServiceProvider>() {
      @Override
      public ServiceProvider get() {
        return Preconditions.checkNotNull(networkModule.provideServiceProvider(okHttpClientProvider.get(), serverConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    // Unscoped; SessionHelper shares the cookie manager provider with the authenticator.
    this.sessionHelperProvider = SessionHelperFactory.create(this.appPreferencesProvider, this.contextProvider, this.serverConfigProvider, this.cookieManagerProvider);
    // The database is created once, on first use; epgDaoProvider below is unscoped, so each get()
    // asks the module for a DAO again, always from this same database.
    this.roomDatabaseProvider = DoubleCheck.provider(new Factory<LanvonexRoomDatabase>() {
      @Override
      public LanvonexRoomDatabase get() {
        return appModule.provideRoomDatabase(contextProvider.get());
      }
    });
    this.epgDaoProvider = new Factory<EpgDao>() {
      @Override
      public EpgDao get() {
        return appModule.provideEpgDao(roomDatabaseProvider.get());
      }
    };
    // EpgConverterFactory.create() is called inline, so that converter factory belongs only to
    // this repository binding.
    this.epgRepositoryProvider = DoubleCheck.provider(EpgRepositoryFactory.create(this.epgDaoProvider, this.appPreferencesProvider, EpgConverterFactory.create()));
    this.looperProvider = DoubleCheck.provider(new Factory<LooperProvider>() {
      @Override
      public LooperProvider get() {
        return new LooperProvider();
      }
    });
    // The store is scoped, and the ZapiService and TvInputSession injectors below receive this
    // same provider.
    this.channelStoreProvider = DoubleCheck.provider(new Factory<ChannelStore>() {
      @Override
      public ChannelStore get() {
        // ChannelStore keeps no overlay listener of its own at app scope.
        return new ChannelStore(contextProvider.get(), contentResolverProvider.get(), channelCursorExtractorProvider.get(), connectivityProvider.get(), null, sessionStoreProvider.get());
      }
    });
    // Unscoped: each get() builds a new starter on the component's context; the session service,
    // both services and the TV input session receive this provider.
    this.zapiServiceStarterProvider = new Factory<ZapiService.ZapiServiceStarter>() {
      @Override
      public ZapiService.ZapiServiceStarter get() {
        return new ZapiService.ZapiServiceStarter(contextProvider.get());
      }
    };
    // The validator and the exception builder are unscoped here; the validator takes the
    // ChannelData.Builder provider, not a built builder.
    this.watchRequestValidatorProvider = WatchRequestValidatorFactory.create(this.appPreferencesProvider, this.channelDataBuilderProvider);
    this.zapiExceptionBuilderProvider = ZapiExceptionBuilderFactory.create();
    // SessionService is built by ZapiClientFactory from twenty-four providers covering stores, the
    // API, EPG, tracking and schedulers. Because it is scoped, the stream controller, watch
    // manager, error handler, cast manager, remote player controller and service injectors all
    // share one session service provider.
    this.sessionServiceProvider = DoubleCheck.provider(ZapiClientFactory.create(this.contextProvider, this.zapiApiProvider, this.sessionStoreProvider, this.appPreferencesProvider, this.catalogStoreProvider, this.epgRepositoryProvider, this.sessionHelperProvider, this.authCoordinatorProvider, this.trackerProvider, this.connectivityProvider, this.broadcastManagerProvider, this.looperProvider, this.zapiServiceStarterProvider, this.appConfigProvider, this.watchRequestValidatorProvider, this.configProvider, this.settingsProvider, this.deviceIdentifierProvider, this.localeProvider, this.settingsStoreProvider, this.channelStoreProvider, this.zapiExceptionBuilderProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider));

    // The MediaRouterProvider factory is created once, together with this anonymous factory, from
    // the contextProvider already set above; the cast manager below gets a separate
    // MediaRouterProviderFactory.create().
    this.castControllerProvider = DoubleCheck.provider(new Factory<CastController>() {
      private final Provider<com.lanvonex.mobile.cast.MediaRouterProvider> mediaRouterProvider = MediaRouterProviderFactory.create(contextProvider);

      @Override
      public CastController get() {
        return new CastController(mediaRouterProvider.get());
      }
    });
    // The cast wrapper comes from the player module and the scoped cast controller; the watch
    // request factory and the watch intent factory read it later.
    this.castWrapperProvider = DoubleCheck.provider(CastSessionFactory.create(builder.playerModule, this.castControllerProvider));

    // Streaming and watching: one StreamController and one WatchManager for the app.
    this.languageProvider = DoubleCheck.provider(new Factory<LanguageProvider>() {
      @Override
      public LanguageProvider get() {
        return new LanguageProvider();
      }
    });
    this.cdnHostTrackerProvider = DoubleCheck.provider(new Factory<CdnHostTracker>() {
      @Override
      public CdnHostTracker get() {
        return new CdnHostTracker();
      }
    });
    // The single StreamController combines the session service, session store, broadcasts,
    // language and CDN host tracking; the players, cast helper and set-top box controller all
    // receive it.
    this.streamControllerProvider = DoubleCheck.provider(StreamControllerFactory.create(this.sessionServiceProvider, this.sessionStoreProvider, this.broadcastManagerProvider, this.languageProvider, this.cdnHostTrackerProvider));
    // ProgramProvider is scoped and is shared by the timeshift, set-top box, cast helper and
    // SetTopBoxClient bindings.
    this.programProvider = DoubleCheck.provider(new Factory<ProgramProvider>() {
      @Override
      public ProgramProvider get() {
        return new ProgramProvider();
      }
    });
    // Taken from DelayedRunnerFactory as is, with no DoubleCheck here; the timeshift, cast and
    // route bindings read this provider.
    this.delayedRunnerProvider = DelayedRunnerFactory.getFactory();
    // WatchRequestFactory is scoped, and both timeshift bindings receive it as a provider.
    this.watchRequestFactoryProvider = DoubleCheck.provider(new Factory<WatchRequest.WatchRequestFactory>() {
      @Override
      public WatchRequest.WatchRequestFactory get() {
        return new WatchRequest.WatchRequestFactory(connectivityProvider.get(), programHelperProvider.get(), castWrapperProvider.get());
      }
    });
    // Both timeshift providers are unscoped, and the scoped watch manager receives the providers
    // themselves rather than instances.
    this.timeshiftProvider = TimeshiftFactory.create(this.watchRequestFactoryProvider, this.programProvider, this.delayedRunnerProvider, this.appPreferencesProvider);
    this.liveTimeshiftProvider = LiveTimeshiftFactory.create(MembersInjectors.<LiveTimeshift>noOp(), this.watchRequestFactoryProvider, this.programProvider, this.delayedRunnerProvider);
    // The error handler is unscoped and goes to the watch manager as a provider, together with the
    // exception builder.
    this.zapiErrorHandlerProvider = ZapiErrorHandlerFactory.create(this.appPreferencesProvider, this.settingsProvider, this.sessionServiceProvider);
    this.watchManagerProvider = DoubleCheck.provider(WatchManagerProvider.create(this.sessionServiceProvider, this.timeshiftProvider, this.liveTimeshiftProvider, this.appPreferencesProvider, this.channelDataBuilderProvider, this.trackerProvider, this.zapiErrorHandlerProvider, this.zapiExceptionBuilderProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider));

    // Cast: the Chromecast helper, the set-top box controller and the remote player over both.
    // At app scope the loaders have no LoaderManager; they read their cursors directly.
    this.favoriteChannelLoaderProvider = DoubleCheck.provider(new Factory<FavoriteChannelLoader>() {
      @Override
      public FavoriteChannelLoader get() {
        return new FavoriteChannelLoader(contextProvider.get(), channelCursorExtractorProvider.get(), sessionStoreProvider.get(), connectivityProvider.get());
      }
    });
    this.recordingLoaderProvider = DoubleCheck.provider(new Factory<RecordingLoaderBase>() {
      @Override
      public RecordingLoaderBase get() {
        // The second constructor argument is null at app scope, and the binding is typed as
        // RecordingLoaderBase, so callers see only the base type.
        return new RecordingLoader(contextProvider.get(), null, resourceProvider.get());
      }
    });
    // StreamFactory.create supplies the MediaEventMapper binding, unscoped, from both loaders and
    // the session store.
    this.mediaEventMapperProvider = StreamFactory.create(this.favoriteChannelLoaderProvider, this.recordingLoaderProvider, this.sessionStoreProvider);
    // The set-top box controller is scoped, has a no-op members injector, and reads the channel
    // data builder and the media event mapper as providers.
    this.setTopBoxCastControllerProvider = DoubleCheck.provider(SetTopBoxCastControllerFactory.create(MembersInjectors.<SetTopBoxCastController>noOp(), this.appPreferencesProvider, this.streamControllerProvider, this.sessionStoreProvider, this.resourceProvider, this.programProvider, this.delayedRunnerProvider, this.mediaEventMapperProvider, this.channelDataBuilderProvider));
    // The route filter and a second media router provider are created inline, so the cast manager
    // does not share them with castControllerProvider.
    this.castManagerProvider = DoubleCheck.provider(CastManagerFactory.create(this.appPreferencesProvider, this.contextProvider, this.resourceProvider, this.sessionServiceProvider, this.delayedRunnerProvider, this.setTopBoxCastControllerProvider, this.sessionStoreProvider, this.androidOsProvider, this.appConfigProvider, CastRouteFilterFactory.create(this.appPreferencesProvider, this.resourceProvider), MediaRouterProviderFactory.create(this.contextProvider)));
    this.castHelperProvider = DoubleCheck.provider(new Factory<CastHelper>() {
      @Override
      public CastHelper get() {
        // Reads twelve providers on first use; CastContextProvider is made right here, one per
        // helper, and since the helper is scoped there is one for the whole component.
        return new CastHelper(contextProvider.get(), streamControllerProvider.get(), sessionStoreProvider.get(), trackerProvider.get(), gsonProvider.get(), appConfigProvider.get(), appPreferencesProvider.get(), programProvider.get(), resourceProvider.get(), delayedRunnerProvider.get(), mediaEventMapperProvider.get(), channelDataBuilderProvider.get(), new CastContextProvider(contextProvider.get()));
      }
    });
    // Player building blocks, shared by the app's local player and the preview player.
    this.dataSourceFactoryProvider = DoubleCheck.provider(new Factory<DataSourceFactory>() {
      // One data source factory, shared by the DRM session manager factory and the media source
      // factory below.
      @Override
      public DataSourceFactory get() {
        return new DataSourceFactory(contextProvider.get());
      }
    });
    this.playerFactoryProvider = DoubleCheck.provider(new Factory<PlayerFactory>() {
      @Override
      public PlayerFactory get() {
        // PlaybackTrackerFactory is created and read inside get(), so its tracker is made only
        // when the player factory first is, and DoubleCheck then keeps that one factory.
        return new PlayerFactory(contextProvider.get(), PlaybackTrackerFactory.create(builder.playerModule).get(), new DrmSessionManagerFactory(dataSourceFactoryProvider.get()));
      }
    });
    this.mediaSourceFactoryProvider = DoubleCheck.provider(new Factory<MediaSourceFactory>() {
      @Override
      public MediaSourceFactory get() {
        return new MediaSourceFactory(dataSourceFactoryProvider.get());
      }
    });
    this.imaAdsLoaderFactoryProvider = DoubleCheck.provider(new Factory<ImaAdsLoaderFactory>() {
      @Override
      public ImaAdsLoaderFactory get() {
        return new ImaAdsLoaderFactory(contextProvider.get(), localeProvider.get());
      }
    });
    // The app's one local player: the remote player controller hands playback back to it.
    this.playerControlsProvider = DoubleCheck.provider(new Factory<PlayerControls>() {
      @Override
      public PlayerControls get() {
        // Twelve dependencies are read here; the StreamPlayer built from them is returned for
        // PlayerControls, PlaybackController and PlayerView alike.
        return new StreamPlayer(contextProvider.get(), sessionStoreProvider.get(), resourceProvider.get(), languageProvider.get(), streamControllerProvider.get(), appPreferencesProvider.get(), trackerProvider.get(), settingsStoreProvider.get(), connectivityProvider.get(),
            playerFactoryProvider.get(), mediaSourceFactoryProvider.get(), imaAdsLoaderFactoryProvider.get());
      }
    });
    // Delegates to the scoped player, so no second player exists; PlayerControls is therefore a
    // PlaybackController type.
    this.playbackControllerProvider = new Factory<PlaybackController>() {
      @Override
      public PlaybackController get() {
        return playerControlsProvider.get();
      }
    };
    // The preview player gets the same player, media source and ads loader factories as the local
    // player, plus the watch manager.
    this.previewPlayerProvider = DoubleCheck.provider(PreviewPlayerFactory.create(builder.playerModule, this.contextProvider, this.settingsStoreProvider, this.sessionStoreProvider, this.resourceProvider, this.languageProvider, this.streamControllerProvider, this.appPreferencesProvider, this.trackerProvider, this.connectivityProvider, this.watchManagerProvider, this.playerFactoryProvider, this.mediaSourceFactoryProvider, this.imaAdsLoaderFactoryProvider));
    // The remote player controller receives both cast paths, the cast helper and the set-top box
    // controller, along with the local playback controller, the watch manager and the session
    // service.
    this.remotePlayerControllerProvider = DoubleCheck.provider(RemotePlayerControllerFactory.create(this.watchManagerProvider, this.castHelperProvider, this.setTopBoxCastControllerProvider, this.playbackControllerProvider, this.appPreferencesProvider, this.trackerProvider, this.castControllerProvider, this.sessionStoreProvider, this.sessionServiceProvider, this.broadcastManagerProvider));
    // The ZapiService injector receives fourteen providers and sets their values on a service only
    // when inject(ZapiService) is called.
    this.zapiServiceMembersInjector = ZapiService_MembersInjector.create(this.appPreferencesProvider, this.sessionServiceProvider, this.serviceProviderProvider, this.trackerProvider, this.sessionStoreProvider, this.broadcastManagerProvider, this.settingsProvider, this.catalogStoreProvider, this.epgRepositoryProvider, this.reactivePairSupplierProvider, this.appConfigProvider, this.androidOsProvider, this.zapiServiceStarterProvider, this.channelStoreProvider);
    // Same delegation as playbackControllerProvider, typed as PlayerView for the TV input session
    // injector.
    this.playerViewProvider = new Factory<PlayerView>() {
      @Override
      public PlayerView get() {
        return playerControlsProvider.get();
      }
    };
    // Unscoped watch intent factory; its params validator is created inline and receives the same
    // favourite channel loader and scheduler pair.
    this.watchIntentFactoryProvider = WatchIntentFactory_Factory.create(this.favoriteChannelLoaderProvider, this.connectivityProvider, this.castWrapperProvider, this.watchRequestValidatorProvider, WatchIntentParamsValidator_Factory.create(this.favoriteChannelLoaderProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider), this.zapiApiProvider);
    // The inline LayoutInflater factory calls LayoutInflater.from with the component's context on
    // every get().
    this.tvInputSessionMembersInjector = TvInputSessionMembersInjector.create(this.playerViewProvider, this.zapiServiceStarterProvider, this.channelStoreProvider, this.contentResolverProvider, new Factory<LayoutInflater>() {
      @Override
      public LayoutInflater get() {
        return LayoutInflater.from(contextProvider.get());
      }
    }, this.watchManagerProvider, this.watchIntentFactoryProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider);
    // Each get() of the inline factory builds a new SetTopBoxClient over the shared OkHttpClient
    // and program provider.
    this.setTopBoxRouteProviderMembersInjector = SetTopBoxRouteProviderInjector.create(this.delayedRunnerProvider, this.resourceProvider, new Factory<SetTopBoxClient>() {
      @Override
      public SetTopBoxClient get() {
        return new SetTopBoxClient(okHttpClientProvider.get(), programProvider.get());
      }
    }, this.castControllerProvider, this.castManagerProvider);
    // TifService receives the EPG repository, the schedulers, the session service and the service
    // starter; like the other injectors, this one runs only when inject is called.
    this.tifServiceMembersInjector = TifService_MembersInjector.create(this.epgRepositoryProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider, this.sessionServiceProvider, this.zapiServiceStarterProvider);

    // Both application injectors take the same seven providers; MobileApp's injector also takes
    // the notification channel setup and the component initializer.
    this.coreApplicationMembersInjector = CoreApplication_MembersInjector.create(this.appPreferencesProvider, this.trackerProvider, this.appConfigProvider, this.providerStoreProvider, this.hockeyAppLoggerProvider, this.crashlyticsLoggerProvider, this.crashLoggerCompositeProvider);
    this.mobileAppMembersInjector = MobileAppMembersInjector.create(this.appPreferencesProvider, this.trackerProvider, this.appConfigProvider, this.providerStoreProvider, this.hockeyAppLoggerProvider, this.crashlyticsLoggerProvider, this.crashLoggerCompositeProvider, this.notificationChannelsSetupProvider, this.componentInitializerProvider);
  }

  /**
   * The accessors only call get() on the matching provider: scoped ones return the same object on
   * every call, and instance() ones return the module's value.
   */
  @Override
  public Application application() {
    return applicationProvider.get();
  }

  @Override
  public Resources resources() {
    return resourcesProvider.get();
  }

  @Override
  public AppPreferences appPreferences() {
    return appPreferencesProvider.get();
  }

  @Override
  public SettingsStore settingsStore() {
    return settingsStoreProvider.get();
  }

  @Override
  public SessionStore sessionStore() {
    return sessionStoreProvider.get();
  }

  @Override
  public ServiceProvider serviceProvider() {
    return serviceProviderProvider.get();
  }

  @Override
  public ZapiApi zapiApi() {
    return zapiApiProvider.get();
  }

  @Override
  public SessionService sessionService() {
    return sessionServiceProvider.get();
  }

  @Override
  public Tracker tracker() {
    return trackerProvider.get();
  }

  @Override
  public LocaleProvider localeProvider() {
    return localeProvider.get();
  }

  @Override
  public AuthCoordinator authCoordinator() {
    return authCoordinatorProvider.get();
  }

  @Override
  public ProgramHelper programHelper() {
    return programHelperProvider.get();
  }

  @Override
  public DateUtils dateUtils() {
    return dateUtilsProvider.get();
  }

  @Override
  public ConfigProvider configProvider() {
    return configProvider.get();
  }

  @Override
  public IntentProvider intentProvider() {
    return intentProvider.get();
  }

  @Override
  public GoogleApiAvailability googleApiAvailability() {
    return googleApiAvailabilityProvider.get();
  }

  /**
   * Returns whatever the module gives on this call, null included, because this binding is neither
   * scoped nor checked.
   */
  @Override
  public com.facebook.login.LoginManager facebookLogin() {
    return facebookLoginProvider.get();
  }

  @Override
  public ProviderStore providerStore() {
    return providerStoreProvider.get();
  }

  @Override
  public ReactivePairSupplier reactivePairSupplier() {
    return reactivePairSupplierProvider.get();
  }

  @Override
  public ReactiveSupplier reactiveSupplier() {
    return reactiveSupplierProvider.get();
  }

  @Override
  public BroadcastManager broadcastManager() {
    return broadcastManagerProvider.get();
  }

  @Override
  public ConnectivityProvider connectivityProvider() {
    return connectivityProvider.get();
  }

  @Override
  public EpgRepository epgRepository() {
    return epgRepositoryProvider.get();
  }

  @Override
  public ChannelCursorExtractor channelCursorExtractor() {
    return channelCursorExtractorProvider.get();
  }

  @Override
  public WatchRequestValidator watchRequestValidator() {
    return watchRequestValidatorProvider.get();
  }

  @Override
  public CastController castController() {
    return castControllerProvider.get();
  }

  @Override
  public CastWrapper castWrapper() {
    return castWrapperProvider.get();
  }

  @Override
  public StreamController streamController() {
    return streamControllerProvider.get();
  }

  @Override
  public WatchManager watchManager() {
    // The watch manager returned here is the same one that the preview player, the remote
    // controller and the TV input session receive.
    return watchManagerProvider.get();
  }

  @Override
  public CastManager castManager() {
    return castManagerProvider.get();
  }

  @Override
  public CastHelper castHelper() {
    return castHelperProvider.get();
  }

  @Override
  public SetTopBoxCastController setTopBoxCastController() {
    return setTopBoxCastControllerProvider.get();
  }

  @Override
  public RemotePlayerController remotePlayerController() {
    return remotePlayerControllerProvider.get();
  }

  /**
   * The same object as playerView(): callers holding both hold one StreamPlayer.
   */
  @Override
  public PlayerControls playerControls() {
    return playerControlsProvider.get();
  }

  @Override
  public PlayerView playerView() {
    // The app's StreamPlayer is the player the trailer screen and the TV input session drive.
    return playerControlsProvider.get();
  }

  @Override
  public PreviewPresenterContract previewPlayer() {
    return previewPlayerProvider.get();
  }

  @Override
  public RecordingListLoader recordingListLoader() {
    return recordingListLoaderProvider.get();
  }

  @Override
  public ChannelRepository channelRepository() {
    return channelRepositoryProvider.get();
  }

  @Override
  public SettingsProvider settingsProvider() {
    return settingsProvider.get();
  }

  @Override
  public ChannelStore channelStore() {
    return channelStoreProvider.get();
  }

  @Override
  public void inject(CoreApplication application) {
    // Runs the injector on the given object; calling it again re-sets the fields from the same
    // providers, which for scoped bindings are the same objects.
    coreApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(MobileApp application) {
    // Uses mobileAppMembersInjector, which also sets the notification channel setup and the
    // component initializer.
    mobileAppMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(ZapiService service) {
    zapiServiceMembersInjector.injectMembers(service);
  }

  @Override
  public WatchIntentFactory watchIntentFactory() {
    return watchIntentFactoryProvider.get();
  }

  @Override
  public void inject(TvInputSession session) {
    // Sets the session's player, watch and channel fields; the LayoutInflater it receives is built
    // fresh on each read.
    tvInputSessionMembersInjector.injectMembers(session);
  }

  @Override
  public void inject(SetTopBoxRouteProvider routeProvider) {
    setTopBoxRouteProviderMembersInjector.injectMembers(routeProvider);
  }

  @Override
  public void inject(TifService service) {
    tifServiceMembersInjector.injectMembers(service);
  }

  /**
   * Collects the modules before build(); its setters reject null at once, and build() supplies
   * defaults for the optional modules.
   */
  public static final class Builder {
    private AppModule appModule;
    private NetworkModule networkModule;
    /**
     * No setter exists for this module, so build() always creates a new PlayerModule.
     */
    private PlayerModule playerModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming AppModule's canonical class if appModule was not set,
     * and stores the default modules back into this Builder. Each call constructs a new component
     * with its own DoubleCheck instances, so two builds do not share their scoped objects.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (playerModule == null) {
        this.playerModule = new PlayerModule();
      }
      return new AppComponentBuilder(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument throws a NullPointerException from checkNotNull right away rather than at
      // build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Optional; without it, build() uses a new NetworkModule.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
