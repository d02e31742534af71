package com.lanvonex.mobile.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.ads.AdPresenter;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.player.PlayerComponentPresenter;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.player.PlayerView;
import com.lanvonex.core.player.WatchIntentPresenter;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.player.api.StreamingListener;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.views.VpView;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.easycast.RemotePlayerController;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastController;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastOnboardingPresenter;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.components.previewplayer.PreviewPlayerView;
import com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter;
import com.lanvonex.mobile.views.zapping.PlayerStateMapper;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingViewPager;

import java.util.List;

/**
 * The phone's player screen: the video, its controls, the preview player, the zapping pager and
 * the branding-day ad container. A watch request goes to the WatchManager; the stream's events
 * reach the controls, which follow the player from then on.
 */
public class MobilePlayerFragment extends BaseFragment implements StreamingListener {
    DialogBuilderFactory dialogBuilderFactory;
    WatchRequest.WatchRequestFactory watchRequestFactory;
    WatchIntentFactory watchIntentFactory;
    WatchIntentPresenter watchIntentPresenter;
    WatchManager watchManager;
    ProgramHelper programHelper;
    WatchRequest.WatchRequestFactory recallWatchRequestFactory;
    DelayedRunner delayedRunner;
    PlayerView playerView;
    com.lanvonex.core.state.PlayerState epgRepository;
    com.lanvonex.core.reactive.ReactivePairSupplier reactivePairSupplier;
    com.lanvonex.core.reactive.ReactiveSupplier reactiveSupplier;
    SessionStore sessionStore;
    AppPreferences appPreferences;
    SessionService sessionService;
    CastHelper castHelper;
    SetTopBoxCastController setTopBoxCastController;
    com.lanvonex.core.util.DensityConverter densityConverter;
    Tracker tracker;
    ProgramHelper programInfoHelper;
    WatchRequest.WatchRequestFactory watchRequestBuilder;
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
    PlayerComponentPresenter playerComponentProvider;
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

    private WatchRequest pendingRequest;

    public static MobilePlayerFragment newInstance() {
        return new MobilePlayerFragment();
    }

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileVideoControllerView.setWindow(getActivity().getWindow());
        mobileVideoControllerView.setFullScreenControls(
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        mobileVideoControllerView.setStreamType(StreamController.StreamType.LOCAL);
        previewPlayerView.hidePreview();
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
        playerView.addStreamingListener(this);
        playerView.setTextListener(videoPlayerView);
        if (pendingRequest != null) {
            WatchRequest request = pendingRequest;
            pendingRequest = null;
            startWatchRequest(request, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        playerView.removeStreamingListener(this);
    }

    /** Plays what the request asks for; before the screen is started it is kept until onStart. */
    public void startWatchRequest(WatchRequest request, Tracking.TrackingObject trackingObject) {
        if (!isAdded() || mobileVideoControllerView == null) {
            pendingRequest = request;
            return;
        }
        mobileVideoControllerView.setBuffering(true);
        watchManager.startWatch(request);
    }

    /** Plays the given channel live. */
    public void watchChannel(ChannelData channel, Tracking.TrackingObject trackingObject) {
        watchIntentPresenter.requestWatchIntent(new LiveWatchIntentParams(channel.getCid(), trackingObject, false));
    }

    public void pausePlayback() {
        if (mobileVideoControllerView != null && mobileVideoControllerView.isPlaying()) {
            mobileVideoControllerView.setPlaying(false);
        }
    }

    @Override
    public void onStreamStarted() {
        mobileVideoControllerView.setBuffering(true);
    }

    @Override
    public void onStreamStopped() {
        mobileVideoControllerView.setBuffering(false);
    }

    @Override
    public void onStreamError() {
        mobileVideoControllerView.setBuffering(false);
        toaster.showToast(R.string.player_error, android.widget.Toast.LENGTH_SHORT);
    }

    @Override
    public void onStreamPrepared() {
        mobileVideoControllerView.hideBuffering();
    }

    @Override
    public void onStreamReady() {
        mobileVideoControllerView.hideBuffering();
        StreamInfo streamInfo = watchManager.getStreamInfo();
        if (streamInfo != null) {
            mobileVideoControllerView.refreshState();
        }
    }

    @Override
    public void onStreamEnded() {
        mobileVideoControllerView.refreshState();
    }

    @Override
    public void injectComponent(com.lanvonex.core.player.api.PlaybackController playbackController) {
        playbackController.addListener(mobileVideoControllerView.getPlayerStateListener());
        mobileVideoControllerView.setPlayerControl(playbackController);
    }

    @Override
    public void onAvailableSpeeds(List<Float> speeds) {
    }
}
