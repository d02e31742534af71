// Stand-in for the Cast framework's RemoteMediaClient (not served): controls the media of a cast session's device (the stand-in Chromecast) and tells its callbacks of each status change.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.StandInPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests go to the MediaChannel given to the constructor, and most of them fire
 * onSendingRemoteMediaRequest first; status reads go straight to the channel. Unlike the Cast SDK,
 * where the session supplies this client, this constructor is public.
 */
public class RemoteMediaClient {

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }

    /** What the client drives: the device's media channel. */
    public interface MediaChannel {
        MediaStatus getMediaStatus();

        long getApproximateStreamPosition();

        void load(MediaInfo mediaInfo, MediaLoadOptions options, StandInPendingResult<MediaChannelResult> result);

        Status play();

        Status pause();

        Status stop();

        Status seek(long position);

        Status setActiveTrackIds(long[] trackIds);

        Status setStreamVolume(double level);

        Status setStreamMute(boolean muted);
    }

    private final MediaChannel channel;
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    /** Made by CastSession for its device. */
    public RemoteMediaClient(MediaChannel channel) {
        this.channel = channel;
    }

    /** Called by the session when the device's status changed. */
    public void onStatusUpdated(boolean metadataChanged) {
        for (Callback callback : callbacks) {
            callback.onStatusUpdated();
            if (metadataChanged) {
                callback.onMetadataUpdated();
            }
        }
    }

    public void registerCallback(Callback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo) {
        return load(mediaInfo, new MediaLoadOptions.Builder().build());
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        return load(mediaInfo, new MediaLoadOptions.Builder().setAutoplay(autoplay).setPlayPosition(playPosition).build());
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        // The channel completes this result; a null mediaInfo completes it at once with
        // INVALID_REQUEST.
        StandInPendingResult<MediaChannelResult> result = new StandInPendingResult<>();
        if (mediaInfo == null) {
            result.setResult(result(new Status(CastStatusCodes.INVALID_REQUEST)));
            return result;
        }
        sendingRequest();
        channel.load(mediaInfo, options, result);
        return result;
    }

    public PendingResult<MediaChannelResult> play() {
        sendingRequest();
        return done(channel.play());
    }

    public PendingResult<MediaChannelResult> pause() {
        sendingRequest();
        return done(channel.pause());
    }

    public PendingResult<MediaChannelResult> stop() {
        sendingRequest();
        return done(channel.stop());
    }

    public PendingResult<MediaChannelResult> seek(long position) {
        sendingRequest();
        return done(channel.seek(position));
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        sendingRequest();
        return done(channel.setActiveTrackIds(trackIds));
    }

    public PendingResult<MediaChannelResult> setStreamVolume(double volume) {
        return done(channel.setStreamVolume(volume));
    }

    public PendingResult<MediaChannelResult> setStreamMute(boolean muteState) {
        return done(channel.setStreamMute(muteState));
    }

    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public MediaStatus getMediaStatus() {
        return channel.getMediaStatus();
    }

    public MediaInfo getMediaInfo() {
        MediaStatus status = getMediaStatus();
        return status == null ? null : status.getMediaInfo();
    }

    public int getPlayerState() {
        MediaStatus status = getMediaStatus();
        return status == null ? MediaStatus.PLAYER_STATE_IDLE : status.getPlayerState();
    }

    public int getIdleReason() {
        MediaStatus status = getMediaStatus();
        return status == null ? MediaStatus.IDLE_REASON_NONE : status.getIdleReason();
    }

    public long getApproximateStreamPosition() {
        return channel.getApproximateStreamPosition();
    }

    /** In ms; 0 without media, MediaInfo.UNKNOWN_DURATION when the item does not say. */
    public long getStreamDuration() {
        MediaInfo info = getMediaInfo();
        return info == null ? 0 : info.getStreamDuration();
    }

    public boolean isPlaying() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isBuffering() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    public boolean isLiveStream() {
        MediaInfo info = getMediaInfo();
        return info != null && info.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    public boolean hasMediaSession() {
        return isBuffering() || isPlaying() || isPaused();
    }

    private void sendingRequest() {
        for (Callback callback : callbacks) {
            callback.onSendingRemoteMediaRequest();
        }
    }

    /**
     * This result is set before it is returned, from the channel's immediate status, whereas the
     * Cast SDK completes its results only when the receiver answers.
     */
    private static PendingResult<MediaChannelResult> done(Status status) {
        StandInPendingResult<MediaChannelResult> result = new StandInPendingResult<>();
        result.setResult(result(status));
        return result;
    }

    /** A request's outcome as the client reports it. */
    public static MediaChannelResult result(final Status status) {
        return new MediaChannelResult() {
            @Override
            public JSONObject getCustomData() {
                // Always null here, whatever the receiver replied.
                return null;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        };
    }
}
