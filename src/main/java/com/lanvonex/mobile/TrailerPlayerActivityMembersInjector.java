/*
 * Fills the dependency fields of a TrailerPlayerActivity for Dagger from seven stored providers.
 * Five providers go to BaseActivity_MembersInjector's static helpers, which set fields declared on
 * the base activity. The last two are resolved with get() straight into the activity's own fields.
 * The constructor and create only store providers, so nothing is resolved until injectMembers.
 */
package com.lanvonex.mobile;

import com.lanvonex.core.BaseActivity_MembersInjector;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.player.PlayerView;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ConfigurationProvider;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.Tracker;

public final class TrailerPlayerActivityMembersInjector implements dagger.MembersInjector<TrailerPlayerActivity> {
  /**
   * Set to true in the static block, so every "!$assertionsOff && x == null" guard is false and
   * none of the AssertionError branches runs.
   */
  private static final boolean $assertionsOff;
  private final javax.inject.Provider<Tracker> trackerProvider;
  private final javax.inject.Provider<BroadcastManager> broadcastManagerProvider;
  private final javax.inject.Provider<DialogBuilderFactory> dialogBuilderFactoryProvider;
  private final javax.inject.Provider<WatchManager> watchManagerProvider;
  private final javax.inject.Provider<PowerGuideLoader> powerGuideLoaderProvider;
  private final javax.inject.Provider<PlayerView> playerViewProvider;
  private final javax.inject.Provider<ConfigurationProvider> streamSourceProvider;
  static {
    $assertionsOff = true;
  }
  /**
   * Parameter order matters because it fixes which provider reaches which field; create relies on
   * the same order.
   */
  public TrailerPlayerActivityMembersInjector(
      javax.inject.Provider<Tracker> trackerProvider,
      javax.inject.Provider<BroadcastManager> broadcastManagerProvider,
      javax.inject.Provider<DialogBuilderFactory> dialogBuilderFactoryProvider,
      javax.inject.Provider<WatchManager> watchManagerProvider,
      javax.inject.Provider<PowerGuideLoader> powerGuideLoaderProvider,
      javax.inject.Provider<PlayerView> playerViewProvider,
      javax.inject.Provider<ConfigurationProvider> streamSourceProvider) {
    // The guards run one at a time in argument order, interleaved with the assignments, but with
    // the flag true they only assign.
    if (!$assertionsOff && trackerProvider == null) {
      throw new AssertionError();
    }
    this.trackerProvider = trackerProvider;
    if (!$assertionsOff && broadcastManagerProvider == null) {
      throw new AssertionError();
    }
    this.broadcastManagerProvider = broadcastManagerProvider;
    if (!$assertionsOff && dialogBuilderFactoryProvider == null) {
      throw new AssertionError();
    }
    this.dialogBuilderFactoryProvider = dialogBuilderFactoryProvider;
    if (!$assertionsOff && watchManagerProvider == null) {
      throw new AssertionError();
    }
    this.watchManagerProvider = watchManagerProvider;
    if (!$assertionsOff && powerGuideLoaderProvider == null) {
      throw new AssertionError();
    }
    this.powerGuideLoaderProvider = powerGuideLoaderProvider;
    if (!$assertionsOff && playerViewProvider == null) {
      throw new AssertionError();
    }
    this.playerViewProvider = playerViewProvider;
    if (!$assertionsOff && streamSourceProvider == null) {
      throw new AssertionError();
    }
    this.streamSourceProvider = streamSourceProvider;
  }

  /**
   * Static factory used by generated component code; it forwards the providers in the same order.
   */
  public static dagger.MembersInjector<TrailerPlayerActivity> create(
      javax.inject.Provider<Tracker> trackerProvider,
      javax.inject.Provider<BroadcastManager> broadcastManagerProvider,
      javax.inject.Provider<DialogBuilderFactory> dialogBuilderFactoryProvider,
      javax.inject.Provider<WatchManager> watchManagerProvider,
      javax.inject.Provider<PowerGuideLoader> powerGuideLoaderProvider,
      javax.inject.Provider<PlayerView> playerViewProvider,
      javax.inject.Provider<ConfigurationProvider> streamSourceProvider) {
    return new TrailerPlayerActivityMembersInjector(trackerProvider, broadcastManagerProvider,
        dialogBuilderFactoryProvider, watchManagerProvider, powerGuideLoaderProvider,
        playerViewProvider, streamSourceProvider);
  }

  @Override
  public void injectMembers(TrailerPlayerActivity instance) {
    // Rejects a null activity before any provider is used, so no dependency is created for a
    // failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are set first, in the order of the helper names: trackerProvider goes to
    // injectTrackingManager, broadcastManagerProvider to injectChannelProvider,
    // dialogBuilderFactoryProvider to injectStreamProvider, watchManagerProvider to
    // injectApiClient, and powerGuideLoaderProvider to injectComponentHelper. Each helper receives
    // the provider, not a resolved value.
    BaseActivity_MembersInjector.injectTrackingManager(instance, trackerProvider);
    BaseActivity_MembersInjector.injectChannelProvider(instance, broadcastManagerProvider);
    BaseActivity_MembersInjector.injectStreamProvider(instance, dialogBuilderFactoryProvider);
    BaseActivity_MembersInjector.injectApiClient(instance, watchManagerProvider);
    BaseActivity_MembersInjector.injectComponentHelper(instance, powerGuideLoaderProvider);
    // The activity's own fields get a new get() result on every call. playerController takes the
    // PlayerView instance and streamProvider2 takes the ConfigurationProvider instance.
    instance.playerController = playerViewProvider.get();
    instance.streamProvider2 = streamSourceProvider.get();
  }
}
