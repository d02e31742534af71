/*
 * Lists what the app-wide graph exposes: accessors for shared objects such as preferences, stores,
 * network clients, cast controllers and the player, and inject methods that set the fields of
 * objects the framework creates itself, such as the application classes, services and the TV input
 * session. AppComponentBuilder implements it, and each of its accessors only asks the matching
 * provider. A scoped binding therefore returns the same object on every call, and the first call
 * is the one that builds it.
 */
package com.lanvonex.core.di.app;

import android.app.Application;
import android.content.res.Resources;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.IntentProvider;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.ServiceProvider;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.service.TifService;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiApi;
import com.lanvonex.core.service.validation.WatchRequestValidator;
import com.lanvonex.core.util.AuthCoordinator;
import com.lanvonex.core.util.DateUtils;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.cast.CastManager;
import com.lanvonex.mobile.components.easycast.RemotePlayerController;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastController;

/**
 * The application-wide graph. Activity components (AppComponentImpl) read their app-level
 * bindings through these accessors.
 */
public interface AppComponent {

    Application application();

    Resources resources();

    AppPreferences appPreferences();

    SettingsStore settingsStore();

    SessionStore sessionStore();

    ServiceProvider serviceProvider();

    ZapiApi zapiApi();

    SessionService sessionService();

    Tracker tracker();

    LocaleProvider localeProvider();

    AuthCoordinator authCoordinator();

    ProgramHelper programHelper();

    DateUtils dateUtils();

    ConfigProvider configProvider();

    IntentProvider intentProvider();

    GoogleApiAvailability googleApiAvailability();

    /**
     * In AppComponentBuilder this value comes straight from the app module with no null check, so
     * callers must handle null.
     */
    com.facebook.login.LoginManager facebookLogin();

    ProviderStore providerStore();

    ReactivePairSupplier reactivePairSupplier();

    ReactiveSupplier reactiveSupplier();

    BroadcastManager broadcastManager();

    ConnectivityProvider connectivityProvider();

    EpgRepository epgRepository();

    ChannelCursorExtractor channelCursorExtractor();

    WatchRequestValidator watchRequestValidator();

    CastController castController();

    CastWrapper castWrapper();

    StreamController streamController();

    WatchManager watchManager();

    CastManager castManager();

    CastHelper castHelper();

    SetTopBoxCastController setTopBoxCastController();

    RemotePlayerController remotePlayerController();

    /**
     * playerControls and playerView, and the internal PlaybackController binding too, resolve to
     * the same scoped StreamPlayer in AppComponentBuilder, so all three refer to one player.
     */
    com.lanvonex.core.player.PlayerControls playerControls();

    com.lanvonex.core.player.PlayerView playerView();

    com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract previewPlayer();

    com.lanvonex.core.component.recording.RecordingListLoader recordingListLoader();

    com.lanvonex.core.stream.ChannelRepository channelRepository();

    com.lanvonex.core.provider.SettingsProvider settingsProvider();

    com.lanvonex.core.tvinput.ChannelStore channelStore();

    /**
     * Each inject method sets the injectable fields of an object created elsewhere and builds
     * nothing for the target itself, so it must run before the target reads those fields.
     */
    void inject(CoreApplication application);

    void inject(MobileApp application);

    void inject(ZapiService service);

    void inject(TifService service);

    /**
     * Not scoped in AppComponentBuilder, so whether calls share an instance rests on
     * WatchIntentFactory_Factory.
     */
    com.lanvonex.core.model.watchintent.WatchIntentFactory watchIntentFactory();

    /**
     * The TV input session and the set-top box route provider receive player, watch and cast
     * dependencies that they share with the rest of the app.
     */
    void inject(com.lanvonex.core.tvinput.TvInputSession session);

    void inject(com.lanvonex.mobile.components.easycast.SetTopBoxRouteProvider routeProvider);
}
