/*
 * Fills the injectable fields of a TvInputSession from nine providers captured at construction.
 * create and the constructor only store the providers; the work happens in injectMembers, which
 * calls get on each provider once per session and assigns the result to the matching
 * package-private field. TvInputSession reads streamController in its constructor right after its
 * component's inject call, so those fields must be filled by then.
 */
package com.lanvonex.core.tvinput;

import android.content.ContentResolver;
import android.view.LayoutInflater;

import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.player.PlayerView;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.WatchManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvInputSessionMembersInjector
    implements MembersInjector<TvInputSession> {
  /**
   * Fixed at true, so the null checks in the constructor never throw; a null provider only fails
   * when injectMembers calls get on it.
   */
  private static final boolean ASSERTIONS_OFF;

  static {
    ASSERTIONS_OFF = true;
  }

  private final Provider<PlayerView> streamControllerProvider;

  private final Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider;

  private final Provider<ChannelStore> channelResolverProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<WatchManager> retrofitServiceProvider;

  private final Provider<WatchIntentFactory> watchIntentFactoryProvider;

  /**
   * Supplies the value that injectMembers stores as analyticsTracker, whose fetchSecondary
   * scheduler the session subscribes its tune work on.
   */
  private final Provider<ReactivePairSupplier> trackingProvider;

  /**
   * Supplies the value whose fetch scheduler receives tune results in the session.
   */
  private final Provider<ReactiveSupplier> schedulerProvider;

  public TvInputSessionMembersInjector(
      Provider<PlayerView> streamControllerProvider,
      Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider,
      Provider<ChannelStore> channelResolverProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<WatchManager> retrofitServiceProvider,
      Provider<WatchIntentFactory> watchIntentFactoryProvider,
      Provider<ReactivePairSupplier> trackingProvider,
      Provider<ReactiveSupplier> schedulerProvider) {
    if (!ASSERTIONS_OFF && streamControllerProvider == null) {
      throw new AssertionError();
    }
    this.streamControllerProvider = streamControllerProvider;
    if (!ASSERTIONS_OFF && zapiServiceProvider == null) {
      throw new AssertionError();
    }
    this.zapiServiceProvider = zapiServiceProvider;
    if (!ASSERTIONS_OFF && channelResolverProvider == null) {
      throw new AssertionError();
    }
    this.channelResolverProvider = channelResolverProvider;
    if (!ASSERTIONS_OFF && contentResolverProvider == null) {
      throw new AssertionError();
    }
    this.contentResolverProvider = contentResolverProvider;
    if (!ASSERTIONS_OFF && layoutInflaterProvider == null) {
      throw new AssertionError();
    }
    this.layoutInflaterProvider = layoutInflaterProvider;
    if (!ASSERTIONS_OFF && retrofitServiceProvider == null) {
      throw new AssertionError();
    }
    this.retrofitServiceProvider = retrofitServiceProvider;
    if (!ASSERTIONS_OFF && watchIntentFactoryProvider == null) {
      throw new AssertionError();
    }
    this.watchIntentFactoryProvider = watchIntentFactoryProvider;
    if (!ASSERTIONS_OFF && trackingProvider == null) {
      throw new AssertionError();
    }
    this.trackingProvider = trackingProvider;
    if (!ASSERTIONS_OFF && schedulerProvider == null) {
      throw new AssertionError();
    }
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Only builds the injector; no provider is called until injectMembers runs.
   */
  public static MembersInjector<TvInputSession> create(
      Provider<PlayerView> streamControllerProvider,
      Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider,
      Provider<ChannelStore> channelResolverProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<WatchManager> retrofitServiceProvider,
      Provider<WatchIntentFactory> watchIntentFactoryProvider,
      Provider<ReactivePairSupplier> trackingProvider,
      Provider<ReactiveSupplier> schedulerProvider) {
    return new TvInputSessionMembersInjector(
        streamControllerProvider,
        zapiServiceProvider,
        channelResolverProvider,
        contentResolverProvider,
        layoutInflaterProvider,
        retrofitServiceProvider,
        watchIntentFactoryProvider,
        trackingProvider,
        schedulerProvider);
  }

  @Override
  public void injectMembers(TvInputSession instance) {
    // A null session is rejected with a NullPointerException before any provider is called, so no
    // provider is consumed for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The session's constructor uses this value right away, keeping it as streamingSession and
    // adding trackListener to it, so a null player here makes that constructor throw.
    instance.streamController = streamControllerProvider.get();
    instance.zapiService = zapiServiceProvider.get();
    // channelResolver turns the channel id from the channel row into ChannelData during a tune; a
    // null lookup result ends that tune.
    instance.channelResolver = channelResolverProvider.get();
    // contentResolver serves both the channel row query and the deletion of rows whose provider
    // data is a blob.
    instance.contentResolver = contentResolverProvider.get();
    // layoutInflater is used only when the overlay view is created.
    instance.layoutInflater = layoutInflaterProvider.get();
    instance.retrofitService = retrofitServiceProvider.get();
    // watchIntentFactory and retrofitService together turn a resolved channel into the playable
    // whose StreamInfo is played.
    instance.watchIntentFactory = watchIntentFactoryProvider.get();
    instance.analyticsTracker = trackingProvider.get();
    instance.scheduler = schedulerProvider.get();
  }
}
