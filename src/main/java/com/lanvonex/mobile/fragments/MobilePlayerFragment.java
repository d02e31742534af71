package com.lanvonex.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.media.MediaRouter;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.ads.AdPresenter;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.pin.PinInputStateEntering;
import com.lanvonex.core.component.pin.PinInputStateValid;
import com.lanvonex.core.component.pin.YouthPinPresenter;
import com.lanvonex.core.component.player.PlayerPresenter;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams;
import com.lanvonex.core.player.PlayableInfo;
import com.lanvonex.core.player.PlayerFragment;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.views.BasePlayerView;
import com.lanvonex.core.views.VpView;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.easycast.RemotePlayerController;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastController;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastOnboardingPresenter;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.components.previewplayer.PreviewPlayerView;
import com.lanvonex.mobile.views.YouthPinProtectionView;
import com.lanvonex.mobile.views.castcontroller.CastControllerView;
import com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter;
import com.lanvonex.mobile.views.zapping.PlayerStateMapper;
import com.lanvonex.mobile.views.zapping.StreamSelectionController;
import com.lanvonex.mobile.views.zapping.source.ZappingItem;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingPagerAdapter;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingPresenter;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingViewPager;

import java.util.List;

/**
 * The phone's player screen: the video, its controls, the preview player, the zapping pager and
 * the branding-day ad container. PlayerFragment does the watch flow (watch intents, continuous
 * recall, audio focus, guide); this screen starts the resolved streams, shows them in its views
 * and keeps the current channel.
 */
public class MobilePlayerFragment extends PlayerFragment implements EasycastOnboardingPresenter.OnboardingView {
    WatchRequest.WatchRequestFactory watchRequestFactory;
    ProgramHelper programHelper;
    SessionStore sessionStore;
    AppPreferences appPreferences;
    SessionService sessionService;
    CastHelper castHelper;
    SetTopBoxCastController setTopBoxCastController;
    com.lanvonex.core.util.DensityConverter densityConverter;
    Tracker tracker;
    ConnectivityProvider connectivityProvider;
    ResourceProvider accessChecker;
    FavoriteChannelLoader channelRepository;
    DialogBuilderFactory errorDialogHelper;
    AdLoaderProvider networkPolicy;
    PictureInPictureProvider pipController;
    AndroidOsProvider androidOsProvider;
    MessageNotifier toaster;
    com.lanvonex.mobile.cast.CastManager castManager;
    com.lanvonex.mobile.cast.CastController playbackState;
    com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract previewController;
    CastWrapper adState;
    EasycastOnboardingPresenter easyCastOnboarding;
    PlayerPresenter playerComponentProvider;
    StreamInfoViewStateFactory streamInfoViewStateFactory;
    RemotePlayerController playerTracker;
    PlayerDataSourceRouter zappingController;
    PlayerStateMapper zappingAdapterFactory;
    ChannelData.Builder channelDataBuilder;
    AdPresenter adTracker;
    AppConfig userSettings;

    // Bound views (MobilePlayerFragment_ViewBinding)
    MobileVideoControllerView mobileVideoControllerView;
    VpView videoPlayerView;
    PreviewPlayerView previewPlayerView;
    ConstraintLayout fragmentRootLayout;
    RelativeLayout videoPlayerAnchor;
    FrameLayout brandingDayAdContainer;
    ZappingViewPager zapViewPager;

    private ChannelData currentChannel;

    /** The youth protection PIN entry over the video, and the stream that waits for the PIN. */
    private YouthPinProtectionView youthPinView;
    private final YouthPinPresenter youthPinPresenter = new YouthPinPresenter();
    private PlayableInfo pinProtectedPlayable;

    /** True while this screen's stream plays on a cast route (Chromecast or set-top box). */
    private boolean castStarted;

    /** A swipe settled on another channel's page: that channel plays live. */
    private final ZappingPresenter.PresenterView zappingView = new ZappingPresenter.PresenterView() {
        @Override
        public void injectComponent(ChannelData channelData) {
            startWatch(new LiveWatchIntentParams(channelData.getCid(), Tracking.Screen.ZAP, false));
        }

        @Override
        public void onPageReady() {
        }
    };

    /**
     * A newly selected cast route takes over the current channel; going back to the phone's route
     * brings the channel back to the phone.
     */
    private final com.lanvonex.mobile.cast.CastManager.RouteListener castRouteListener = new com.lanvonex.mobile.cast.CastManager.RouteListener() {
        @Override
        public void onRoutesAdded(List<MediaRouter.RouteInfo> routes) {
            if (adState.isCastDeviceSelected() != castStarted && currentChannel != null) {
                castStarted = !castStarted;
                startWatch(new LiveWatchIntentParams(currentChannel.getCid(), getTrackingObject(), false));
            }
        }

        @Override
        public void onRoutesRemoved(List<MediaRouter.RouteInfo> routes) {
        }
    };

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mobile_player;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.MOBILE_PLAYER;
    }

    @Override
    protected BasePlayerView<?> getPlayerView() {
        return mobileVideoControllerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pipController.attachActivity(getActivity());
        mobileVideoControllerView.setWindow(getActivity().getWindow());
        mobileVideoControllerView.setFullScreenControls(
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        mobileVideoControllerView.setStreamType(StreamController.StreamType.LOCAL);
        previewPlayerView.hidePreview();
        // The bound video view is where the player draws the video and the subtitles.
        lanvonexPlayerControl.setRenderer(videoPlayerView);
        // The zapping pager swipes through the local player's channel selection.
        StreamSelectionController zappingSelector = zappingController.getLocalSelector();
        ZappingPagerAdapter zappingAdapter = new ZappingPagerAdapter(zappingSelector, getContext(), zappingAdapterFactory);
        ZappingPresenter zappingPresenter = new ZappingPresenter(zappingAdapter, zappingSelector, new DelayedRunner());
        zappingPresenter.setView(zappingView);
        zapViewPager.setListener(zappingPresenter);
        zapViewPager.setAdapter(zappingAdapter);
        youthPinView = view.findViewById(R.id.fragment_vp_youth_pin);
        youthPinView.setYouthPinPresenter(youthPinPresenter);
        youthPinPresenter.setListener(this, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mobileVideoControllerView != null) {
            mobileVideoControllerView.setFullScreenControls(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lanvonexPlayerControl.addStreamingListener(this);
        castManager.addRouteListener(castRouteListener);
        easyCastOnboarding.setView(this);
    }

    /**
     * The user leaves the app (Home): a playing stream goes on in picture-in-picture where the
     * device has it and the user has not turned it off in the settings.
     */
    public void onUserLeaveHint() {
        if (pipController.isPipEnabled()) {
            pipController.enterPictureInPictureMode();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pipController.detachActivity();
    }

    /**
     * Leaving the player screen ends the stream, as the trailer player does: its position is stored
     * (recordings, rentals) and the server is told the stream stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        lanvonexPlayerControl.removeStreamingListener(this);
        castManager.removeRouteListener(castRouteListener);
        easyCastOnboarding.setView(null);
        // setMuted(true) is the player's stop: it stores the position, releases it and calls the stop URL.
        lanvonexPlayerControl.setMuted(true);
    }

    // EasycastOnboardingPresenter.OnboardingView: the cast hints over this player.

    @Override
    public boolean shouldShowFullPlayback() {
        return currentChannel != null && !castStarted;
    }

    @Override
    public boolean shouldShowPreview() {
        return previewPlayerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public int getTopOffset() {
        return getView() == null ? 0 : getView().getTop();
    }

    @Override
    public boolean isFullyExpanded() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The request's channel becomes the current one; the WatchManager resolves and plays it. */
    @Override
    protected void startWatchRequest(WatchRequest request, Tracking.TrackingObject refInfo) {
        if (request.getChannel() != null) {
            currentChannel = channelRepository.getChannelById(request.getChannel().getCid());
        }
        mobileVideoControllerView.setBuffering(true);
        watchManager.startWatch(request.setTrackingObject(refInfo));
    }

    @Override
    protected ChannelData getCurrentChannel() {
        return currentChannel;
    }

    @Override
    protected ChannelData getChannelDataById(String cid) {
        return cid == null ? null : channelRepository.getChannelById(cid);
    }

    @Override
    public void pausePlayback() {
        if (mobileVideoControllerView != null && mobileVideoControllerView.isPlaying()) {
            mobileVideoControllerView.setPlaying(false);
        }
    }

    // WatchIntentContract.View

    /** A resolved watch intent: its stream is played from its start position. */
    @Override
    public void showPlayable(PlayableInfo playable) {
        StreamInfo streamInfo = playable.getStreamInfo();
        if (streamInfo == null) {
            return;
        }
        Long pinRequiredAt = playable.getOffset();
        if (pinRequiredAt != null && pinRequiredAt > 0 && pinRequiredAt <= System.currentTimeMillis()) {
            // Youth protected from now on: nothing plays until the stream is asked for with the PIN.
            pinProtectedPlayable = playable;
            lanvonexPlayerControl.setMuted(true);
            mobileVideoControllerView.setBuffering(false);
            youthPinView.setPinHeadingText(getString(R.string.youth_pin_heading));
            youthPinView.setContentText(null, false);
            youthPinPresenter.setInputState(new PinInputStateEntering());
            return;
        }
        if (pinProtectedPlayable != null) {
            pinProtectedPlayable = null;
            youthPinPresenter.setInputState(new PinInputStateValid());
        }
        currentChannel = getChannelDataById(streamInfo.getCid());
        Long startPosition = playable.getStartPosition();
        if (adState.isCastDeviceSelected()) {
            // A cast route is selected: the stream plays there and the mini controller shows it.
            castStarted = true;
            lanvonexPlayerControl.setMuted(true);
            mobileVideoControllerView.setBuffering(false);
            playerTracker.play(streamInfo, playable.isAutoPlay(), startPosition != null ? startPosition : -1L);
            playbackState.setCastPlaybackActive(true);
            showCastStream();
            // The full controller's channel cards know the channel playing on the cast route.
            if (currentChannel != null) {
                zappingController.switchToChannel(true, false, currentChannel);
            }
            return;
        }
        castStarted = false;
        // The stream played so far ends before the next starts (the server is told it stopped).
        lanvonexPlayerControl.setMuted(true);
        if (startPosition != null && startPosition >= 0) {
            lanvonexPlayerControl.startStreamAt(streamInfo, false, playable.isAutoPlay(), startPosition);
        } else {
            lanvonexPlayerControl.startStream(streamInfo, false, playable.isAutoPlay());
        }
        // The watch manager keeps the stream being watched for the controls (timeshift, progress),
        // which by now have the player.
        watchManager.handleWatchResponse(playable);
        // The zapping pager follows the stream: a channel's stream keeps the channels beside it.
        ProgramInfo program = getCurrentProgram();
        StreamContent content = streamInfo.getStreamContent();
        zappingController.selectStream(ZappingItem.Companion.create(streamInfo.getCid(), program != null ? program : PowerGuide.INVALID_PROGRAM_INFO),
                false, false, content != null ? content.getStreamContentType() : null);
        if (currentChannel != null) {
            zapViewPager.selectChannel(currentChannel);
        }
    }

    /** A watch call's answer (recall, rental, timeshift): its stream is played, its error shown. */
    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("com.lanvonex.player.service.extra.WATCH")) {
                    showPlayable(parseIntent(intent));
                } else if (intent.hasExtra("com.lanvonex.player.service.extra.WATCH_ERROR")) {
                    showError((ZapiException) intent.getParcelableExtra("com.lanvonex.player.service.extra.WATCH_ERROR"));
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        return new IntentFilter("com.lanvonex.player.service.event.WATCH");
    }

    /** The mini controller shows the cast channel with its current program. */
    private void showCastStream() {
        CastControllerView castControl = getActivity().findViewById(R.id.fragment_vp_cast_control);
        ProgramInfo program = currentChannel == null || getPowerGuide() == null ? null : getPowerGuide().getNow(currentChannel.getCid());
        castControl.setPlayerControlStreamInfoViewState(program != null && program != PowerGuide.INVALID_PROGRAM_INFO
                ? zappingAdapterFactory.createPlayerState(program, false)
                : streamInfoViewStateFactory.create(currentChannel, null, false, false, null, null, true, -1, R.drawable.mobile_player_background_overlay));
        castControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(ZapiException e) {
        mobileVideoControllerView.setBuffering(false);
        if (pinProtectedPlayable != null) {
            // The PIN was refused: the entry stays, emptied, and says so.
            youthPinView.setContentText(getString(R.string.youth_pin_wrong), true);
            youthPinPresenter.reset();
            return;
        }
        toaster.showToast(R.string.player_error, Toast.LENGTH_SHORT);
    }

    // StreamingListener

    @Override
    public void onStreamStopped() {
        mobileVideoControllerView.setBuffering(false);
    }

    @Override
    public void onStreamError() {
        mobileVideoControllerView.setBuffering(false);
        toaster.showToast(R.string.player_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onStreamPrepared() {
        mobileVideoControllerView.hideBuffering();
    }

    @Override
    public void onStreamReady() {
        mobileVideoControllerView.hideBuffering();
        mobileVideoControllerView.refreshState();
    }

    @Override
    public void onStreamEnded() {
        mobileVideoControllerView.refreshState();
    }

    @Override
    public void onAvailableSpeeds(List<Float> speeds) {
    }

    /** The guide gives the controls the programme being watched (title, progress, time). */
    @Override
    protected void updatePowerGuide(PowerGuide powerGuide) {
        super.updatePowerGuide(powerGuide);
        mobileVideoControllerView.showPowerGuide(powerGuide);
    }

    /** The player that is attached to the stream also drives the controls. */
    @Override
    public void injectComponent(PlaybackController playerControl) {
        if (getPlayerControl() != null) {
            getPlayerControl().removeListener(mobileVideoControllerView.getPlayerStateListener());
        }
        super.injectComponent(playerControl);
        playerControl.addListener(mobileVideoControllerView.getPlayerStateListener());
        mobileVideoControllerView.setPlayerControl(playerControl);
    }

    // PinProtectionListener: the PIN entered over the video (and the controls' pin handling).

    @Override
    public void onPinEntered(String youthProtectionPin, boolean fake) {
        if (pinProtectedPlayable != null) {
            // The waiting stream is asked for again with the PIN; the server refuses a wrong one.
            startWatchIntent(watchIntentFactory.createFromPlayable(pinProtectedPlayable).copyWithPin(youthProtectionPin));
        }
        mobileVideoControllerView.onPinEntered(youthProtectionPin, fake);
    }

    @Override
    public void onPinDialogDismissed(boolean closed) {
        mobileVideoControllerView.onPinDialogDismissed(closed);
    }

    // BasePlayerView.PlayerListener

    @Override
    public void onStatusChanged(String room, boolean isReady) {
        mobileVideoControllerView.refreshState();
    }
}
