/*
 * Activity that plays a single stream passed in its launch intent and closes itself when playback
 * stops, fails or the activity stops. onCreate reads the StreamInfo and wires the controller view,
 * onStart shows buffering, and onResume starts the stream and registers this activity for
 * streaming callbacks. The callback injectComponent(PlaybackController) receives the controller,
 * attaches the controls and, for anything other than a trailer, releases playback at once.
 * releasePlayback is the shared exit path: it mutes the player, unregisters the listener and
 * finishes the activity.
 */
package com.lanvonex.mobile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quickline.player.R;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.di.activity.MobileComponent;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.PlayerView;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.player.api.StreamingListener;
import com.lanvonex.core.provider.ConfigurationProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.VpView;
import com.lanvonex.core.views.ViewProgress;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerListener;

import java.util.List;

public class TrailerPlayerActivity extends BaseActivity implements StreamingListener, VideoControllerListener {

    @SuppressWarnings("unused")
    private static final String TAG = "TrailerPlayerActivity";

    @BindView(R.id.fragment_details_video)
    VpView mVpView;
    @BindView(R.id.fragment_details_controllers)
    MobileVideoControllerView videoControllerView;
    @BindView(R.id.fragment_details_video_buffering)
    LinearLayout mBuffering;

    /**
     * Neither field is assigned in this class. onCreate reads streamProvider2 and onStart uses
     * playerController, so both must be set before those run.
     */
    ConfigurationProvider streamProvider2;
    PlayerView playerController;
    /**
     * Null when the intent has no extras or holds nothing under the key. onResume then closes the
     * activity instead of playing.
     */
    private StreamInfo streamInfo;

    /**
     * Toggles between play and pause on a tap. It is attached to the video view only in
     * onStreamStarted, so taps before the stream starts are not handled here.
     */
    private View.OnClickListener controlsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!videoControllerView.isPlaying()) {
                videoControllerView.play();
            } else {
                videoControllerView.setPlaying(false);
            }
        }
    };

    @Override
    protected void injectComponent(MobileComponent component) {
        component.injectTrailerPlayerActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvod_trailer);
        // Binding must follow setContentView so that the annotated ids exist in the view tree
        // being searched.
        ButterKnife.bind(this);

        Bundle params = getIntent().getExtras();
        if (params != null) {
            streamInfo = params.getParcelable("bundle_args_tvod_trailer");
        }

        videoControllerView.setVideoControllerListener(this);
        videoControllerView.setWindow(getWindow());
        // Controls start in full-screen mode only when the reported orientation is landscape; this
        // is checked once, at creation.
        videoControllerView.setFullScreenControls(streamProvider2.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Buffering is shown on every start; onStreamPrepared hides it again once the stream is
        // prepared.
        playerController.setTextListener(mVpView);
        videoControllerView.setBuffering(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts the stream and adds this listener again. Without a StreamInfo the
        // activity closes right away.
        if (streamInfo != null) {
            playerController.addStreamingListener(this);
            playerController.startStream(streamInfo, true, true);
        } else {
            releasePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping always finishes the activity, so coming back means launching it again with a
        // new intent.
        releasePlayback();
    }

    @Override
    public void onStreamReady() {

    }

    @Override
    public void onStreamStopped() {

    }

    @Override
    public void onStreamEnded() {

    }

    @Override
    public void onStreamError() {

    }

    @Override
    public void onPlaybackStopped() {
        releasePlayback();
    }

    @Override
    public void onPlaybackError() {
        releasePlayback();
    }

    @Override
    public void onControllerVisibilityChanged(PlayerControlsViewState state) {

    }

    @Override
    public void onStreamStarted() {
        // The tap-to-toggle listener is attached only once the stream has started, so there is a
        // player to toggle.
        mVpView.setOnClickListener(controlsClickListener);

    }

    @Override
    public void onStreamPrepared() {
        videoControllerView.hideBuffering();
    }

    @Override
    public void onChannelChanged(ChannelData channelData) {

    }

    @Override
    public void onVideoSizeChanged(NormalizedAdCues normalizedAdCues) {

    }

    @Override
    public void onProgressChanged(ViewProgress viewProgress) {

    }

    @Override
    public void onAvailableSpeeds(List<Float> availableSpeeds) {

    }

    @Override
    public void onFullscreenEntered() {

    }

    @Override
    public void onFullscreenExited() {

    }

    @Override
    public void onPlayClicked() {

    }

    @Override
    public void onPauseClicked() {

    }

    @Override
    public void onRewindClicked() {

    }

    @Override
    public void onForwardClicked() {

    }

    @Override
    public void onCastClicked() {

    }

    @Override
    public boolean isCastActive() {
        return false;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    /**
     * The controller view reports back the controller that injectComponent handed it; it is
     * already set up there.
     */
    @Override
    public void onPlaybackReady(PlaybackController controller) {
    }

    @Override
    public void injectComponent(PlaybackController controller) {
        // Returns without touching the controls when there is nothing to play or no controller,
        // which leaves the buffering view visible.
        if (streamInfo == null || streamInfo.getStreamContent() == null || controller == null) {
            return;
        }
        StreamContent.TYPE type = streamInfo.getStreamContent().getStreamContentType();

        controller.addListener(videoControllerView.getPlayerStateListener());
        videoControllerView.setPlayerControl(controller);
        // Only trailer content gets requestNext. Any other type releases playback, which finishes
        // the activity, although the lines after this branch still run.
        if (type == StreamContent.TYPE.TRAILER) {
            videoControllerView.requestNext();
        } else {
            releasePlayback();
        }
        mBuffering.setVisibility(View.GONE);
        videoControllerView.setStreamType(StreamController.StreamType.LOCAL);
    }

    private void releasePlayback() {
        playerController.setMuted(true);
        playerController.removeStreamingListener(this);
        // finish is skipped when the activity is already finishing. This method is reached from
        // several paths (onStop, playback errors, resume without a stream) that can follow one
        // another.
        if (!isFinishing()) {
            finish();
        }
    }
}
