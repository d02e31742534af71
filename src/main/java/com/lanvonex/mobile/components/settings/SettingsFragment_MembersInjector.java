/*
 * Fills a SettingsFragment's injected fields from fourteen Dagger providers. The constructor,
 * reached through create, stores the providers in parameter order. injectMembers then hands four
 * of them to the shared base-fragment and overlay-fragment injectors and assigns twelve fields
 * directly, calling get() once per target. Provider field names do not follow their types, so the
 * pairing is fixed by position: for example, textUtils supplies the ResourceProvider stored in
 * urlChecker, and downloadProvider supplies the GsonProvider stored in serviceProvider.
 */
package com.lanvonex.mobile.components.settings;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AppboyProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.VersionProvider;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.fragments.OverlayFragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment>
{
  /**
   * Set to true in the static block at the end of the class and read by each null check in the
   * constructor.
   */
  private static final boolean assertionsDisabled;
  /**
   * Supplies the Tracker, which injectMembers uses twice: once through the base injector and once
   * for the tracker field.
   */
  private final Provider<Tracker> prefsHelper;
  private final Provider<BroadcastManager> sessionProvider;
  private final Provider<ProviderStore> analyticsProvider;
  /**
   * Supplies the AppConfig, which is passed to the overlay injector and also stored in config.
   */
  private final Provider<AppConfig> userInfoProvider;
  private final Provider<AppPreferences> settingsProvider;
  private final Provider<SessionStore> apiProvider;
  private final Provider<SessionService> serviceProvider;
  /**
   * The presenter is fetched on each injection, so the fragment receives whatever instance this
   * provider's scope yields.
   */
  private final Provider<SettingsPresenter> presenterProvider;
  private final Provider<ResourceProvider> textUtils;
  private final Provider<DialogBuilderFactory> channelProvider;
  private final Provider<VersionProvider> recordingProvider;
  private final Provider<AppboyProvider> mediaProvider;
  private final Provider<MessageNotifier> streamProvider;
  private final Provider<GsonProvider> downloadProvider;

  /**
   * Stores the fourteen providers without calling them. Nothing is resolved until injectMembers,
   * so creating the injector creates no dependency.
   */
  public SettingsFragment_MembersInjector(Provider<Tracker> prefsHelper, Provider<BroadcastManager> sessionProvider, Provider<ProviderStore> analyticsProvider, Provider<AppConfig> userInfoProvider, Provider<AppPreferences> settingsProvider, Provider<SessionStore> apiProvider, Provider<SessionService> serviceProvider, Provider<SettingsPresenter> presenterProvider, Provider<ResourceProvider> textUtils, Provider<DialogBuilderFactory> channelProvider, Provider<VersionProvider> recordingProvider, Provider<AppboyProvider> mediaProvider, Provider<MessageNotifier> streamProvider, Provider<GsonProvider> downloadProvider)
  {
    if ((!(assertionsDisabled)) && (prefsHelper == null)) {
      throw new AssertionError();
    }
    this.prefsHelper = prefsHelper;
    if ((!(assertionsDisabled)) && (sessionProvider == null)) {
      throw new AssertionError();
    }
    this.sessionProvider = sessionProvider;
    if ((!(assertionsDisabled)) && (analyticsProvider == null)) {
      throw new AssertionError();
    }
    this.analyticsProvider = analyticsProvider;
    if ((!(assertionsDisabled)) && (userInfoProvider == null)) {
      throw new AssertionError();
    }
    this.userInfoProvider = userInfoProvider;
    if ((!(assertionsDisabled)) && (settingsProvider == null)) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if ((!(assertionsDisabled)) && (apiProvider == null)) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
    if ((!(assertionsDisabled)) && (serviceProvider == null)) {
      throw new AssertionError();
    }
    this.serviceProvider = serviceProvider;
    if ((!(assertionsDisabled)) && (presenterProvider == null)) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if ((!(assertionsDisabled)) && (textUtils == null)) {
      throw new AssertionError();
    }
    this.textUtils = textUtils;
    if ((!(assertionsDisabled)) && (channelProvider == null)) {
      throw new AssertionError();
    }
    this.channelProvider = channelProvider;
    if ((!(assertionsDisabled)) && (recordingProvider == null)) {
      throw new AssertionError();
    }
    this.recordingProvider = recordingProvider;
    if ((!(assertionsDisabled)) && (mediaProvider == null)) {
      throw new AssertionError();
    }
    this.mediaProvider = mediaProvider;
    if ((!(assertionsDisabled)) && (streamProvider == null)) {
      throw new AssertionError();
    }
    this.streamProvider = streamProvider;
    if ((!(assertionsDisabled)) && (downloadProvider == null)) {
      throw new AssertionError();
    }
    this.downloadProvider = downloadProvider;
  }

  /**
   * Injection order is the base fragment's fields first, then the overlay feature flags, then this
   * class's own fields. A null instance fails with NullPointerException before any provider is
   * touched.
   */
  @Override
  public void injectMembers(SettingsFragment instance)
  {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // prefsHelper feeds both injectTracking and instance.tracker, and userInfoProvider feeds both
    // injectFeatureFlags and instance.config. Each get() is a separate call, so whether the two
    // fields share one object depends on the provider's scope.
    BaseFragmentMembersInjector.injectTracking(instance, this.prefsHelper);
    BaseFragmentMembersInjector.injectBroadcastManager(instance, this.sessionProvider);
    BaseFragmentMembersInjector.injectRegistry(instance, this.analyticsProvider);
    OverlayFragmentInjector.injectFeatureFlags(instance, this.userInfoProvider);
    // Each line below assigns straight to a fragment field, so those fields must stay non-private
    // and visible within this package for this to compile.
    instance.settingsStore = this.settingsProvider.get();
    instance.recallHelper = this.apiProvider.get();
    instance.recallService = this.serviceProvider.get();
    instance.tracker = this.prefsHelper.get();
    instance.presenter = this.presenterProvider.get();
    instance.config = this.userInfoProvider.get();
    instance.urlChecker = this.textUtils.get();
    instance.dialogProvider = this.channelProvider.get();
    instance.versionProvider = this.recordingProvider.get();
    instance.appboyProvider = this.mediaProvider.get();
    instance.toastNotifier = this.streamProvider.get();
    instance.serviceProvider = this.downloadProvider.get();
  }

  /**
   * Returns a new injector and adds nothing beyond the constructor. Every parameter has a distinct
   * Provider type, so a swapped argument fails to compile.
   */
  public static MembersInjector<SettingsFragment> create(Provider<Tracker> prefsHelper, Provider<BroadcastManager> sessionProvider, Provider<ProviderStore> analyticsProvider, Provider<AppConfig> userInfoProvider, Provider<AppPreferences> settingsProvider, Provider<SessionStore> apiProvider, Provider<SessionService> serviceProvider, Provider<SettingsPresenter> presenterProvider, Provider<ResourceProvider> textUtils, Provider<DialogBuilderFactory> channelProvider, Provider<VersionProvider> recordingProvider, Provider<AppboyProvider> mediaProvider, Provider<MessageNotifier> streamProvider, Provider<GsonProvider> downloadProvider)
  {
    return new SettingsFragment_MembersInjector(prefsHelper, sessionProvider, analyticsProvider, userInfoProvider, settingsProvider, apiProvider, serviceProvider, presenterProvider, textUtils, channelProvider, recordingProvider, mediaProvider, streamProvider, downloadProvider);
  }

  /**
   * Runs once at class load, before any constructor call.
   */
  static
  {
    assertionsDisabled = true;
  }
}
