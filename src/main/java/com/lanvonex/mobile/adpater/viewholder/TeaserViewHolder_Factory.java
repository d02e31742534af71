/*
 * Injects the ten dependencies a TeaserViewHolder needs, among them a recording presenter, a
 * program bottom-sheet fragment and a FragmentManager. All come from providers captured when the
 * injector is built. create and the constructor are interchangeable ways to build it.
 * injectMembers requires a non-null holder and calls get() on every provider in turn, storing each
 * result in one field. Because the bottom sheet comes from a provider, that provider's scope
 * decides whether each holder gets its own fragment instance or a shared one.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.support.v4.app.FragmentManager;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.TransitionNames;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeaserViewHolder_Factory implements MembersInjector<TeaserViewHolder> {
  private final Provider<SessionStore> configProvider;

  private final Provider<ProgramRecordingPresenter> recordingProvider;

  private final Provider<ProgramHelper> userProvider;

  private final Provider<ResourceProvider> channelListProvider;

  private final Provider<ConnectivityProvider> dataProvider;

  private final Provider<AndroidOsProvider> providerManagerProvider;

  private final Provider<TransitionNames> utilProvider;

  private final Provider<TrackingHelper> settingsProvider;

  private final Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider;

  private final Provider<FragmentManager> fragmentManagerProvider;

  public TeaserViewHolder_Factory(
      Provider<SessionStore> configProvider,
      Provider<ProgramRecordingPresenter> recordingProvider,
      Provider<ProgramHelper> userProvider,
      Provider<ResourceProvider> channelListProvider,
      Provider<ConnectivityProvider> dataProvider,
      Provider<AndroidOsProvider> providerManagerProvider,
      Provider<TransitionNames> utilProvider,
      Provider<TrackingHelper> settingsProvider,
      Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider,
      Provider<FragmentManager> fragmentManagerProvider) {
    // Assertions guard against null providers only when enabled. A null that gets through is
    // stored and causes a NullPointerException on the first injection.
    assert configProvider != null;
    this.configProvider = configProvider;
    assert recordingProvider != null;
    this.recordingProvider = recordingProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert channelListProvider != null;
    this.channelListProvider = channelListProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert providerManagerProvider != null;
    this.providerManagerProvider = providerManagerProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert bottomSheetProvider != null;
    this.bottomSheetProvider = bottomSheetProvider;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  /**
   * Static equivalent of the constructor, returning the injector through its MembersInjector
   * interface so callers see only injectMembers.
   */
  public static MembersInjector<TeaserViewHolder> create(
      Provider<SessionStore> configProvider,
      Provider<ProgramRecordingPresenter> recordingProvider,
      Provider<ProgramHelper> userProvider,
      Provider<ResourceProvider> channelListProvider,
      Provider<ConnectivityProvider> dataProvider,
      Provider<AndroidOsProvider> providerManagerProvider,
      Provider<TransitionNames> utilProvider,
      Provider<TrackingHelper> settingsProvider,
      Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider,
      Provider<FragmentManager> fragmentManagerProvider) {
    return new TeaserViewHolder_Factory(
        configProvider,
        recordingProvider,
        userProvider,
        channelListProvider,
        dataProvider,
        providerManagerProvider,
        utilProvider,
        settingsProvider,
        bottomSheetProvider,
        fragmentManagerProvider);
  }

  @Override
  public void injectMembers(TeaserViewHolder instance) {
    // Failing fast on null means no provider is asked for a value, so nothing, such as a
    // bottom-sheet fragment, is created for a call that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These assignments are the only link between providers and fields: recordingProvider feeds
    // recordingController, userProvider feeds programFormatter, dataProvider feeds deviceHelper,
    // and settingsProvider feeds trackingFactory.
    instance.configuration = configProvider.get();
    instance.recordingController = recordingProvider.get();
    instance.programFormatter = userProvider.get();
    instance.stringUtils = channelListProvider.get();
    instance.deviceHelper = dataProvider.get();
    instance.versionChecker = providerManagerProvider.get();
    instance.transitionNamer = utilProvider.get();
    instance.trackingFactory = settingsProvider.get();
    // Each injected holder triggers its own get() for the bottom sheet and the fragment manager,
    // after the other eight fields are already set.
    instance.bottomSheetDialog = bottomSheetProvider.get();
    instance.fragmentManager = fragmentManagerProvider.get();
  }
}
