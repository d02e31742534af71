/*
 * Bridges the app's player interface to a set-top box reached over a media route. It acts both as
 * the player the UI drives and as the listener for the box's status and media events. Commands
 * such as play, pause, seek and track selection go to the session client of the attached route
 * provider. Receiver status updates flow back through processReceiverStatus into cached player
 * state, position, duration and track lists. Position is kept locally in whole seconds, set from
 * status timestamps or seeks and advanced once per tick by a repeating task. Media events from the
 * box become StreamInfo objects pushed to ContentListeners, and until attachController runs no
 * command reaches the box.
 */
package com.lanvonex.mobile.components.easycast;

import com.google.android.exoplayer2.C;
import com.quickline.player.R;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.ShiftedChannel;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DateUtils;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.cast.BaseCastPlayer;
import com.lanvonex.mobile.cast2.MediaEventMapper;
import com.lanvonex.mobile.models.settopbox.MediaEvent;
import com.lanvonex.mobile.models.settopbox.PlayerState;
import com.lanvonex.mobile.models.settopbox.ReceiverMode;
import com.lanvonex.mobile.models.settopbox.ReceiverStatusEvent;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SetTopBoxCastController extends BaseCastPlayer implements SetTopBoxRouteProvider.SetTopBoxListener {
    private static final String TAG = "i";
    private final StreamController streamService;
    private final ResourceProvider resourceProvider;
    private SetTopBoxRouteProvider controller;
    private final DelayedRunner scheduler;
    private final DelayedRunner progressScheduler;
    private MediaEventMapper mediaEventFactory;
    private MediaEvent lastMediaEvent;
    private ReceiverStatusEvent lastReceiverStatus;
    private boolean streamActive = false;
    private boolean stopped = false;
    private PlayerState playerState;
    /**
     * Current position in seconds, with -1 meaning unknown; getPosition passes -1 through
     * unchanged and otherwise multiplies by 1000.
     */
    private long positionSeconds = -1;
    /**
     * Timestamp of the last accepted receiver status, or the local clock at the last seek;
     * updatePosition ignores statuses stamped at or before it.
     */
    private long lastUpdateTime = 0;
    // equals Long.MIN_VALUE + 1, used as "duration unknown"
    private long durationMillis = -9223372036854775807L;
    private int lastTrackIndex = -1;
    /**
     * Copy-on-write set: each notify loop iterates a snapshot, so a listener may add or remove
     * listeners during a callback, and adding the same listener twice has no effect.
     */
    final Set<ContentListener> listeners = new CopyOnWriteArraySet();

    public SetTopBoxCastController(AppPreferences appPreferences,
                                   StreamController streamService,
                                   SessionStore settings,
                                   ResourceProvider resourceProvider,
                                   ProgramProvider eventsService,
                                   DelayedRunner scheduler,
                                   DelayedRunner progressScheduler,
                                   MediaEventMapper mediaRouter,
                                   ChannelData.Builder trackState) {
        super(settings, appPreferences.consumeTimeshiftSettings(), eventsService, trackState);
        this.streamService = streamService;
        this.resourceProvider = resourceProvider;
        this.scheduler = scheduler;
        this.progressScheduler = progressScheduler;
        this.mediaEventFactory = mediaRouter;
    }

    public interface ContentListener {
        void showStream(StreamInfo streamInfo);
        void onSessionResumed();
        void onStreamStarted();
        void onPlaybackUpdated();
        void onPlaybackStopped();
    }

    /**
     * Registers for the provider's callbacks, clears cached player state and tells listeners the
     * session resumed; before this runs, getActiveController returns null and every command to the
     * box is skipped.
     */
    public void attachController(SetTopBoxRouteProvider controller) {
        this.controller = controller;
        this.controller.addListener(this);
        resetState();
        resumeAfterConnect();
    }

    /**
     * Callers treat null as having no box to talk to and skip their command.
     */
    private SetTopBoxClient getActiveController() {
        if (controller == null) {
            return null;
        } else {
            return controller.getSessionController();
        }
    }

    public final void addContentListener(ContentListener listener) {
        if (listener != null && listeners.add(listener)) {
            AppLog.logDebug(TAG, "Successfully added the new ContentListener: " + listener);
        }
    }

    public final void removeContentListener(ContentListener listener) {
        if (listener != null && listeners.remove(listener)) {
            AppLog.logDebug(TAG, "Successfully removed the existing ContentListener: " + listener);
        }
    }

    /**
     * Listeners hear onPlaybackStopped even without a route provider. Only with one are the flags
     * and the last media event cleared and the session released. Setting stopped keeps
     * isStreamActive false and blocks markStreamActive until resumeAfterConnect or
     * onSetTopBoxRouteRemoved.
     */
    void teardown() {
        for (ContentListener listener : listeners) {
            listener.onPlaybackStopped();
        }
        if (controller == null) {
            return;
        }
        streamActive = false;
        stopped = true;
        lastMediaEvent = null;
        controller.releaseSession();
    }

    public boolean isStreamActive() {
        if (stopped) {
            return false;
        } else {
            return streamActive;
        }
    }

    private void loadMedia(MediaEvent event) {
        SetTopBoxClient controller = getActiveController();
        if (controller != null) {
            controller.load(event);
        }
    }

    private void updateMedia(MediaEvent event) {
        SetTopBoxClient controller = getActiveController();
        if (controller != null) {
            controller.setMediaInfo(event);
        }
    }

    public String getDeviceName() {
        // Formats the app name into the set-top box name string resource.
        return resourceProvider.getString(R.string.easycast_set_top_box_name, resourceProvider.getString(R.string.app_name));
    }

    public void refreshStreamInfo() {
        // Re-sends the current stream to the box through setMediaInfo rather than load.
        updateStreamInfo(streamInfo);
    }

    public void restartStream() {
        SetTopBoxClient controller = getActiveController();
        if (controller != null) {
            controller.getAudioTrackInfos();
        }
    }

    public void requestUpdate() {
        SetTopBoxClient controller = getActiveController();
        if (controller != null) {
            controller.requestStatus();
        }
    }

    public StreamInfo getCurrentStream() {
        return streamInfo;
    }

    @Override
    public void play() {
        AppLog.logDebug(TAG, "play");
        SetTopBoxClient controller = getActiveController();
        if (controller != null) {
            controller.play();
            // The state is set to PLAYING locally right after the command is sent, without waiting
            // for a status from the box, so playback listeners hear onPrepared at once.
            playerState = PlayerState.PLAYING;
            onPlayerStateChanged(playerState);
            progressScheduler.scheduleRepeating(1000, 1000, new PositionTicker());
        }
    }

    @Override
    public void pause() {
        AppLog.logDebug(TAG, "pause");
        SetTopBoxClient controller = getActiveController();
        if (controller != null) {
            controller.pause();
            playerState = PlayerState.PAUSED;
            onPlayerStateChanged(playerState);
        }
        // The ticker is cancelled even when no box is attached, so the local position stops
        // advancing either way.
        progressScheduler.cancel();
    }

    @Override
    public long getDuration() {
        return durationMillis;
    }

    @Override
    public long getPosition() {
        if (positionSeconds == -1) {
            return positionSeconds;
        } else {
            return positionSeconds * 1000;
        }
    }

    @Override
    public void seekTo(long milliseconds) {
        // A seek task still waiting on the scheduler is cancelled, so a quick series of seeks ends
        // in one request sent pollIntervalMs after the last one.
        scheduler.cancel();
        if (streamInfo == null || streamInfo.getStreamContent() == null) {
            return;
        }
        // Stamping the local time makes updatePosition ignore statuses stamped before this seek,
        // so an older position from the box does not overwrite the seek target.
        lastUpdateTime = timeProvider.currentTimeMillis();
        // Recordings, recall and on-demand content seek to an absolute second; every other type is
        // moved by a relative offset.
        if (isStreamType(StreamContent.TYPE.RECORDING) ||
                isStreamType(StreamContent.TYPE.RECALL) ||
                isStreamType(StreamContent.TYPE.AVOD)) {
            // For example, 90500 ms gives positionSeconds 90 and a later seekTo(90).
            positionSeconds = milliseconds / 1000;
            scheduler.schedule(pollIntervalMs, new AbsoluteSeekTask(positionSeconds));
        } else {
            // For example, position 100 s and target 130000 ms give offset 30, position 130 and
            // seekBy(30); a backward target gives a negative offset.
            long offset = milliseconds / 1000 - positionSeconds;
            positionSeconds += offset;
            scheduler.schedule(pollIntervalMs, new RelativeSeekTask(offset));
        }
    }

    @Override
    public boolean isLive() {
        return playerState == PlayerState.PLAYING;
    }

    @Override
    public boolean selectTrack(int selected, int index) {
        SetTopBoxClient controller = getActiveController();
        if (controller == null) {
            return false;
        }
        List<MediaTrack> items = getTracks(selected);
        // Out-of-range indexes, including every index when the list is empty, return false without
        // sending a command.
        if (index >= items.size() || index < 0) {
            return false;
        }
        MediaTrack track = items.get(index);
        String trackId = track.getId();
        // track type 1 is audio, 3 is subtitles
        if (selected == 1) {
            controller.enableAudioTrack(trackId);
            return true;
        } else if (selected == 3) {
            controller.enableSubtitleTrack(trackId);
            return true;
        }
        return false;
    }

    @Override
    public void startStream(StreamInfo streamInfo, boolean seekEnabled, boolean autoplay) {
        // With -1 as offset, startStreamAt computes -1 / 1000, which is 0 in integer division, so
        // the position starts at 0 s.
        startStreamAt(streamInfo, seekEnabled, autoplay, -1);
    }

    @Override
    public void startStreamAt(StreamInfo streamInfo, boolean seekEnabled, boolean autoplay, long timeshiftOffset) {
        if (controller == null) {
            return;
        }
        if (streamInfo == null) {
            return;
        }
        // Starting the stream that is already current does nothing; setMuted clears streamInfo,
        // which lets the same stream be started again afterwards.
        if (streamInfo.equals(this.streamInfo)) {
            return;
        }
        if (streamInfo.getStreamContent() == null) {
            return;
        }
        this.timeshiftOffset = timeshiftOffset;
        this.streamActive = true;
        AppLog.logDebug(TAG, "playStream");
        if (controller != null) {
            controller.setCastConnected(true);
        }
        this.streamInfo = streamInfo;
        // Timeshift settings and the start offset come from the new stream before the load event
        // is built, since the mapper receives that offset together with powerGuide.
        this.timeshiftSettings = getTimeshiftSettings(streamInfo);
        Long currentPositionSeconds = resolveStartOffset(streamInfo);
        MediaEvent mediaEvent = mediaEventFactory.toMediaEvent(streamInfo, currentPositionSeconds, powerGuide);
        if (mediaEvent == null) {
            return;
        }
        // The position starts from the requested offset given in milliseconds; the ticker started
        // next advances it until status updates from the box correct it.
        positionSeconds = this.timeshiftOffset / 1000;
        progressScheduler.scheduleRepeating(1000, 1000, new PositionTicker());
        loadMedia(mediaEvent);
    }

    /**
     * Timeshift streams start at the offset in seconds that the base class derives from the
     * shifted channel; every other type, and a null stream or content, starts at 0.
     */
    private Long resolveStartOffset(StreamInfo streamInfo) {
        Long startSeconds;
        StreamContent streamContent = streamInfo == null ? null : streamInfo.getStreamContent();;
        if (streamContent != null && StreamContent.TYPE.TIMESHIFT.equals(streamContent.getStreamContentType())) {
            ShiftedChannel channel = (ShiftedChannel)streamContent.getStreamContentObject();
            startSeconds = getTimeshiftOffsetSeconds(channel);
        } else {
            startSeconds = 0L;
        }
        return startSeconds;
    }

    private void updateStreamInfo(StreamInfo streamInfo) {
        AppLog.logDebug(TAG, "update set top box stream info");
        sendStreamInfo(streamInfo);
    }

    private void sendStreamInfo(StreamInfo streamInfo) {
        Long currentPositionSeconds = resolveStartOffset(streamInfo);
        MediaEvent mediaEvent = mediaEventFactory.toMediaEvent(streamInfo, currentPositionSeconds, powerGuide);
        if (mediaEvent == null) {
            return;
        }
        updateMedia(mediaEvent);
    }

    @Override
    public void setMuted(boolean sendUpdate) {
        // Without an attached route provider nothing is recorded or notified.
        if (controller == null) {
            return;
        }
        String sendUpdateText = Boolean.toString(sendUpdate);
        AppLog.logDebug(TAG, "stop: " + sendUpdateText);
        progressScheduler.cancel();
        // Reports the locally tracked position to the stream service before the stream is cleared,
        // and keeps it in startPosition.
        long currentStartPosition = getStartPosition();
        streamService.updateProgressPosition(streamInfo, currentStartPosition, false);
        long currentPosition = getPosition();
        startPosition = currentPosition;
        // Keeps the audio track state so getBitrate can still return it after the stream is
        // cleared.
        pendingTrackIndex = getTrackState(C.TRACK_TYPE_AUDIO);
        selectedLanguage = getStreamUrl();
        for (PlaybackListener playerState : playerStateListeners) {
            playerState.onEnded();
        }
        // Only with sendUpdate is the stream also stopped on the service side; either way
        // streamInfo becomes null, so the next startStreamAt accepts any stream.
        if (sendUpdate && streamInfo != null) {
            streamService.stopStream(streamInfo);
        }
        streamInfo = null;
    }

    @Override
    public long getStartPosition() {
        return positionSeconds * 1000;
    }

    @Override
    public int getBitrate() {
        // Returns the audio track state stored by applyTracks or setMuted.
        return pendingTrackIndex;
    }

    @Override
    public String getStreamUrl() {
        return selectedLanguage;
    }

    @Override
    public boolean isStreaming() {
        return isStreamActive();
    }

    @Override
    public void onPlaybackStarted() {
        for (ContentListener listener : listeners) {
            listener.onPlaybackUpdated();
        }
    }

    @Override
    public void onVolumeChanged(int currentVolume) {
    }

    @Override
    public Boolean isSubtitleEnabled() {
        return null;
    }

    @Override
    public void onModeChanged(ReceiverStatusEvent status) {
        // A mode change only triggers a media info request, and only in cast mode as read from the
        // last stored status, which this callback does not update.
        notifyControllerOfStatus();
    }

    @Override
    public void onSetTopBoxRouteRemoved(String deviceId) {
        // Clearing stopped here lets the next reported stream mark the stream active again.
        progressScheduler.cancel();
        streamActive = false;
        stopped = false;
    }

    @Override
    public void onSetTopBoxRouteUnselected(String deviceId) {
        // teardown follows, which notifies listeners and, with a provider attached, sets stopped
        // and releases the session.
        lastMediaEvent = null;
        progressScheduler.cancel();
        streamActive = false;
        teardown();
    }

    private void resumeAfterConnect() {
        // Clearing stopped before listeners hear onSessionResumed lets media events arriving
        // afterwards raise onStreamStarted again.
        stopped = false;
        resetState();
        for (ContentListener listener : listeners) {
            listener.onSessionResumed();
        }
    }

    @Override
    public void onSetTopBoxRouteSelected(String appVersion, String deviceName, String deviceId, SetTopBoxRouteProvider controller) {
        resumeAfterConnect();
    }

    @Override
    public void onStatusChanged(ReceiverStatusEvent status) {
        processReceiverStatus(status);
    }

    @Override
    public void onMediaEvent(MediaEvent mediaEvent) {
        // The first event after a reset, or one differing in channel, stream info, program or
        // recording, becomes a StreamInfo for listeners; repeats are dropped.
        if (lastMediaEvent == null || isMediaEventChanged(mediaEvent)) {
            lastMediaEvent = mediaEvent;
            sendMediaUpdate(mediaEvent);
        }
    }

    /**
     * Two nulls count as unchanged and exactly one null as changed; otherwise the four fields are
     * compared with null-tolerant equality.
     */
    private boolean isMediaEventChanged(MediaEvent mediaEvent) {
        if (lastMediaEvent == null && mediaEvent == null) {
            return false;
        } else if (lastMediaEvent != null && mediaEvent != null) {
            boolean channelChanged = !DateUtils.equalsNullable(lastMediaEvent.getChannel(), mediaEvent.getChannel());
            boolean streamInfoChanged = !DateUtils.equalsNullable(lastMediaEvent.getStreamInfo(), mediaEvent.getStreamInfo());
            boolean programChanged = !DateUtils.equalsNullable(lastMediaEvent.getProgram(), mediaEvent.getProgram());
            boolean recordingChanged = !DateUtils.equalsNullable(lastMediaEvent.getRecording(), mediaEvent.getRecording());
            if (channelChanged || streamInfoChanged || programChanged || recordingChanged) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private void onPlayerStateChanged(PlayerState playerState) {
        // States other than PAUSED and PLAYING change nothing here; PAUSED also stops the local
        // ticker.
        if (playerState == PlayerState.PAUSED) {
            for (PlaybackListener listener : playerStateListeners) {
                listener.onRelease();
            }
            progressScheduler.cancel();
        } else if (playerState == PlayerState.PLAYING) {
            for (PlaybackListener listener : playerStateListeners) {
                listener.onPrepared();
            }
            // Each transition to PLAYING schedules the one-second ticker again.
            progressScheduler.scheduleRepeating(1000, 1000, new PositionTicker());
        }
    }

    /**
     * lastReceiverStatus must be stored before notifyControllerOfStatus, because isCastMode reads
     * it. The tracks come first, so listeners told of a player state change see the new tracks.
     */
    private void processReceiverStatus(ReceiverStatusEvent status) {
        applyTracks(status);
        updatePlayerState(status);
        updatePosition(status);
        updateDuration(status);
        lastReceiverStatus = status;
        notifyControllerOfStatus();
    }

    private void applyTracks(ReceiverStatusEvent status) {
        setAudioTrackItems(status.getAudioTracks(), status.getAudioTrackId());
        setSubtitleTrackItems(status.getSubtitleTracks(), status.getSubtitleTrackId());
        // Pending and preferred track choices are applied again after each status replaces the
        // track lists, then the enabled subtitle language and audio track state are cached for
        // getStreamUrl and getBitrate.
        applyPendingAudioTrack();
        applyPreferredSubtitle();
        selectedLanguage = getEnabledSubtitleLanguage();
        pendingTrackIndex = getTrackState(C.TRACK_TYPE_AUDIO);
    }

    /**
     * Returns position and duration to their unknown markers and the player state to UNKNOWN, so
     * the next PLAYING or PAUSED status counts as a change.
     */
    private void resetState() {
        playerState = PlayerState.UNKNOWN;
        positionSeconds = -1;
        durationMillis = -9223372036854775807L;
    }

    public boolean isCastMode() {
        return lastReceiverStatus != null && lastReceiverStatus.getMode() == ReceiverMode.CAST_MODE;
    }

    /**
     * Asks the box for its media info only while the last stored status reported cast mode and a
     * session client exists.
     */
    void notifyControllerOfStatus() {
        if (!isCastMode()) {
            return;
        }
        SetTopBoxClient controller = getActiveController();
        if (controller != null) {
            controller.getMediaInfo();
        }
    }

    private void sendMediaUpdate(MediaEvent mediaEvent) {
        // Builds the StreamInfo only from the box's media event, passing no previous stream.
        StreamInfo currentStreamInfo = mediaEventFactory.toStreamInfo(null, mediaEvent, powerGuide);
        setCurrentStreamAndNotify(currentStreamInfo);
    }

    private void updatePlayerState(ReceiverStatusEvent status) {
        // An UNKNOWN state in a status is ignored, so the last known state is kept.
        if (status.getPlayerState() == PlayerState.UNKNOWN) {
            return;
        }
        if (playerState != status.getPlayerState()) {
            playerState = status.getPlayerState();
            onPlayerStateChanged(playerState);
        }
    }

    private void updatePosition(ReceiverStatusEvent status) {
        String updateString = status.getUpdatedAt();
        if (resourceProvider.isEmpty(updateString)) {
            return;
        }
        // The timestamp is compared with the local millisecond clock, so it must be in
        // milliseconds; a non-numeric value makes Long.parseLong throw NumberFormatException.
        long updatedAt = Long.parseLong(updateString);
        if (updatedAt <= lastUpdateTime) {
            return;
        }
        // lastUpdateTime advances before the age check, so a status stamped ahead of the local
        // clock is consumed but does not move the position.
        lastUpdateTime = updatedAt;
        long elapsedTime = timeProvider.currentTimeMillis();
        long deviceTime = elapsedTime - updatedAt;
        long playerPosition = status.getPosition() * 1000;
        if (deviceTime <= 0) {
            return;
        }
        // Adds the status age to the reported position: position 120 s reported 1500 ms ago gives
        // (120000 + 1500) / 1000 = 121 s.
        positionSeconds = (playerPosition + deviceTime) / 1000;
    }

    private void updateDuration(ReceiverStatusEvent status) {
        // Each status overwrites the duration with its value, unconverted.
        durationMillis = status.getDuration();
    }

    /**
     * Fires after the poll delay and sends an absolute seek in seconds; if no session client
     * exists by then, nothing is sent.
     */
    private class AbsoluteSeekTask implements DelayedRunner.Callback {
        private final long offset;

        public AbsoluteSeekTask(long offset) {
            this.offset = offset;
        }

        @Override
        public void onTimeout() {
            SetTopBoxClient controller = getActiveController();
            if (controller != null) {
                controller.seekTo(offset);
            }
        }
    }

    /**
     * Fires after the poll delay and sends the signed offset in seconds; if no session client
     * exists by then, nothing is sent.
     */
    private class RelativeSeekTask implements DelayedRunner.Callback {
        private final long offset;

        public RelativeSeekTask(long offset) {
            this.offset = offset;
        }

        @Override
        public void onTimeout() {
            SetTopBoxClient controller = getActiveController();
            if (controller != null) {
                controller.seekBy(offset);
            }
        }
    }

    /**
     * Adds one second per run, scheduled with 1000 as delay and period, and stopped through
     * progressScheduler on pause, stop and route changes.
     */
    private class PositionTicker implements DelayedRunner.Callback {
        @Override
        public void onTimeout() {
            positionSeconds = positionSeconds + 1;
        }
    }

    private void markStreamActive()
    {
        streamActive = true;
        for (ContentListener listener : listeners) {
            listener.onStreamStarted();
        }
    }

    /**
     * The first stream reported while not stopped raises onStreamStarted before showStream.
     */
    private void setCurrentStreamAndNotify(StreamInfo currentStreamInfo) {
        if (!streamActive && !stopped) {
            markStreamActive();
        }
        // The stream is stored before showStream, so a listener calling getCurrentStream inside
        // that callback already sees the new stream.
        this.streamInfo = currentStreamInfo;
        for (ContentListener observer : listeners) {
            observer.showStream(streamInfo);
        }
    }

}
