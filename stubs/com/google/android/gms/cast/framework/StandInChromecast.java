// Stand-in only (the Chromecast device behind the Cast framework stand-in): runs a receiver application, accepts a load (MediaInfo) and plays it with the ExoPlayer stand-in, keeps play/pause/position/volume/mute/track state and reports each change to its status listeners.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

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
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInChromecast {
    /** Hears the receiver side: status changes of the device. */
    public interface StatusListener {
        void onStatusUpdated(boolean metadataChanged);

        void onApplicationStopped(int statusCode);

        void onVolumeChanged();
    }

    /** Stand-in hook for the receiver application's custom namespace messages; by default StandInReceiverApplication. */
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
    private ReceiverApplication receiverApplication = new StandInReceiverApplication();

    private String runningApplicationId;
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private final Context context;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private ResultSink pendingLoad;
    private final List<Runnable> afterLoad = new ArrayList<>();
    private long lastPositionMs;
    private double playbackRate = 1.0;
    private double volume = 1.0;
    private boolean mute;
    private long[] activeTrackIds = new long[0];

    StandInChromecast(Context context, String deviceId, String friendlyName) {
        this.context = context;
        // Every device reports the same fixed model name and version strings, whatever id and name
        // it was given, whereas real devices report their own.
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
        // The metadata is made up here: the name is built from the id and only the media namespace
        // is listed, whereas a real device reports the receiver application's registered name and
        // the namespaces it declares.
        return runningApplicationId == null ? null
                : new ApplicationMetadata(runningApplicationId, "Receiver " + runningApplicationId,
                Collections.singletonList("urn:x-cast:com.google.cast.media"));
    }

    void stopApplication(int statusCode) {
        if (runningApplicationId == null) {
            return;
        }
        runningApplicationId = null;
        releasePlayer();
        completeLoad(new Status(CastStatusCodes.APPLICATION_NOT_RUNNING));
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

    // media: the device plays the loaded item with the player stand-in

    /** Null until something was loaded; the media info carries the duration the device found. */
    MediaStatus getMediaStatus() {
        if (mediaInfo == null && playerState == MediaStatus.PLAYER_STATE_IDLE && idleReason == MediaStatus.IDLE_REASON_NONE) {
            return null;
        }
        MediaInfo reported = mediaInfo;
        if (mediaInfo != null && mediaInfo.getStreamDuration() == MediaInfo.UNKNOWN_DURATION && knownDurationMs() >= 0) {
            reported = new MediaInfo.Builder(mediaInfo.getContentId())
                    .setStreamType(mediaInfo.getStreamType())
                    .setContentType(mediaInfo.getContentType())
                    .setMetadata(mediaInfo.getMetadata())
                    .setCustomData(mediaInfo.getCustomData())
                    .setStreamDuration(knownDurationMs())
                    .build();
        }
        // Custom data is always null in the status, and completeLoad passes null to every load
        // result as well, so nothing a receiver might attach ever reaches the sender.
        return new MediaStatus(reported, playerState, idleReason, getPosition(), playbackRate, volume, mute,
                activeTrackIds.clone(), null);
    }

    /** The item's duration: as the sender gave it, else as the device found it, else -1. */
    private long knownDurationMs() {
        if (mediaInfo == null) {
            return MediaInfo.UNKNOWN_DURATION;
        }
        if (mediaInfo.getStreamDuration() >= 0) {
            return mediaInfo.getStreamDuration();
        }
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? MediaInfo.UNKNOWN_DURATION : duration;
    }

    long getPosition() {
        if (player == null) {
            return lastPositionMs;
        }
        long position = player.getCurrentPosition();
        long duration = knownDurationMs();
        return duration >= 0 ? Math.min(position, duration) : position;
    }

    /** Loads the item and plays it with the player stand-in; the result arrives when it is ready or failed. */
    void load(final MediaInfo info, MediaLoadOptions options, final ResultSink sink) {
        if (runningApplicationId == null) {
            sink.onResult(new Status(CastStatusCodes.APPLICATION_NOT_RUNNING), null);
            return;
        }
        boolean interrupted = mediaInfo != null && playerState != MediaStatus.PLAYER_STATE_IDLE;
        completeLoad(new Status(CastStatusCodes.INTERRUPTED));
        releasePlayer();
        mediaInfo = info;
        pendingLoad = sink;
        playbackRate = options == null ? 1.0 : options.getPlaybackRate();
        activeTrackIds = options == null || options.getActiveTrackIds() == null ? new long[0] : options.getActiveTrackIds().clone();
        playerState = MediaStatus.PLAYER_STATE_BUFFERING;
        idleReason = interrupted ? MediaStatus.IDLE_REASON_INTERRUPTED : MediaStatus.IDLE_REASON_NONE;
        notifyStatus(true);

        trackSelector = new DefaultTrackSelector();
        final SimpleExoPlayer newPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context),
                trackSelector, new DefaultLoadControl(), null);
        player = newPlayer;
        newPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (player == newPlayer) {
                    onPlayerState(playWhenReady, playbackState);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (player == newPlayer) {
                    onPlayerFailed(error);
                }
            }
        });
        newPlayer.setPlaybackParameters(new PlaybackParameters((float) playbackRate, 1f));
        newPlayer.setVolume(mute ? 0f : (float) volume);
        newPlayer.setPlayWhenReady(options == null || options.getAutoplay());
        newPlayer.prepare(createSource(info));
        newPlayer.seekTo(options == null ? 0 : Math.max(0, options.getPlayPosition()));
    }

    private MediaSource createSource(MediaInfo info) {
        Uri uri = Uri.parse(info.getContentId());
        // Every request for the media goes out with this fixed user agent, not with the one a real
        // device would send.
        DataSource.Factory factory = new DefaultDataSourceFactory(context, "StandInChromecast");
        String type = info.getContentType() == null ? "" : info.getContentType().toLowerCase(Locale.US);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
        if (type.contains("dash") || path.endsWith(".mpd")) {
            return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(factory), factory).createMediaSource(uri);
        }
        if (type.contains("mpegurl") || path.endsWith(".m3u8")) {
            return new HlsMediaSource.Factory(factory).createMediaSource(uri);
        }
        return new ExtractorMediaSource.Factory(factory).createMediaSource(uri);
    }

    private void onPlayerState(boolean playWhenReady, int playbackState) {
        int state;
        int reason = MediaStatus.IDLE_REASON_NONE;
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                state = MediaStatus.PLAYER_STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                state = playWhenReady ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
                completeLoad(Status.RESULT_SUCCESS);
                break;
            case Player.STATE_ENDED:
                state = MediaStatus.PLAYER_STATE_IDLE;
                reason = MediaStatus.IDLE_REASON_FINISHED;
                break;
            default:
                return;
        }
        if (state != playerState || reason != idleReason) {
            playerState = state;
            idleReason = reason;
            notifyStatus(false);
        }
    }

    private void onPlayerFailed(ExoPlaybackException error) {
        lastPositionMs = player.getCurrentPosition();
        releasePlayer();
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        idleReason = MediaStatus.IDLE_REASON_ERROR;
        notifyStatus(false);
        completeLoad(new Status(CastStatusCodes.MEDIA_ERROR, String.valueOf(error.getCause())));
    }

    private void completeLoad(Status status) {
        ResultSink sink = pendingLoad;
        pendingLoad = null;
        if (sink != null) {
            sink.onResult(status, null);
        }
        List<Runnable> tasks = new ArrayList<>(afterLoad);
        afterLoad.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** Runs the task once the item being loaded is ready (its tracks known) or failed; at once when no load is under way. */
    void afterLoad(Runnable task) {
        if (pendingLoad == null) {
            task.run();
        } else {
            afterLoad.add(task);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            lastPositionMs = player.getCurrentPosition();
            SimpleExoPlayer old = player;
            player = null;
            old.release();
        }
    }

    Status play() {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        player.setPlayWhenReady(true);
        return Status.RESULT_SUCCESS;
    }

    Status pause() {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        player.setPlayWhenReady(false);
        return Status.RESULT_SUCCESS;
    }

    Status stop() {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        releasePlayer();
        completeLoad(new Status(CastStatusCodes.CANCELED));
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        idleReason = MediaStatus.IDLE_REASON_CANCELED;
        notifyStatus(false);
        return Status.RESULT_SUCCESS;
    }

    Status seek(long positionMs) {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        long duration = knownDurationMs();
        player.seekTo(Math.max(0, duration >= 0 ? Math.min(positionMs, duration) : positionMs));
        notifyStatus(false);
        return Status.RESULT_SUCCESS;
    }

    Status setActiveTrackIds(long[] trackIds) {
        if (!hasMedia()) {
            return new Status(CastStatusCodes.INVALID_REQUEST);
        }
        // The ids are only stored and echoed in later statuses, and the player keeps playing the
        // same tracks, whereas a real receiver switches to them; track changes that take effect
        // here go through playTrack.
        activeTrackIds = trackIds == null ? new long[0] : trackIds.clone();
        notifyStatus(false);
        return Status.RESULT_SUCCESS;
    }

    // the stream's own audio and subtitle tracks, as the player found them in it

    /** The playing stream's tracks of a type (C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_TEXT), each {id, language}; none before it is prepared. */
    public List<String[]> getStreamTracks(int trackType) {
        List<String[]> tracks = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo info = player == null ? null : trackSelector.getCurrentMappedTrackInfo();
        for (int r = 0; info != null && r < info.getRendererCount(); r++) {
            if (info.getRendererType(r) != trackType) {
                continue;
            }
            TrackGroupArray groups = info.getTrackGroups(r);
            for (int g = 0; g < groups.length; g++) {
                TrackGroup group = groups.get(g);
                for (int t = 0; t < group.length; t++) {
                    tracks.add(new String[]{trackId(group.getFormat(t), r, g, t), group.getFormat(t).language});
                }
            }
        }
        return tracks;
    }

    /** The id of the stream's track of that type the player plays now, or null (none, e.g. subtitles off). */
    public String getPlayingTrackId(int trackType) {
        MappingTrackSelector.MappedTrackInfo info = player == null ? null : trackSelector.getCurrentMappedTrackInfo();
        for (int r = 0; info != null && r < info.getRendererCount(); r++) {
            TrackSelection selection = player.getCurrentTrackSelections().get(r);
            if (info.getRendererType(r) != trackType || selection == null) {
                continue;
            }
            int g = info.getTrackGroups(r).indexOf(selection.getTrackGroup());
            return trackId(selection.getSelectedFormat(), r, g, selection.getSelectedIndexInTrackGroup());
        }
        return null;
    }

    /** Has the player play the stream's track of that type with the id; a null id turns that type off. False for an unknown id. */
    boolean playTrack(int trackType, String id) {
        MappingTrackSelector.MappedTrackInfo info = player == null ? null : trackSelector.getCurrentMappedTrackInfo();
        for (int r = 0; info != null && r < info.getRendererCount(); r++) {
            if (info.getRendererType(r) != trackType) {
                continue;
            }
            if (id == null) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(r, true));
                return true;
            }
            TrackGroupArray groups = info.getTrackGroups(r);
            for (int g = 0; g < groups.length; g++) {
                for (int t = 0; t < groups.get(g).length; t++) {
                    if (id.equals(trackId(groups.get(g).getFormat(t), r, g, t))) {
                        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(r, false)
                                .setSelectionOverride(r, groups, new DefaultTrackSelector.SelectionOverride(g, t)));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The manifest's id of the track, else its place in the player's track mapping. */
    private static String trackId(Format format, int renderer, int group, int track) {
        return format.id != null ? format.id : renderer + "." + group + "." + track;
    }

    void setVolume(double level) {
        double clamped = Math.max(0, Math.min(1, level));
        if (clamped != volume) {
            volume = clamped;
            if (player != null && !mute) {
                player.setVolume((float) volume);
            }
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
            if (player != null) {
                player.setVolume(mute ? 0f : (float) volume);
            }
            for (StatusListener listener : listeners) {
                listener.onVolumeChanged();
            }
        }
    }

    boolean isMute() {
        return mute;
    }

    private boolean hasMedia() {
        return runningApplicationId != null && mediaInfo != null && player != null
                && playerState != MediaStatus.PLAYER_STATE_IDLE;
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
