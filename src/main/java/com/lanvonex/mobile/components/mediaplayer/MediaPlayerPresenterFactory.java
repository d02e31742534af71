/*
 * Builds MediaPlayerPresenter instances for Dagger. It keeps one javax.inject Provider for each
 * constructor argument and a MembersInjector for anything injected after construction. get() asks
 * every provider for a value, passes them to the constructor in its parameter order and then runs
 * member injection on the new object. The static create method only wraps the constructor, so the
 * generated component can build the factory once and call get() whenever a presenter is needed.
 */
package com.lanvonex.mobile.components.mediaplayer;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.TimerFactory;
import com.lanvonex.core.views.ViewControllerState;
import com.lanvonex.mobile.components.bottomsheet.TrackSelectionReceiver;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a new MediaPlayerPresenter on every get() call.
 */
public final class MediaPlayerPresenterFactory implements Factory<MediaPlayerPresenter> {
    /**
     * Applied to each presenter after its constructor has run, so any injected fields or methods
     * are filled only once construction has finished.
     */
    private final MembersInjector<MediaPlayerPresenter> membersInjector;
    /**
     * Each field below holds the source of one constructor argument and is read on every get();
     * whether a given get() yields a new object or a shared one depends on how that dependency is
     * scoped in the graph.
     */
    private final Provider<ViewControllerState> watchStateProvider;
    private final Provider<SessionStore> configurationProvider;
    private final Provider<WatchManager> watchManagerProvider;
    private final Provider<ProgramHelper> recordingCheckerProvider;
    private final Provider<WatchRequest.WatchRequestFactory> requestBuilderProvider;
    private final Provider<ChannelData.Builder> intentFactoryProvider;
    private final Provider<ResourceProvider> resourceProviderProvider;
    /**
     * The field names follow the constructor's parameter names, e.g. clockProvider supplies the
     * ProgramProvider parameter named clock.
     */
    private final Provider<ProgramProvider> clockProvider;
    private final Provider<CastWrapper> playbackCacheProvider;
    private final Provider<TimerFactory> timerFactoryProvider;
    private final Provider<PlayerControlsViewStateFactory> controlsStateBuilderProvider;
    private final Provider<StreamInfoViewStateFactory> streamInfoBuilderProvider;
    private final Provider<FavoriteChannelLoader> channelLookupProvider;
    /**
     * Supplies the ProgramRecordingPresenter that the base watch presenter is typed on and that
     * drives the recording button.
     */
    private final Provider<ProgramRecordingPresenter> recordingsPresenterProvider;
    /**
     * The last two providers are for the arguments that MediaPlayerPresenter keeps for itself
     * instead of passing to its superclass.
     */
    private final Provider<PlayerControlsHelper> playerControlsHelperProvider;
    private final Provider<TrackSelectionReceiver> trackSelectionReceiverProvider;

    /**
     * Only stores the providers without resolving any, so dependencies are created lazily on the
     * first get() and not when the factory is built.
     */
    public MediaPlayerPresenterFactory(MembersInjector<MediaPlayerPresenter> membersInjector, Provider<ViewControllerState> watchStateProvider, Provider<SessionStore> configurationProvider, Provider<WatchManager> watchManagerProvider, Provider<ProgramHelper> recordingCheckerProvider, Provider<WatchRequest.WatchRequestFactory> requestBuilderProvider, Provider<ChannelData.Builder> intentFactoryProvider, Provider<ResourceProvider> resourceProviderProvider, Provider<ProgramProvider> clockProvider, Provider<CastWrapper> playbackCacheProvider, Provider<TimerFactory> timerFactoryProvider, Provider<PlayerControlsViewStateFactory> controlsStateBuilderProvider, Provider<StreamInfoViewStateFactory> streamInfoBuilderProvider, Provider<FavoriteChannelLoader> channelLookupProvider, Provider<ProgramRecordingPresenter> recordingsPresenterProvider, Provider<PlayerControlsHelper> playerControlsHelperProvider, Provider<TrackSelectionReceiver> trackSelectionReceiverProvider) {
        this.membersInjector = membersInjector;
        this.watchStateProvider = watchStateProvider;
        this.configurationProvider = configurationProvider;
        this.watchManagerProvider = watchManagerProvider;
        this.recordingCheckerProvider = recordingCheckerProvider;
        this.requestBuilderProvider = requestBuilderProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.clockProvider = clockProvider;
        this.playbackCacheProvider = playbackCacheProvider;
        this.timerFactoryProvider = timerFactoryProvider;
        this.controlsStateBuilderProvider = controlsStateBuilderProvider;
        this.streamInfoBuilderProvider = streamInfoBuilderProvider;
        this.channelLookupProvider = channelLookupProvider;
        this.recordingsPresenterProvider = recordingsPresenterProvider;
        this.playerControlsHelperProvider = playerControlsHelperProvider;
        this.trackSelectionReceiverProvider = trackSelectionReceiverProvider;
    }

    @Override
    public MediaPlayerPresenter get() {
        // The argument order must match MediaPlayerPresenter's constructor exactly; the parameter
        // types differ, so a change in that constructor signature shows up here as a compile
        // error. MembersInjectors.injectMembers runs the injector on the instance and returns that
        // same instance.
        return MembersInjectors.injectMembers(this.membersInjector, new MediaPlayerPresenter(watchStateProvider.get(), configurationProvider.get(), watchManagerProvider.get(), recordingCheckerProvider.get(), requestBuilderProvider.get(), intentFactoryProvider.get(), resourceProviderProvider.get(), clockProvider.get(), playbackCacheProvider.get(), timerFactoryProvider.get(), controlsStateBuilderProvider.get(), streamInfoBuilderProvider.get(), channelLookupProvider.get(), recordingsPresenterProvider.get(), playerControlsHelperProvider.get(), trackSelectionReceiverProvider.get()));
    }

    /**
     * A static entry point that matches the Dagger factory convention; it does no more than the
     * constructor.
     */
    public static Factory<MediaPlayerPresenter> create(MembersInjector<MediaPlayerPresenter> membersInjector, Provider<ViewControllerState> watchStateProvider, Provider<SessionStore> configurationProvider, Provider<WatchManager> watchManagerProvider, Provider<ProgramHelper> recordingCheckerProvider, Provider<WatchRequest.WatchRequestFactory> requestBuilderProvider, Provider<ChannelData.Builder> intentFactoryProvider, Provider<ResourceProvider> resourceProviderProvider, Provider<ProgramProvider> clockProvider, Provider<CastWrapper> playbackCacheProvider, Provider<TimerFactory> timerFactoryProvider, Provider<PlayerControlsViewStateFactory> controlsStateBuilderProvider, Provider<StreamInfoViewStateFactory> streamInfoBuilderProvider, Provider<FavoriteChannelLoader> channelLookupProvider, Provider<ProgramRecordingPresenter> recordingsPresenterProvider, Provider<PlayerControlsHelper> playerControlsHelperProvider, Provider<TrackSelectionReceiver> trackSelectionReceiverProvider) {
        return new MediaPlayerPresenterFactory(membersInjector, watchStateProvider, configurationProvider, watchManagerProvider, recordingCheckerProvider, requestBuilderProvider, intentFactoryProvider, resourceProviderProvider, clockProvider, playbackCacheProvider, timerFactoryProvider, controlsStateBuilderProvider, streamInfoBuilderProvider, channelLookupProvider, recordingsPresenterProvider, playerControlsHelperProvider, trackSelectionReceiverProvider);
    }
}
