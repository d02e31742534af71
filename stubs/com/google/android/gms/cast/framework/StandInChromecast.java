// Stand-in only (the Chromecast device behind the Cast framework stand-in): runs a receiver application, accepts a load (MediaInfo), keeps play/pause/position/volume/mute/track state on a clock and reports each change to its status listeners.
package com.google.android.gms.cast.framework;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInChromecast {
    /** Time the device takes to start playing a loaded item. */
    static final long LOAD_DELAY_MS = 500;

    /** Hears the receiver side: status changes of the device. */
    public interface StatusListener {
        void onStatusUpdated(boolean metadataChanged);

        void onApplicationStopped(int statusCode);

        void onVolumeChanged();
    }

    /** Stand-in hook for the receiver application's custom namespace messages; none by default. */
    public interface ReceiverApplication {
        void onMessage(StandInChromecast device, String namespace, String message);
    }

    /** Hears messages the receiver application sends back. */
    interface MessageSink {
        void onMessage(String namespace, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CastDevice device;
    private final CopyOnWriteArrayList<StatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String[]> receivedMessages = new ArrayList<>();
    private MessageSink messageSink;
    private ReceiverApplication receiverApplication;

    private String runningApplicationId;
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private boolean playWhenLoaded;
    private long basePositionMs;
    private long baseRealtimeMs;
    private double playbackRate = 1.0;
    private double volume = 1.0;
    private boolean mute;
    private long[] activeTrackIds = new long[0];
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            checkEnded();
        }
    };

    StandInChromecast(String deviceId, String friendlyName) {
        this.device = new CastDevice(deviceId, friendlyName, "Chromecast", "1.36");
    }

    public CastDevice getCastDevice() {
        return device;
    }

    public void setReceiverApplication(ReceiverApplication application) {
        this.receiverApplication = application;
    }

    /** For tests: the (namespace, message) pairs the device received. */
    public synchronized List<String[]> getReceivedMessages() {
        return Collections.unmodifiableList(new ArrayList<>(receivedMessages));
    }

    /** The receiver application sends a message on a namespace to the connected sender. */
    public void sendToSender(final String namespace, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MessageSink sink = messageSink;
                if (sink != null) {
                    sink.onMessage(namespace, message);
                }
            }
        });
    }

    void setMessageSink(MessageSink sink) {
        this.messageSink = sink;
    }

    void addStatusListener(StatusListener listener) {
        listeners.addIfAbsent(listener);
    }

    void removeStatusListener(StatusListener listener) {
        listeners.remove(listener);
    }

    // receiver application

    public String getRunningApplicationId() {
        return runningApplicationId;
    }

    /** Returns whether the application was launched (true) or already running and joined (false). */
    boolean launchApplication(String applicationId) {
        if (applicationId.equals(runningApplicationId)) {
            return false;
        }
        if (runningApplicationId != null) {
            stopApplication(CastStatusCodes.SUCCESS);
        }
        runningApplicationId = applicationId;
        return true;
    }

    ApplicationMetadata getApplicationMetadata() {
        return runningApplicationId == null ? null
                : new ApplicationMetadata(runningApplicationId, "Receiver " + runningApplicationId,
                Collections.singletonList("urn:x-cast:com.google.cast.media"));
    }

    void stopApplication(int statusCode) {
        if (runningApplicationId == null) {
            return;
        }
        runningApplicationId = null;
        handler.removeCallbacksAndMessages(null);
        mediaInfo = null;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        idleReason = MediaStatus.IDLE_REASON_NONE;
        for (StatusListener listener : listeners) {
            listener.onApplicationStopped(statusCode);
        }
    }

    Status receiveMessage(String namespace, String message) {
        if (runningApplicationId == null) {
            return new Status(CastStatusCodes.APPLICATION_NOT_RUNNING);
        }
        synchronized (this) {
            receivedMessages.add(new String[]{namespace, message});
        }
        ReceiverApplication application = receiverApplication;
        if (application != null) {
            application.onMessage(this, namespace, message);
        }
        return Status.RESULT_SUCCESS;
    }

    // media

    /** Null until something was loaded. */
    MediaStatus getMediaStatus() {
        if (mediaInfo == null && playerState == MediaStatus.PLAYER_STATE_IDLE && idleReason == MediaStatus.IDLE_REASON_NONE) {
            return null;
        }
        return new MediaStatus(mediaInfo, playerState, idleReason, getPosition(), playbackRate, volume, mute,
                activeTrackIds.clone(), null);
    }

    long getPosition() {
        long position = basePositionMs;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += (long) ((SystemClock.elapsedRealtime() - baseRealtimeMs) * playbackRate);
        }
        long duration = mediaInfo == null ? MediaInfo.UNKNOWN_DURATION : mediaInfo.getStreamDuration();
        if (duration >= 0 && position > duration) {
            position = duration;
        }
        return position;
    }

    /** Loads the item; the result arrives when it starts (or fails, for a content id that is not an http(s) URL). */
    void load(final MediaInfo info, MediaLoadOptions options, final ResultSink sink) {
        if (runningApplicationId == null) {
            sink.onResult(new Status(CastStatusCodes.APPLICATION_NOT_RUNNING), null);
            return;
        }
        handler.removeCallbacksAndMessages(null);
        boolean interrupted = mediaInfo != null && playerState != MediaStatus.PLAYER_STATE_IDLE;
        mediaInfo = info;
        playWhenLoaded = options == null || options.getAutoplay();
        basePositionMs = options == null ? 0 : Math.max(0, options.getPlayPosition());
        baseRealtimeMs = SystemClock.elapsedRealtime();
        playbackRate = options == null ? 1.0 : options.getPlaybackRate();
        activeTrackIds = options == null || options.getActiveTrackIds() == null ? new long[0] : options.getActiveTrackIds().clone();
        playerState = MediaStatus.PLAYER_STATE_BUFFERING;
        idleReason = interrupted ? MediaStatus.IDLE_REASON_INTERRUPTED : MediaStatus.IDLE_REASON_NONE;
        notifyStatus(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaInfo != info) {
                    return;
                }
                Uri uri = Uri.parse(info.getContentId());
                String scheme = uri.getScheme();
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    playerState = MediaStatus.PLAYER_STATE_IDLE;
                    idleReason = MediaStatus.IDLE_REASON_ERROR;
                    notifyStatus(false);
                    sink.onResult(new Status(CastStatusCodes.MEDIA_ERROR, "Cannot load " + info.getContentId()), null);
                    return;
                }
                baseRealtimeMs = SystemClock.elapsedRealtime();
                playerState = playWhenLoaded ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
                idleReason = MediaStatus.IDLE_REASON_NONE;
                notifyStatus(false);
                scheduleEndCheck();
                sink.onResult(Status.RESULT_SUCCESS, null);
            }
        }, LOAD_DELAY_MS);
    }

    Status play() {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
            rebase();
            playerState = MediaStatus.PLAYER_STATE_PLAYING;
            notifyStatus(false);
            scheduleEndCheck();
        } else if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
            playWhenLoaded = true;
        }
        return Status.RESULT_SUCCESS;
    }

    Status pause() {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            rebase();
            playerState = MediaStatus.PLAYER_STATE_PAUSED;
            handler.removeCallbacks(endCheck);
            notifyStatus(false);
        } else if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
            playWhenLoaded = false;
        }
        return Status.RESULT_SUCCESS;
    }

    Status stop() {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        rebase();
        handler.removeCallbacksAndMessages(null);
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        idleReason = MediaStatus.IDLE_REASON_CANCELED;
        notifyStatus(false);
        return Status.RESULT_SUCCESS;
    }

    Status seek(long positionMs) {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        long duration = mediaInfo.getStreamDuration();
        basePositionMs = Math.max(0, duration >= 0 ? Math.min(positionMs, duration) : positionMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
        notifyStatus(false);
        scheduleEndCheck();
        return Status.RESULT_SUCCESS;
    }

    Status setActiveTrackIds(long[] trackIds) {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        activeTrackIds = trackIds == null ? new long[0] : trackIds.clone();
        notifyStatus(false);
        return Status.RESULT_SUCCESS;
    }

    void setVolume(double level) {
        double clamped = Math.max(0, Math.min(1, level));
        if (clamped != volume) {
            volume = clamped;
            for (StatusListener listener : listeners) {
                listener.onVolumeChanged();
            }
            if (hasMedia()) {
                notifyStatus(false);
            }
        }
    }

    double getVolume() {
        return volume;
    }

    void setMute(boolean muted) {
        if (muted != mute) {
            mute = muted;
            for (StatusListener listener : listeners) {
                listener.onVolumeChanged();
            }
        }
    }

    boolean isMute() {
        return mute;
    }

    private boolean hasMedia() {
        return runningApplicationId != null && mediaInfo != null && playerState != MediaStatus.PLAYER_STATE_IDLE;
    }

    private void rebase() {
        basePositionMs = getPosition();
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING && mediaInfo != null && mediaInfo.getStreamDuration() >= 0) {
            long remaining = (long) Math.ceil((mediaInfo.getStreamDuration() - getPosition()) / playbackRate);
            handler.postDelayed(endCheck, Math.max(0, remaining));
        }
    }

    private void checkEnded() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING && mediaInfo != null && mediaInfo.getStreamDuration() >= 0
                && getPosition() >= mediaInfo.getStreamDuration()) {
            rebase();
            playerState = MediaStatus.PLAYER_STATE_IDLE;
            idleReason = MediaStatus.IDLE_REASON_FINISHED;
            notifyStatus(false);
        } else {
            scheduleEndCheck();
        }
    }

    private void notifyStatus(boolean metadataChanged) {
        for (StatusListener listener : listeners) {
            listener.onStatusUpdated(metadataChanged);
        }
    }

    interface ResultSink {
        void onResult(Status status, JSONObject customData);
    }
}
