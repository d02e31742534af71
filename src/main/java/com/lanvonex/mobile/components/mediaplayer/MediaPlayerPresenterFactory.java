package com.lanvonex.mobile.components.mediaplayer;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.player.PlayerErrorHandler;
import com.lanvonex.core.component.player.PlayerPresenter;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.epg.data.EpgDataRepository;
import com.lanvonex.core.playback.PlaybackManager;
import com.lanvonex.core.provider.AlertDialogProvider;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.NetworkInfoProvider;
import com.lanvonex.core.provider.RecordingSnackbarHelper;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.BrandLogoUrlBuilder;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.bottomsheet.BottomSheetDialog;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a new MediaPlayerPresenter on every get() call.
 */
public final class MediaPlayerPresenterFactory implements Factory<MediaPlayerPresenter> {
    private final MembersInjector<MediaPlayerPresenter> membersInjector;
    private final Provider<PlayerControlsHelper> playerControlsHelperProvider;
    private final Provider<LocaleProvider> localeProviderProvider;
    private final Provider<ResourceProvider> resourceProviderProvider;
    private final Provider<EpgDataRepository> epgDataRepositoryProvider;
    private final Provider<SettingsStore> settingsStoreProvider;
    private final Provider<WatchManager> watchManagerProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<WatchRequest.Builder> watchRequestBuilderProvider;
    private final Provider<NetworkInfoProvider> networkInfoProviderProvider;
    private final Provider<CastWrapper> castWrapperProvider;
    private final Provider<BrandLogoUrlBuilder> brandLogoUrlBuilderProvider;
    private final Provider<BottomSheetDialog> bottomSheetDialogProvider;
    private final Provider<PlayerPresenter> playerPresenterProvider;
    private final Provider<PlayerErrorHandler> playerErrorHandlerProvider;
    private final Provider<RecordingSnackbarHelper> recordingSnackbarHelperProvider;
    private final Provider<CastHelper> castHelperProvider;
    private final Provider<AlertDialogProvider> alertDialogProviderProvider;
    private final Provider<PlaybackManager> playbackManagerProvider;
    private final Provider<ProgramRecordingPresenter> programRecordingPresenterProvider;

    public MediaPlayerPresenterFactory(MembersInjector<MediaPlayerPresenter> membersInjector, Provider<PlayerControlsHelper> playerControlsHelperProvider, Provider<LocaleProvider> localeProviderProvider, Provider<ResourceProvider> resourceProviderProvider, Provider<EpgDataRepository> epgDataRepositoryProvider, Provider<SettingsStore> settingsStoreProvider, Provider<WatchManager> watchManagerProvider, Provider<Tracker> trackerProvider, Provider<WatchRequest.Builder> watchRequestBuilderProvider, Provider<NetworkInfoProvider> networkInfoProviderProvider, Provider<CastWrapper> castWrapperProvider, Provider<BrandLogoUrlBuilder> brandLogoUrlBuilderProvider, Provider<BottomSheetDialog> bottomSheetDialogProvider, Provider<PlayerPresenter> playerPresenterProvider, Provider<PlayerErrorHandler> playerErrorHandlerProvider, Provider<RecordingSnackbarHelper> recordingSnackbarHelperProvider, Provider<CastHelper> castHelperProvider, Provider<AlertDialogProvider> alertDialogProviderProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<ProgramRecordingPresenter> programRecordingPresenterProvider) {
        this.membersInjector = membersInjector;
        this.playerControlsHelperProvider = playerControlsHelperProvider;
        this.localeProviderProvider = localeProviderProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.epgDataRepositoryProvider = epgDataRepositoryProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.watchManagerProvider = watchManagerProvider;
        this.trackerProvider = trackerProvider;
        this.watchRequestBuilderProvider = watchRequestBuilderProvider;
        this.networkInfoProviderProvider = networkInfoProviderProvider;
        this.castWrapperProvider = castWrapperProvider;
        this.brandLogoUrlBuilderProvider = brandLogoUrlBuilderProvider;
        this.bottomSheetDialogProvider = bottomSheetDialogProvider;
        this.playerPresenterProvider = playerPresenterProvider;
        this.playerErrorHandlerProvider = playerErrorHandlerProvider;
        this.recordingSnackbarHelperProvider = recordingSnackbarHelperProvider;
        this.castHelperProvider = castHelperProvider;
        this.alertDialogProviderProvider = alertDialogProviderProvider;
        this.playbackManagerProvider = playbackManagerProvider;
        this.programRecordingPresenterProvider = programRecordingPresenterProvider;
    }

    @Override
    public MediaPlayerPresenter get() {
        return MembersInjectors.injectMembers(this.membersInjector, new MediaPlayerPresenter(this.playerControlsHelperProvider.get(), this.localeProviderProvider.get(), this.resourceProviderProvider.get(), this.epgDataRepositoryProvider.get(), this.settingsStoreProvider.get(), this.watchManagerProvider.get(), this.trackerProvider.get(), this.watchRequestBuilderProvider.get(), this.networkInfoProviderProvider.get(), this.castWrapperProvider.get(), this.brandLogoUrlBuilderProvider.get(), this.bottomSheetDialogProvider.get(), this.playerPresenterProvider.get(), this.playerErrorHandlerProvider.get(), this.recordingSnackbarHelperProvider.get(), this.castHelperProvider.get(), this.alertDialogProviderProvider.get(), this.playbackManagerProvider.get(), this.programRecordingPresenterProvider.get()));
    }

    public static Factory<MediaPlayerPresenter> create(MembersInjector<MediaPlayerPresenter> membersInjector, Provider<PlayerControlsHelper> playerControlsHelperProvider, Provider<LocaleProvider> localeProviderProvider, Provider<ResourceProvider> resourceProviderProvider, Provider<EpgDataRepository> epgDataRepositoryProvider, Provider<SettingsStore> settingsStoreProvider, Provider<WatchManager> watchManagerProvider, Provider<Tracker> trackerProvider, Provider<WatchRequest.Builder> watchRequestBuilderProvider, Provider<NetworkInfoProvider> networkInfoProviderProvider, Provider<CastWrapper> castWrapperProvider, Provider<BrandLogoUrlBuilder> brandLogoUrlBuilderProvider, Provider<BottomSheetDialog> bottomSheetDialogProvider, Provider<PlayerPresenter> playerPresenterProvider, Provider<PlayerErrorHandler> playerErrorHandlerProvider, Provider<RecordingSnackbarHelper> recordingSnackbarHelperProvider, Provider<CastHelper> castHelperProvider, Provider<AlertDialogProvider> alertDialogProviderProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<ProgramRecordingPresenter> programRecordingPresenterProvider) {
        return new MediaPlayerPresenterFactory(membersInjector, playerControlsHelperProvider, localeProviderProvider, resourceProviderProvider, epgDataRepositoryProvider, settingsStoreProvider, watchManagerProvider, trackerProvider, watchRequestBuilderProvider, networkInfoProviderProvider, castWrapperProvider, brandLogoUrlBuilderProvider, bottomSheetDialogProvider, playerPresenterProvider, playerErrorHandlerProvider, recordingSnackbarHelperProvider, castHelperProvider, alertDialogProviderProvider, playbackManagerProvider, programRecordingPresenterProvider);
    }
}
