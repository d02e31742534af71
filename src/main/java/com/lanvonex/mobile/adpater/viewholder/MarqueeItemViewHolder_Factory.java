/*
 * Fills the injectable fields of a MarqueeItemViewHolder from ten providers held since
 * construction. The providers reach the injector through create or the constructor and are stored
 * unchanged. Each call to injectMembers then asks every provider for a value with get() and writes
 * it to one field of the target. Whether holders get fresh or shared objects depends on how each
 * provider is scoped. Apart from the providers themselves, nothing is kept between calls.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.content.res.Resources;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.TransitionNames;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarqueeItemViewHolder_Factory implements MembersInjector<MarqueeItemViewHolder> {
  private final Provider<ProgramRecordingPresenter> recordingProvider;

  private final Provider<ProgramHelper> userProvider;

  private final Provider<ConnectivityProvider> dataProvider;

  private final Provider<AndroidOsProvider> channelProvider;

  private final Provider<DialogBuilderFactory> providerRepositoryProvider;

  private final Provider<TransitionNames> utilProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<FavoriteChannelLoader> settingsProvider;

  private final Provider<CastWrapper> cacheProvider;

  private final Provider<TrackingHelper> sessionProvider;

  public MarqueeItemViewHolder_Factory(
      Provider<ProgramRecordingPresenter> recordingProvider,
      Provider<ProgramHelper> userProvider,
      Provider<ConnectivityProvider> dataProvider,
      Provider<AndroidOsProvider> channelProvider,
      Provider<DialogBuilderFactory> providerRepositoryProvider,
      Provider<TransitionNames> utilProvider,
      Provider<Resources> resourcesProvider,
      Provider<FavoriteChannelLoader> settingsProvider,
      Provider<CastWrapper> cacheProvider,
      Provider<TrackingHelper> sessionProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them, a null provider is
    // stored, and the failure shows up as a NullPointerException the first time injectMembers
    // calls get() on it.
    assert recordingProvider != null;
    this.recordingProvider = recordingProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert channelProvider != null;
    this.channelProvider = channelProvider;
    assert providerRepositoryProvider != null;
    this.providerRepositoryProvider = providerRepositoryProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static equivalent of the constructor. It returns the injector typed as MembersInjector, so
   * callers depend only on injectMembers.
   */
  public static MembersInjector<MarqueeItemViewHolder> create(
      Provider<ProgramRecordingPresenter> recordingProvider,
      Provider<ProgramHelper> userProvider,
      Provider<ConnectivityProvider> dataProvider,
      Provider<AndroidOsProvider> channelProvider,
      Provider<DialogBuilderFactory> providerRepositoryProvider,
      Provider<TransitionNames> utilProvider,
      Provider<Resources> resourcesProvider,
      Provider<FavoriteChannelLoader> settingsProvider,
      Provider<CastWrapper> cacheProvider,
      Provider<TrackingHelper> sessionProvider) {
    return new MarqueeItemViewHolder_Factory(
        recordingProvider,
        userProvider,
        dataProvider,
        channelProvider,
        providerRepositoryProvider,
        utilProvider,
        resourcesProvider,
        settingsProvider,
        cacheProvider,
        sessionProvider);
  }

  @Override
  public void injectMembers(MarqueeItemViewHolder instance) {
    // A null target is rejected before any provider is asked, so no provider's get() runs for a
    // call that fails.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The pairing in these lines, not the names, decides which value lands in which field:
    // userProvider feeds dateFormatter, channelProvider feeds versionChecker, and settingsProvider
    // feeds channelMap. Match by type when changing a line.
    instance.recordingPresenter = recordingProvider.get();
    instance.dateFormatter = userProvider.get();
    instance.videoQuality = dataProvider.get();
    instance.versionChecker = channelProvider.get();
    instance.provider = providerRepositoryProvider.get();
    instance.transitionNameProvider = utilProvider.get();
    instance.resources = resourcesProvider.get();
    instance.channelMap = settingsProvider.get();
    instance.appSettings = cacheProvider.get();
    instance.analyticsHelper = sessionProvider.get();
  }
}
