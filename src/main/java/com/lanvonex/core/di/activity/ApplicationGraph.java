/*
 * Declares the application-wide objects that can be looked up by type: UI helpers, system
 * services, Facebook, Google and Amazon login clients, casting, EPG and channel data, network
 * services, preferences and stores. It holds no logic of its own. Whatever implements it decides
 * how each object is built and whether repeated calls return the same instance.
 */
package com.lanvonex.core.di.activity;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.facebook.CallbackManager;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.login.FacebookRequestFactory;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.component.recording.RecordingToastCallback;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.player.PlayerView;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.service.ServiceProvider;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiApi;
import com.lanvonex.core.tvinput.ChannelStore;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.PurchaseSubscriber;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.AuthCoordinator;

public interface ApplicationGraph {

  PlayerView provideTvProvider();

  LayoutInflater layoutInflater();

  AuthCoordinator authCoordinator();

  Tracker tracker();

  LocaleProvider localeProvider();

  Resources resources();

  ProviderStore providerStore();

  /**
   * Facebook's CallbackManager routes activity results to the callbacks registered on it. Code
   * that registers through facebookLogin() and code that forwards results need the same instance,
   * and whether repeated calls give one instance depends on the implementation.
   */
  CallbackManager facebookCallback();

  /**
   * GoogleApiClient and GoogleSignInApi are used as a pair, since the sign-in API works through a
   * client.
   */
  com.google.android.gms.common.api.GoogleApiClient googleApi();

  AmazonAuthorizationManager amazonAuthorizationManager();

  com.facebook.login.LoginManager facebookLogin();

  com.google.android.gms.auth.api.signin.GoogleSignInApi googleSignIn();

  FacebookRequestFactory facebookRequestFactory();

  AlertDialog.Builder alertDialogBuilder();

  RecordingToastCallback recordingToastCallback();

  CastWrapper castWrapper();

  ReactivePairSupplier reactivePairSupplier();

  ReactiveSupplier reactiveSupplier();

  ConnectivityProvider connectivityProvider();


  EpgRepository epgRepository();

  ChannelStore provideChannelStore();

  PowerGuideLoader powerGuideLoader();

  GoogleApiAvailability googleApiAvailability();

  /**
   * The context is offered twice. context() returns a plain Context, while application() returns
   * the Application type, so code needing Application methods does not have to cast.
   */
  Context context();

  Application application();

  SessionStore sessionStore();

  ContentResolver contentResolver();

  ServiceProvider serviceProvider();

  StreamController streamController();

  ProgramHelper programHelper();

  /**
   * sessionService(), zapiApi() and watchManager() come from the retrofit service package, the
   * network-facing side of this graph.
   */
  SessionService sessionService();

  ZapiApi zapiApi();

  WatchManager watchManager();

  AppPreferences appPreferences();

  FavoriteChannelLoader favoriteChannelLoader();

  BroadcastManager broadcastManager();

  PurchaseSubscriber purchaseSubscriber();

  com.lanvonex.core.config.SettingsStore settingsStore();

  com.lanvonex.core.util.DateUtils dateUtils();

  com.lanvonex.core.provider.ConfigProvider configProvider();

  com.lanvonex.core.provider.IntentProvider intentProvider();
}
