package com.lanvonex.mobile.cast;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.JsonSyntaxException;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.ShiftedChannel;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.WatchUrl;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.player.api.StreamingListener;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.GsonProvider;
import com.google.gson.Gson;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.cast.listeners.CastView;
import com.lanvonex.mobile.cast2.MediaEventMapper;
import com.lanvonex.mobile.models.CastMetaData;
import com.lanvonex.mobile.models.ChromecastResponse;
import com.lanvonex.mobile.models.settopbox.MediaEvent;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to manage high level communication with chromecast.
 */
public class CastHelper extends BaseCastPlayer implements com.google.android.gms.cast.framework.SessionManagerListener<com.google.android.gms.cast.framework.Session> {
    private static final String TAG = "c";

    /**
     * A copy-on-write set: each loop below iterates a snapshot, so a view that adds or removes
     * itself inside a callback does not disturb the loop. The set semantics also make add return
     * false for a listener already present, which addListener relies on to resync only once.
     */
    private final Set<CastView> listeners = new CopyOnWriteArraySet<>();

    private final Context context;
    private final Gson jsonMapper;
    private final AppConfig castSupport;
    private final StreamController watchUrlService;
    private final Tracker settings;
    private final ResourceProvider castUrlValidator;
    private final DelayedRunner delayedExecutor;
    private final MediaEventMapper streamInfoMapper;
    private final ChannelData.Builder streamRequestSource;
    private final CastContextProvider castContextProvider;

    /**
     * Throttle for updateLiveShowMetadata: true for one second after each update attempt, during
     * which further live-show changes are ignored.
     */
    private boolean metadataUpdating = false;
    /**
     * True from the moment a load request is sent until its result arrives; while true,
     * notifyFinished and notifyError return early, so idle statuses produced by replacing the old
     * media do not end the new stream.
     */
    private boolean mediaLoading = false;
    /**
     * Set by the receiver's ads_load message and cleared by ads_stream_restore or error_occurred;
     * syncStreamInfo skips work while it is true and isCasting reports it.
     */
    private boolean adsPlaying = false;

    /**
     * Tri-state: null when nothing is loading or playback was stopped, otherwise the autoplay flag
     * of the last load request; a receiver error sets it to false rather than null.
     * isSubtitleEnabled returns this value as is.
     */
    private Boolean pendingPlayState = null;

    /**
     * Added to the CastSession in onSessionStarted and removed in onSessionEnded, so these
     * callbacks fire only while a session is attached.
     */
    com.google.android.gms.cast.Cast.Listener castCallback = new com.google.android.gms.cast.Cast.Listener() {
        @Override
        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
            super.onApplicationMetadataChanged(applicationMetadata);
            syncStreamInfo();
        }

        @Override
        public void onApplicationDisconnected(int statusCode) {
            super.onApplicationDisconnected(statusCode);
            // Passing true stops remote playback, saves position and track choices, and also tells
            // the watch URL service to stop the current stream before the views hear of the
            // disconnect.
            setMuted(true);
            for (CastView mListener : listeners) {
                mListener.onDisconnected();
            }
        }

        @Override
        public void onVolumeChanged() {
            super.onVolumeChanged();
            AppLog.logDebug(TAG, "Chromecast system volume changed");
        }
    };

    /**
     * Registered on the session's RemoteMediaClient in onSessionStarted and unregistered in
     * onSessionEnding; both callbacks funnel into the shared status and metadata handlers.
     */
    com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback mediaCallback = new com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();
            // Every remote status change, including those caused by this class's own load, play,
            // pause and stop calls, is routed through this handler.
            onRemoteMediaPlayerStatusUpdated();
        }

        @Override
        public void onMetadataUpdated() {
            syncStreamInfo();
        }
    };

    com.google.android.gms.cast.Cast.MessageReceivedCallback messageCallback = new com.google.android.gms.cast.Cast.MessageReceivedCallback() {
        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
            // Messages on other namespaces are ignored; the same namespace string is used for
            // sending in sendMessage and for registration and removal in the session callbacks.
            if (!namespace.equals("urn:x-cast:com.lanvonex.cast.media")) {
                return;
            }
            // Gson returns null for an empty message, which is logged and dropped; a parsed
            // response goes to handleResponse together with the raw text for logging.
            ChromecastResponse response = jsonMapper.fromJson(message, ChromecastResponse.class);
            if (response == null) {
                AppLog.logDebug(TAG, "Unknown chromecast message: " + message);
                return;
            }
            handleResponse(response, message);
        }
    };

    public CastHelper(Context context,
                      StreamController watchUrlService,
                      SessionStore sessionStore,
                      Tracker settings,
                      GsonProvider gsonProvider,
                      AppConfig castSupport,
                      AppPreferences appPrefs,
                      ProgramProvider programProvider,
                      ResourceProvider castUrlValidator,
                      DelayedRunner delayedExecutor,
                      MediaEventMapper streamInfoMapper,
                      ChannelData.Builder streamRequestSource,
                      CastContextProvider castContextProvider) {

        // The base class receives the timeshift settings taken from the preferences at
        // construction time, together with the session store, program provider and channel data
        // builder.
        super(sessionStore, appPrefs.consumeTimeshiftSettings(), programProvider, streamRequestSource);

        this.watchUrlService = watchUrlService;
        this.settings = settings;
        // The application context is kept instead of the one passed in, so an Activity given to
        // the constructor is not retained; requestTrackInfos uses it only for the main looper.
        this.context = context.getApplicationContext();
        this.jsonMapper = gsonProvider.getJsonConverter();
        this.castSupport = castSupport;
        this.castUrlValidator = castUrlValidator;
        this.delayedExecutor = delayedExecutor;
        this.streamInfoMapper = streamInfoMapper;
        this.streamRequestSource = streamRequestSource;
        this.castContextProvider = castContextProvider;

        AppLog.logDebug(TAG, "Initializing CastHelper");

        // Registration runs after every field is assigned, so a session callback arriving right
        // away sees a fully initialized helper.
        registerSessionListener();
    }


    /**
     * Connected means Cast support is enabled, a current CastSession reports connected, and it has
     * a RemoteMediaClient; sendMessage and updateLiveShowMetadata depend on this check.
     */
    boolean isConnected() {
        if (!castSupport.isCastSupported()) {
            return false;
        }
        com.google.android.gms.cast.framework.CastSession session = getCastSession();
        return session != null && session.isConnected() && session.getRemoteMediaClient() != null;
    }

    /**
     * Does nothing when Cast support is off; otherwise the Play Services resolution dialog is
     * shown only for a non-zero availability status that the user can resolve, with request code
     * 0.
     */
    public void checkPlayServices(Activity activity) {
        if (!castSupport.isCastSupported()) {
            return;
        }
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (status != 0 && api.isUserResolvableError(status)) {
            api.showErrorDialogFragment(activity, status, 0);
        }
    }

    /*
     * API used by CastListener implementations
     */

    public final void addListener(final CastView listener) {
        // The add call returns false for a listener already registered, so the resync and log
        // happen only once per new view; the resync pushes the stream already on the receiver to
        // the newly added view.
        if (listener != null && listeners.add(listener)) {
            syncStreamInfo();
            AppLog.logDebug(TAG, "Successfully added the new CastListener: " + listener);
        }
    }

    /**
     * Removing a view that was never added is a silent no-op.
     */
    public final void removeListener(final CastView listener) {
        if (listener != null && listeners.remove(listener)) {
            AppLog.logDebug(TAG, "Successfully removed the existing CastListener: " + listener);
        }
    }


    /**
     * Returns null when Cast support is off or no session has a device, so callers must handle a
     * missing name.
     */
    public String getDeviceName() {
        if (!castSupport.isCastSupported()) {
            return null;
        }
        CastDevice d = getCastDevice();
        return d == null ? null : d.getFriendlyName();
    }

    /*
     * Public interface
     */

    public void onLiveShowChanged() {
        updateLiveShowMetadata();
    }

    /**
     * While the remote player is active this is the live remote position; otherwise it is the
     * position saved by stopPlayback when the last stream stopped.
     */
    @Override
    public long getStartPosition() {
        return isRemotePlayerActive() ? getPosition() : startPosition;
    }

    /**
     * Same pattern as getStartPosition: the remote audio track state while active, otherwise
     * pendingTrackIndex as saved by stopPlayback.
     */
    @Override
    public int getBitrate() {
        return isRemotePlayerActive() ? getTrackState(C.TRACK_TYPE_AUDIO) : pendingTrackIndex;
    }

    /**
     * Same pattern again: the enabled subtitle language from the remote player while active,
     * otherwise selectedLanguage as saved by stopPlayback.
     */
    @Override
    public String getStreamUrl() {
        return isRemotePlayerActive() ? getEnabledSubtitleLanguage() : selectedLanguage;
    }

    public void requestAudioTracks() {
        // Requires a media session on the receiver; the reply arrives asynchronously as a
        // get_audio_track_infos message and is handled in handleResponse.
        if (!isRemoteLoaded()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // The message type string must match the case label in handleResponse that processes
            // the receiver's answer.
            json.put("type", "get_audio_track_infos");
            sendMessage(json.toString());
        } catch (JSONException e) {
            AppLog.logDebug(TAG, "Problem requesting audio tracks");
        }
    }

    public void requestSubtitleTracks() {
        // Mirrors requestAudioTracks; the answer comes back as get_subtitle_track_infos.
        if (!isRemoteLoaded()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", "get_subtitle_track_infos");
            sendMessage(json.toString());
        } catch (JSONException e) {
            AppLog.logDebug(TAG, "Problem requesting subtitle tracks");
        }
    }

    /**
     * Parses what the receiver is playing without touching the cached streamInfo or notifying
     * anyone; null when there is no client, the player is idle, or the media carries no usable
     * custom data.
     */
    public StreamInfo getStreamInfo() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || client.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            return null;
        }
        MediaInfo info = client.getMediaInfo();
        return info == null ? null : parseStreamInfo(info);
    }

    /**
     * Reconciles the cached stream with the receiver. It is called when a view is added, when
     * application or media metadata changes, and when joining a receiver app that was already
     * running.
     */
    public void syncStreamInfo() {
        if (!castSupport.isCastSupported()) {
            return;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || client.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            return;
        }
        // While an ad plays the receiver's media info describes the ad, so nothing is synced until
        // ads_stream_restore or an error clears the flag.
        if (adsPlaying) {
            return;
        }
        // A non-idle player without media info is reported to the views as stopped.
        MediaInfo info = client.getMediaInfo();
        if (info == null) {
            notifyStreamError();
        } else {
            for (StreamingListener listener : castListeners) {
                listener.onStreamStarted();
            }
            // Each sync asks the receiver for fresh audio and subtitle track lists, even when the
            // stream turns out to be unchanged.
            requestTrackInfos();

            StreamInfo streamInfo = parseStreamInfo(info);
            // A null parse always counts as a change: with streamInfo null the condition is true
            // at once, so the cache is cleared and showStream(null) reaches the views. Otherwise
            // views are told only when isSameStream finds a different item.
            if (streamInfo == null || !isSameStream(streamInfo, this.streamInfo)) {
                this.streamInfo = streamInfo;
                notifyStreamChanged(streamInfo);
            }
        }
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean isSameStream(StreamInfo newStream, StreamInfo oldStream) {
        // Two missing streams, or two streams both without content, count as the same; exactly one
        // missing counts as different.
        if (newStream == null && oldStream == null) {
            return true;
        }
        if (newStream == null || oldStream == null) {
            return false;
        }

        StreamContent newStreamContent = newStream.getStreamContent();
        StreamContent oldStreamContent = oldStream.getStreamContent();

        if (newStreamContent == null && oldStreamContent == null) {
            return true;
        }

        if (newStreamContent == null || oldStreamContent == null) {
            return false;
        }

        // Different content types are never the same stream, so the switch below compares only
        // items of one type.
        if (newStreamContent.getStreamContentType() != oldStreamContent.getStreamContentType()) {
            return false;
        }

        // Identity per type: LIVE and TIMESHIFT by channel cid, RECALL by program id, RECORDING by
        // recording id, AVOD by brand title, title and subtitle together; a missing item on either
        // side means different.
        switch (newStreamContent.getStreamContentType()) {
            case LIVE:
            case TIMESHIFT:
                Channel newChannel = newStreamContent.getChannel();
                Channel oldChannel = oldStreamContent.getChannel();
                if (newChannel == null || oldChannel == null || !newChannel.getCid().equals(oldChannel.getCid())) {
                    return false;
                }
                break;
            case RECALL:
                ProgramInfo newProgram = (ProgramInfo) newStreamContent.getStreamContentObject();
                ProgramInfo oldProgram = (ProgramInfo) oldStreamContent.getStreamContentObject();
                if (newProgram == null || oldProgram == null || newProgram.getProgramId() != oldProgram.getProgramId()) {
                    return false;
                }
                break;
            case RECORDING:
                RecordingInfo newRecording = (RecordingInfo) newStreamContent.getStreamContentObject();
                RecordingInfo oldRecording = (RecordingInfo) oldStreamContent.getStreamContentObject();
                if (newRecording == null || oldRecording == null || newRecording.getId() != oldRecording.getId()) {
                    return false;
                }
                break;
            case AVOD:
                AvodVideo newAvod = (AvodVideo) newStreamContent.getStreamContentObject();
                AvodVideo oldAvod = (AvodVideo) oldStreamContent.getStreamContentObject();
                // EqualsBuilder compares each pair with equals and treats two nulls as equal, so
                // two videos with the same title and both subtitles null match.
                if (newAvod == null || oldAvod == null || !new org.apache.commons.lang3.builder.EqualsBuilder()
                        .append(newAvod.getBrandTitle(), oldAvod.getBrandTitle())
                        .append(newAvod.getTitle(), oldAvod.getTitle())
                        .append(newAvod.getSubtitle(), oldAvod.getSubtitle())
                        .isEquals()) {
                    return false;
                }
                break;
            default:
                // For any other type, the streams match when their content strings are equal or
                // when both carry the same non-null cid; the type check repeated here already
                // passed above.
                if (newStream.getStreamContent().toString().equals(oldStream.getStreamContent().toString()) ||
                        (newStream.getCid() != null && oldStream.getCid() != null && newStream.getCid().equals(oldStream.getCid()) &&
                                newStream.getStreamContent().getStreamContentType() == oldStream.getStreamContent().getStreamContentType())) {
                    return true;
                } else {
                    return false;
                }
        }
        return true;
    }


    @Override
    public void startStream(final StreamInfo streamInfo, boolean autoPlay, final boolean updateView) {
        // -1 is the no-offset marker: castRecording, castRecall and castAvod then fall back to
        // their own start positions.
        startStreamAt(streamInfo, autoPlay, updateView, -1);
    }

    @Override
    public void startStreamAt(final StreamInfo streamInfo, boolean autoPlay, final boolean updateView, long startTimeInMs) {
        // A null request is ignored, and a request equal to the cached stream by StreamInfo.equals
        // is a no-op, so repeated taps do not reload the receiver.
        if (streamInfo == null) {
            return;
        }

        if (streamInfo.equals(this.streamInfo)) {
            return;
        }

        // One-shot offset: the recording, recall and AVOD paths use it for the load position and
        // custom data, then reset it to -1; the timeshift and live paths leave it untouched.
        this.timeshiftOffset = startTimeInMs;

        // Stopping first saves the old stream's progress and tells the service to stop it; because
        // stopPlayback clears streamInfo, the new stream has to be assigned after this call.
        setMuted(true);
        this.streamInfo = streamInfo;
        // The timeshift settings are chosen for the new stream before casting, since the timeshift
        // paths read them while building media info.
        timeshiftSettings = getTimeshiftSettings(streamInfo);
        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread. The task reads the streamInfo field when it runs, so a second start before then
        // casts only the newer stream.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                castStream(CastHelper.this.streamInfo, updateView);
            }
        });

        // An empty list resets the callback that ads_info_update fills with ad cue points, so
        // listeners drop any list left from the previous stream.
        for (StreamingListener listener : castListeners) {
            listener.onAvailableSpeeds(Collections.emptyList());
        }
    }

    @Override
    public void setMuted(boolean stop) {
        stopPlayback(stop, getRemoteMediaClient());
    }

    private void stopPlayback(boolean stop, com.google.android.gms.cast.framework.media.RemoteMediaClient client) {
        stopPlayback(stop, true, client);
    }

    /**
     * Order matters here: progress is reported first, using the remote position while it is still
     * active, then position and track choices are captured for the getters above, and only then is
     * the remote stopped and the cache cleared.
     */
    private void stopPlayback(boolean stop, boolean stopRemote, com.google.android.gms.cast.framework.media.RemoteMediaClient client) {
        if (client == null) {
            return;
        }

        AppLog.logDebug(TAG, "stop: " + Boolean.toString(stop));
        // Reports progress for the stream that is about to stop; getStartPosition still returns
        // the live remote position at this point because the remote has not been stopped yet.
        watchUrlService.updateProgressPosition(streamInfo, getStartPosition(), false);

        // Captured before client.stop(), after which the remote player goes idle and these values
        // could no longer be read from it.
        startPosition = getPosition();
        pendingTrackIndex = getTrackState(C.TRACK_TYPE_AUDIO);
        selectedLanguage = getEnabledSubtitleLanguage();
        pendingPlayState = null;

        // With stopRemote false the remote media keeps playing and only the local state is reset
        // and listeners are told.
        if (stopRemote) {
            client.stop();
        }

        notifyStopped();

        // Only a real stop releases the stream through the watch URL service; it needs streamInfo,
        // so it runs before the field is cleared below.
        if (stop && streamInfo != null) {
            watchUrlService.stopStream(streamInfo);
        }

        // Clearing the cache lets startStreamAt reload the same stream later and makes
        // notifyFinished and notifyError return early for this one.
        streamInfo = null;
    }

    public void showIdleScreen() {
        // Playback is stopped before asking the receiver to show its idle screen; the message is
        // only sent while a session is connected.
        setMuted(true);
        JSONObject json = new JSONObject();
        try {
            json.put("type", "idle_screen");
            json.put("display", true);
            sendMessage(json.toString());

        } catch (JSONException e) {
            // ignore
        }
    }


    private com.google.android.gms.cast.framework.SessionManager getSessionManager() {
        return castContextProvider.getSessionManager();
    }

    /**
     * Each accessor in this chain returns null when the previous link is missing, and callers
     * treat null as not casting.
     */
    private com.google.android.gms.cast.framework.CastSession getCastSession() {
        com.google.android.gms.cast.framework.SessionManager sessionManager = getSessionManager();
        if (sessionManager == null) {
            return null;
        }
        return sessionManager.getCurrentCastSession();
    }

    private com.google.android.gms.cast.framework.media.RemoteMediaClient getRemoteMediaClient() {
        com.google.android.gms.cast.framework.CastSession castSession = getCastSession();
        if (castSession == null) {
            return null;
        }
        return castSession.getRemoteMediaClient();
    }

    /**
     * Reports only the ad flag: true between the receiver's ads_load and a later
     * ads_stream_restore or error_occurred message.
     */
    @Override
    public boolean isCasting() {
        return adsPlaying;
    }

    @Override
    public boolean isStreaming() {
        return isRemotePlayerActive();
    }

    private CastDevice getCastDevice() {
        com.google.android.gms.cast.framework.CastSession session = getCastSession();
        return session == null ? null : session.getCastDevice();
    }

    private MediaStatus getMediaStatus() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        return client == null ? null : client.getMediaStatus();
    }

    /**
     * Without a media status the player state is UNKNOWN, the idle reason NONE, the media info
     * null and the stream type NONE, so callers compare against constants without null checks.
     */
    private int getPlayerState() {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return MediaStatus.PLAYER_STATE_UNKNOWN;
        } else {
            return mediaStatus.getPlayerState();
        }
    }

    private int getIdleReason() {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return com.google.android.gms.cast.MediaStatus.IDLE_REASON_NONE;
        } else {
            return mediaStatus.getIdleReason();
        }
    }

    private MediaInfo getMediaInfo() {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return null;
        } else {
            return mediaStatus.getMediaInfo();
        }
    }

    /**
     * updateLiveShowMetadata uses this to act only while the receiver holds a live stream.
     */
    private int getRemoteStreamType() {
        MediaInfo mediaInfo = getMediaInfo();
        if (mediaInfo == null) {
            return MediaInfo.STREAM_TYPE_NONE;
        } else {
            return mediaInfo.getStreamType();
        }
    }

    /*
    Listen our class to chromecast events
     */

    private void registerSessionListener() {
        if (!castSupport.isCastSupported()) {
            return;
        }
        addSessionManagerListener(this);
    }

    /**
     * The listener type is the generic Session, so the callbacks can receive non-Cast sessions;
     * each handler below checks for CastSession first.
     */
    private void addSessionManagerListener(com.google.android.gms.cast.framework.SessionManagerListener<com.google.android.gms.cast.framework.Session> listener) {
        if (!castSupport.isCastSupported()) {
            return;
        }
        // Without a session manager no callbacks are registered and the helper never reacts to
        // sessions; nothing retries the registration later.
        com.google.android.gms.cast.framework.SessionManager sessionManager = getSessionManager();
        if (sessionManager == null) {
            return;
        }
        sessionManager.addSessionManagerListener(listener);
        AppLog.logDebug(TAG, "addSessionManagerListener: " + listener);
    }

    /*
     * Stream
     */

    private void castStream(StreamInfo streamInfo, boolean updateView) {
        // Runs on the posted task from startStreamAt with the stream cached at that time; a null
        // stream or missing content ends the attempt silently.
        if (streamInfo == null) {
            return;
        }

        final StreamContent streamContent = streamInfo.getStreamContent();
        if (streamContent == null) {
            return;
        }

        // A watch URL is selected for the current bitrate in every case, even when the stream has
        // its own cast URL.
        WatchUrl watchUrl = watchUrlService.selectWatchUrl(streamInfo, bitrate);
        // Both choices key on the cast URL being empty, so the license URL always comes from the
        // same source as the playback URL: both from the selected watch URL, or both from the
        // stream's cast fields.
        String castUrl = castUrlValidator.isEmpty(streamInfo.getCastUrl()) ? watchUrl.getUrl() : streamInfo.getCastUrl();
        String castLicenseUrl = castUrlValidator.isEmpty(streamInfo.getCastUrl()) ? watchUrl.getLicenseUrl() : streamInfo.getCastLicenseUrl();
        // Only the stream's ad info can supply a VAST URL; the timeshift path below takes no ad
        // URL.
        String castAdUrl = streamInfo.getAdInfo() != null ? streamInfo.getAdInfo().getCastVastUrl() : null;

        // The content type picks the builder and load variant; an unknown type loads nothing.
        switch (streamContent.getStreamContentType()) {
            case LIVE:
                // Live channels are wrapped into ChannelData by the builder before the media info
                // is built.
                ChannelData channelData = streamRequestSource.build((Channel) streamContent.getStreamContentObject());
                castLive(channelData, streamInfo, castUrl, castLicenseUrl, castAdUrl);
                break;
            case TIMESHIFT:
                ShiftedChannel shifted = (ShiftedChannel) streamContent.getStreamContentObject();
                castTimeshift(shifted, streamInfo, castUrl, castLicenseUrl);
                break;
            case RECALL:
                ProgramInfo program = (ProgramInfo) streamContent.getStreamContentObject();
                castRecall(program, streamInfo, updateView, castUrl, castLicenseUrl, castAdUrl);
                break;
            case RECORDING:
                RecordingInfo recording = (RecordingInfo) streamContent.getStreamContentObject();
                castRecording(recording, streamInfo, updateView, castUrl, castLicenseUrl, castAdUrl);
                break;
            case AVOD:
                AvodVideo avod = (AvodVideo) streamContent.getStreamContentObject();
                castAvod(avod, streamInfo, updateView, castUrl, castLicenseUrl, castAdUrl);
                break;
            default:
                break;
        }
    }

    /*
    Change metadata when playing a channel
     */

    private void updateLiveShowMetadata() {
        // Refreshes the receiver's title, subtitle and image when the live programme changes,
        // without reloading the stream. It needs Cast support, a connection, a cached stream and a
        // live stream type on the receiver.
        AppLog.logDebug(TAG, "onLiveShowChanged");
        if (!castSupport.isCastSupported() || !isConnected()) {
            return;
        }
        if (streamInfo == null || getRemoteStreamType() != MediaInfo.STREAM_TYPE_LIVE) {
            return;
        }
        // A second call within the one-second window is dropped entirely, not queued.
        if (metadataUpdating) {
            return;
        }

        // The flag is cleared by the timer rather than at the end of the method, so even the early
        // returns below keep the one-second window.
        metadataUpdating = true;
        // make sure that metadataUpdating is reverted to false
        delayedExecutor.schedule(1000L, new DelayedRunner.Callback() {
            @Override
            public void onTimeout() {
                metadataUpdating = false;
            }
        });

        // The media info is rebuilt with the current watch URL only to produce new metadata and
        // custom data; nothing is loaded and no ad URL is passed.
        WatchUrl watchUrl = watchUrlService.selectWatchUrl(streamInfo, bitrate);
        MediaInfo oldMediaInfo = getMediaInfo();
        // The channel data comes from the inherited channels map keyed by the cached stream's cid.
        ChannelData channelData = channels.get(streamInfo.getCid());
        MediaInfo mediaInfo = buildLiveMediaInfo(channelData, streamInfo, watchUrl.getUrl(), watchUrl.getLicenseUrl(), null);

        CastMetaData oldMetaData = null;
        // The receiver's current custom data is parsed back into CastMetaData so the programme it
        // shows can be compared with the new one.
        if (oldMediaInfo != null && oldMediaInfo.getCustomData() != null) {
            oldMetaData = jsonMapper.fromJson(oldMediaInfo.getCustomData().toString(), CastMetaData.class);
        }
        CastMetaData newMetaData = jsonMapper.fromJson(mediaInfo.getCustomData().toString(), CastMetaData.class);
        if (newMetaData != null && newMetaData.getProgram() != null) {
            // Example: old programme id A and new id A skips the update; new id B, or an old
            // programme with no id, sends the update_media_info message. Without a new programme
            // nothing is sent.
            if (oldMetaData != null &&
                    oldMetaData.getProgram() != null &&
                    oldMetaData.getProgram().getId() != null &&
                    oldMetaData.getProgram().getId().equals(newMetaData.getProgram().getId())) {
                AppLog.logDebug(TAG, "Cast metadata up to date, skip updating receiver");
                return;
            }
            AppLog.logDebug(TAG, "Update cast metadata: " + streamInfo.getCid());
            // The receiver gets only metadata and custom data; the stream URL and position stay as
            // they are.
            JSONObject json = new JSONObject();
            try {
                json.put("type", "update_media_info");
                json.put("metadata", mediaInfo.getMetadata().toJson());
                json.put("customData", mediaInfo.getCustomData());
                sendMessage(json.toString());

            } catch (JSONException e) {
                // ignore
            }

        } else {
            AppLog.logDebug(TAG, "No new cast metadata, skip updating receiver");
        }
    }

    private void castLive(ChannelData channelData, StreamInfo info, String playbackUrl, String licenseUrl, String adUrl) {
        // The URL is cleared on the StreamInfo itself, which is the same object cached as
        // streamInfo, before the media info is built.
        info.setUrl(null);
        MediaInfo mediaInfo = buildLiveMediaInfo(channelData, info, playbackUrl, licenseUrl, adUrl);

        // Live media always loads with autoplay at position 0; startStreamAt's autoPlay argument
        // does not reach this path.
        loadMedia(mediaInfo, true);
    }

    private void castTimeshift(ShiftedChannel shiftedChannel, StreamInfo info, String playbackUrl, String licenseUrl) {
        info.setUrl(null);
        // The same seconds value goes into the custom data and is passed as the load position.
        long timeshiftOffsetSeconds = getTimeshiftOffsetSeconds(shiftedChannel);
        final MediaInfo mediaInfo = buildTimeshiftMediaInfo(shiftedChannel, info, playbackUrl, licenseUrl, timeshiftOffsetSeconds);

        loadMediaAtPosition(mediaInfo, timeshiftOffsetSeconds, true);
    }

    private void castRecording(RecordingInfo recording, StreamInfo info, boolean autoPlay, String playbackUrl, String licenseUrl, String adUrl) {
        MediaInfo mediaInfo = buildRecordingMediaInfo(recording, info, playbackUrl, licenseUrl, adUrl);

        // The saved recording position is read before any offset is consumed, but it is only used
        // when no explicit offset was given.
        long startMs = recording.getRecordingPositionInMillis();
        // Precedence: explicit offset, else saved position plus pre-padding, else pre-padding
        // alone. Example: saved 120000 ms with 60000 ms padding loads at 180000 ms; no saved
        // position loads at 60000 ms.
        if (timeshiftOffset != -1) {
            loadMediaAtPosition(mediaInfo, timeshiftOffset, autoPlay);
            timeshiftOffset = -1;
        } else if (startMs != 0) {
            startMs += getPrePaddingMs(info);
            loadMediaAtPosition(mediaInfo, startMs, autoPlay);
        } else {
            // A saved position of 0 counts as never watched, so playback starts just after the
            // pre-padding.
            loadMediaAtPosition(mediaInfo, getPrePaddingMs(info), autoPlay);
        }
    }

    private void castRecall(ProgramInfo recall, StreamInfo info, boolean autoPlay, String playbackUrl, String licenseUrl, String adUrl) {
        MediaInfo mediaInfo = buildRecallMediaInfo(recall, info, playbackUrl, licenseUrl, adUrl);

        // Recall has no saved position: an explicit offset wins and is then consumed, otherwise
        // playback starts after the pre-padding.
        if (timeshiftOffset != -1) {
            loadMediaAtPosition(mediaInfo, timeshiftOffset, autoPlay);
            timeshiftOffset = -1;
        } else {
            long startMs = getPrePaddingMs(info);
            loadMediaAtPosition(mediaInfo, startMs, autoPlay);
        }
    }

    private void castAvod(AvodVideo avod, StreamInfo info, boolean autoPlay, String playbackUrl, String licenseUrl, String adUrl) {
        MediaInfo mediaInfo = buildAvodMediaInfo(avod, info, playbackUrl, licenseUrl, adUrl);

        // Same precedence as recall; the updateView flag from startStreamAt arrives here as
        // autoPlay.
        if (timeshiftOffset != -1) {
            loadMediaAtPosition(mediaInfo, timeshiftOffset, autoPlay);
            timeshiftOffset = -1;
        } else {
            long startMs = getPrePaddingMs(info);
            loadMediaAtPosition(mediaInfo, startMs, autoPlay);
        }
    }

    /*
    Media info creation
     */

    private MediaInfo buildTimeshiftMediaInfo(ShiftedChannel shiftedChannel, StreamInfo streamInfo, String playbackUrl, String licenseUrl, long timeshiftOffsetSeconds) {
        // The metadata stays empty when no guide is loaded; with a guide it shows the current
        // programme on the shifted channel, or just the channel title when the guide has no valid
        // programme.
        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);

        if (powerGuide != null) {
            ProgramInfo liveShow = powerGuide.getNow(shiftedChannel.getChannel().getCid());
            // Comparing against the guide's invalid-programme constant, rather than null, decides
            // between programme details and the channel title.
            if (!PowerGuide.INVALID_PROGRAM_INFO.equals(liveShow)) {
                metaData.putString(MediaMetadata.KEY_TITLE, liveShow.getTitle());
                metaData.putString(MediaMetadata.KEY_SUBTITLE, liveShow.getEpisodeTitle());
                String imageUrl = liveShow.getDetailImageUrl(imageBaseUrl, "320x180");
                if (!StringUtils.isEmpty(imageUrl)) {
                    metaData.addImage(new WebImage(Uri.parse(imageUrl)));
                }
            } else {
                metaData.putString(MediaMetadata.KEY_TITLE, shiftedChannel.getChannel().getTitle());
            }
        }

        // The custom data receives the guide, URLs, image base URL and the offset in seconds; the
        // receiver's copy is what updateLiveShowMetadata and parseStreamInfo read back.
        JSONObject data = buildTimeshiftMetaData(streamInfo, shiftedChannel,
                powerGuide, playbackUrl, licenseUrl, imageBaseUrl, timeshiftOffsetSeconds).toJson(jsonMapper);

        // Timeshift is loaded as a live stream type, so updateLiveShowMetadata treats it like a
        // live channel on the receiver.
        return new MediaInfo.Builder(playbackUrl)
                .setContentType(streamInfo.getMimeType())
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(metaData)
                .setCustomData(data)
                .build();
    }

    /**
     * Shared by castLive and updateLiveShowMetadata, so both produce the same metadata and custom
     * data layout for a channel.
     */
    MediaInfo buildLiveMediaInfo(ChannelData channelData, StreamInfo streamInfo, String playbackUrl, String licenseUrl, String adUrl) {
        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);

        if (powerGuide != null) {
            ProgramInfo liveShow = powerGuide.getNow(channelData.getCid());
            if (!PowerGuide.INVALID_PROGRAM_INFO.equals(liveShow)) {
                metaData.putString(MediaMetadata.KEY_TITLE, liveShow.getTitle());
                metaData.putString(MediaMetadata.KEY_SUBTITLE, liveShow.getEpisodeTitle());
                String imageUrl = liveShow.getDetailImageUrl(imageBaseUrl, "320x180");
                if (!StringUtils.isEmpty(imageUrl)) {
                    metaData.addImage(new WebImage(Uri.parse(imageUrl)));
                }
            } else {
                // Without a valid current programme the channel's display title becomes the title,
                // with no subtitle or image.
                metaData.putString(MediaMetadata.KEY_TITLE, channelData.getDisplayTitle());
            }
        }

        JSONObject data = buildLiveMetaData(streamInfo, channelData, powerGuide, playbackUrl, licenseUrl, adUrl, imageBaseUrl)
                .toJson(jsonMapper);

        return new MediaInfo.Builder(playbackUrl)
                .setContentType(streamInfo.getMimeType())
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(metaData)
                .setCustomData(data)
                .build();
    }

    /**
     * Recording, recall and AVOD metadata come straight from the item, with a 320x180 image only
     * when the URL is non-empty, and load as buffered streams.
     */
    MediaInfo buildRecordingMediaInfo(RecordingInfo recording, StreamInfo streamInfo, String playbackUrl, String licenseUrl, String adUrl) {
        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        metaData.putString(MediaMetadata.KEY_TITLE, recording.getTitle());
        metaData.putString(MediaMetadata.KEY_SUBTITLE, recording.getEpisodeTitle());
        String imageUrl = recording.getDetailImageUrl(imageBaseUrl, "320x180");
        if (!StringUtils.isEmpty(imageUrl)) {
            metaData.addImage(new WebImage(Uri.parse(imageUrl)));
        }

        // The custom data includes the channel map and the current one-shot offset, which the cast
        // methods reset only after this call.
        JSONObject data = buildRecordingMetaData(streamInfo, recording,
                playbackUrl, licenseUrl, adUrl, channels, timeshiftOffset).toJson(jsonMapper);

        return new MediaInfo.Builder(playbackUrl)
                .setContentType(streamInfo.getMimeType())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metaData)
                .setCustomData(data)
                .build();
    }

    /**
     * Same layout as recordings, with the recall programme as the source of title, episode title
     * and image.
     */
    MediaInfo buildRecallMediaInfo(ProgramInfo recall, StreamInfo streamInfo, String playbackUrl, String licenseUrl, String adUrl) {
        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        metaData.putString(MediaMetadata.KEY_TITLE, recall.getTitle());
        metaData.putString(MediaMetadata.KEY_SUBTITLE, recall.getEpisodeTitle());
        String imageUrl = recall.getDetailImageUrl(imageBaseUrl, "320x180");
        if (!StringUtils.isEmpty(imageUrl)) {
            metaData.addImage(new WebImage(Uri.parse(imageUrl)));
        }

        JSONObject data = buildRecallMetaData(streamInfo, recall,
                playbackUrl, licenseUrl, adUrl, channels, timeshiftOffset).toJson(jsonMapper);

        return new MediaInfo.Builder(playbackUrl)
                .setContentType(streamInfo.getMimeType())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metaData)
                .setCustomData(data)
                .build();
    }

    /**
     * AVOD custom data carries no channel map, unlike recordings and recalls.
     */
    MediaInfo buildAvodMediaInfo(AvodVideo avod, StreamInfo streamInfo, String playbackUrl, String licenseUrl, String adUrl) {
        MediaMetadata metaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        metaData.putString(MediaMetadata.KEY_TITLE, avod.getTitle());
        metaData.putString(MediaMetadata.KEY_SUBTITLE, avod.getSubtitle());
        String imageUrl = avod.getDetailImageUrl(imageBaseUrl, "320x180");
        if (!StringUtils.isEmpty(imageUrl)) {
            metaData.addImage(new WebImage(Uri.parse(imageUrl)));
        }

        JSONObject data = buildAvodMetaData(streamInfo, avod,
                playbackUrl, licenseUrl, adUrl, timeshiftOffset).toJson(jsonMapper);

        return new MediaInfo.Builder(playbackUrl)
                .setContentType(streamInfo.getMimeType())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metaData)
                .setCustomData(data)
                .build();
    }

    /*
     * Interface implementation
     */

    @Override
    public void pause() {
        // Without a client the call is ignored and listeners are not told anything.
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return;
        }
        client.pause();
        // notifyPaused() will be called from onRemoteMediaPlayerStatusUpdated()
    }

    @Override
    public void play() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return;
        }
        // Views learn of the change only when the receiver reports the new state back through the
        // status callback.
        client.play();
        // notifyPlaying() will be called from onRemoteMediaPlayerStatusUpdated()
    }

    @Override
    public long getPosition() {
        // Without a client this fixed large negative value is returned, and stopPlayback then
        // saves it as the start position.
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return -9223372036854775807L;
        }
        return client.getApproximateStreamPosition();
    }

    @Override
    public long getDuration() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return -1L;
        }
        // The remote duration is the receiver's value in milliseconds; for timeshift it is
        // adjusted below.
        long duration = client.getStreamDuration();
        // For timeshift a zero duration means -1, otherwise duration minus the inherited playback
        // position plus 67000. Example: 3600000 and 600000 give 3067000.
        if (isStreamType(StreamContent.TYPE.TIMESHIFT)) {
            long timeshiftOffset = getPlaybackPosition();
            if (duration == 0) {
                return -1L;
            } else {
                return duration - timeshiftOffset + 67000L;
            }
        } else {
            return duration;
        }
    }

    /*
     * For timeshift the seek position is sent relative to the current duration, in seconds.
     */
    @Override
    public void seekTo(long positionMs) {
        if (isStreamType(StreamContent.TYPE.TIMESHIFT)) {
            // Example: duration 3067000 and target 3000000 give -67000 ms, sent as -67; integer
            // division truncates toward zero, so -67500 also becomes -67.
            positionMs = getRelativeOffset(positionMs) / 1000;
        }

        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return;
        }
        client.seek(positionMs);
    }

    /**
     * Negative when the target lies before the end reported by getDuration.
     */
    private long getRelativeOffset(long position) {
        return position - getDuration();
    }

    public void seekRelative(long timeMs) {
        // For non-timeshift streams the delta is added to the current position, so 30000 at 100000
        // seeks to 130000; for timeshift the delta is passed to seek unchanged.
        if (!isStreamType(StreamContent.TYPE.TIMESHIFT)) {
            timeMs = timeMs + getPosition();
        }

        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return;
        }
        client.seek(timeMs);
    }


    @Override
    public boolean isLive() {
        // True only while the remote player reports PLAYING; buffering and paused count as false.
        return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isActivePlayback() {
        // Active also covers ad playback and buffering, not just PLAYING.
        return isCasting() || isLive() || getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    @Override
    public Boolean isSubtitleEnabled() {
        // Returns the autoplay tri-state from the last load, null after a stop or failed load.
        return pendingPlayState;
    }

    /*
    Helper methods
     */

    boolean isRemoteLoaded() {
        // Track and message requests need a media session on the receiver, not just a connected
        // client.
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return false;
        }
        return client.hasMediaSession();
    }

    public boolean isRemotePlayerActive() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return false;
        }
        // Idle with reason INTERRUPTED still counts as active, so the getters above keep reading
        // live remote values in that state.
        int remotePlayerState = client.getPlayerState();
        int remotePlaybackError = client.getIdleReason();

        return (client.hasMediaSession() && remotePlayerState != MediaStatus.PLAYER_STATE_IDLE) ||
                (remotePlayerState == MediaStatus.PLAYER_STATE_IDLE &&
                        remotePlaybackError == com.google.android.gms.cast.MediaStatus.IDLE_REASON_INTERRUPTED);

    }

    /**
     * Both skips go through seekRelative, so on timeshift the millisecond delta is passed to seek
     * unchanged.
     */
    void seekForward60() {
        seekRelative(60000);
    }

    void seekForward30() {
        seekRelative(30000);
    }

    /**
     * Three branches: not paused pauses; paused while also reporting playing stops through
     * setMuted(true); otherwise plays.
     */
    void togglePlayPause() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return;
        }
        if (!client.isPaused()) {
            pause();
        } else if (client.isPlaying()) {
            setMuted(true);
        } else {
            play();
        }
    }

    boolean isRemotePlaying() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        return client != null && client.isPlaying();
    }

    @Override
    public boolean selectTrack(int type, int index) {
        // Needs a media session; only audio and text types send a message, and the view's track
        // list is updated only when the message was sent.
        AppLog.logDebug(TAG, "setSelectedTrack: " + type + ", " + index);
        boolean selected = false;
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || !client.hasMediaSession()) {
            return false;
        }

        String model;
        String id;
        // track types: 1 = audio, 2 = video, 3 = text
        switch (type) {
            case 1:
                model = "enable_audio_track";
                id = "audio_channel_id";
                AppLog.logDebug(TAG, "changing Chromecast player audio track to id " + index);
                break;
            // The video case logs and then falls through into default, so it also returns false.
            case 2:
                AppLog.logDebug(TAG, "changing Chromecast video tracks is currently not supported");
            default:
                AppLog.logDebug(TAG, "Unsupported track type " + type);
                return false;
            case 3:
                model = "enable_subtitle_track";
                id = "subtitle_id";
                AppLog.logDebug(TAG, "changing Chromecast subtitle track to id " + index);
                break;
        }

        try {
            // Example: with 3 tracks, index 2 sends that track's id; index 3 or -1 sends nothing
            // and returns false.
            int count = getTrackCount(type);
            if (count > 0 && index >= 0 && index < count) {
                JSONObject json = new JSONObject();
                json.put("type", model);
                // The receiver selects tracks by the id stored on the track, not by its list
                // position.
                json.put(id, getTracks(type).get(index).getId());
                sendMessage(json.toString());
                selected = true;

            }
        } catch (JSONException e) {
            AppLog.logDebug(TAG, "Problem selecting track");
        }
        // Local enabled flags change only after a message was actually built; this does not wait
        // for the receiver to confirm.
        if (selected) {
            updateTrackSelection(type, index);
        }
        return selected;
    }

    private void sendMessage(String json) {
        // Messages are dropped silently without a connected session or when the text is empty.
        com.google.android.gms.cast.framework.CastSession session = getCastSession();
        if (session == null || !isConnected()) {
            return;
        }
        if (StringUtils.isEmpty(json)) {
            return;
        }
        session.sendMessage("urn:x-cast:com.lanvonex.cast.media", json);
    }

    private void loadMediaAtPosition(MediaInfo mediaInfo, long startTimeMs, boolean autoPlay) {
        // -1 is mapped to 0, so a missing offset starts at the beginning.
        startTimeMs = startTimeMs == -1 ? 0 : startTimeMs;
        com.google.android.gms.cast.MediaLoadOptions request = new com.google.android.gms.cast.MediaLoadOptions.Builder()
                .setAutoplay(autoPlay)
                .setPlayPosition(startTimeMs)
                .build();

        loadMediaRequest(mediaInfo, request);
    }

    private void loadMedia(MediaInfo mediaInfo, boolean autoPlay) {
        // Live media always starts at position 0, leaving positioning to the receiver.
        com.google.android.gms.cast.MediaLoadOptions request = new com.google.android.gms.cast.MediaLoadOptions.Builder()
                .setAutoplay(autoPlay)
                .setPlayPosition(0L)
                .build();

        loadMediaRequest(mediaInfo, request);
    }

    private void loadMediaRequest(MediaInfo mediaInfo, com.google.android.gms.cast.MediaLoadOptions request) {
        // Without a client nothing is loaded and no listener is told that the previous stream
        // ended.
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return;
        }

        // Streaming listeners hear the old stream end, and the inherited state is reset, before
        // the new load is sent.
        for (StreamingListener listener : castListeners) {
            listener.onStreamEnded();
        }
        reset();

        // Set before load is called so idle statuses from replacing the media cannot trigger
        // finish or error notifications.
        mediaLoading = true;
        pendingPlayState = request.getAutoplay();
        // The transform's callbacks only clear the loading flags; the failure path also clears
        // pendingPlayState and passes the status on unchanged.
        client.load(mediaInfo, request)
                .then(new com.google.android.gms.common.api.ResultTransform<com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult, com.google.android.gms.common.api.Result>() {
                    @Override
                    public com.google.android.gms.common.api.PendingResult<com.google.android.gms.common.api.Result> onSuccess(com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                        mediaLoading = false;
                        return null;
                    }

                    @Override
                    public Status onFailure(Status status) {
                        // After a failed load pendingPlayState returns to null, the same value as
                        // after a stop.
                        mediaLoading = false;
                        pendingPlayState = null;
                        AppLog.logDebug(TAG, "Problem loading: code=" + status.getStatusCode() + ", msg=" + status.getStatusMessage());
                        return super.onFailure(status);
                    }
                });
    }

    private void requestTrackInfos() {
        // Both requests run in one posted task, audio first; each is a no-op without a media
        // session.
        if (context == null) {
            return;
        }

        // request the track infos on the main thread
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestAudioTracks();
                requestSubtitleTracks();
            }
        });
    }

    private boolean wasLaunched(com.google.android.gms.cast.framework.CastSession castSession) {
        // A missing connection result is treated as launched, so onSessionStarted then skips the
        // stream sync.
        com.google.android.gms.cast.Cast.ApplicationConnectionResult connectionResult = castSession.getApplicationConnectionResult();
        if (connectionResult == null) {
            return true;
        }
        return connectionResult.getWasLaunched();
    }

    /*
     * Message handler
     */

    void handleResponse(ChromecastResponse message, String json) {
        // Dispatches on the receiver's type string; each track reply stores the lists, reapplies
        // the saved choice, then tells streaming listeners the stream is prepared.
        switch (message.getType()) {
            // applyPendingAudioTrack runs after the list is stored so the choice saved by
            // stopPlayback can be matched against the new tracks.
            case "get_audio_track_infos":
                setAudioTrackItems(message.getAudioTracks(), message.getSelectedAudioTrackId());
                applyPendingAudioTrack();
                for (StreamingListener listener : castListeners) {
                    listener.onStreamPrepared();
                }
                break;
            // applyPreferredSubtitle runs after the list is stored, for the same reason as the
            // audio case.
            case "get_subtitle_track_infos":
                setSubtitleTrackItems(message.getSubtitleTracks(), message.getSelectedSubtitleTrackId());
                applyPreferredSubtitle();
                for (StreamingListener listener : castListeners) {
                    listener.onStreamPrepared();
                }
                break;
            // An error clears the ad and loading flags and sets pendingPlayState to false, not
            // null.
            case "error_occurred":
                adsPlaying = false;
                mediaLoading = false;
                pendingPlayState = false;
                handleError(message);
                break;
            // Volume replies are only logged, whether pushed by the receiver or answering a
            // request.
            case "system_volume_changed":
            case "get_system_volume":
                logVolumeChange(message);
                break;
            // Ads loading counts as the stream being ready; syncStreamInfo is suspended until the
            // ad ends.
            case "ads_load":
                adsPlaying = true;
                mediaLoading = false;
                for (StreamingListener listener : castListeners) {
                    listener.onStreamReady();
                }
                break;
            // Returning to content clears both flags and tells streaming listeners the stream
            // started again.
            case "ads_stream_restore":
                mediaLoading = false;
                adsPlaying = false;
                for (StreamingListener listener : castListeners) {
                    listener.onStreamStarted();
                }
                break;
            // The ad cue points are passed through the same callback that startStreamAt resets
            // with an empty list.
            case "ads_info_update":
                for (StreamingListener listener : castListeners) {
                    listener.onAvailableSpeeds(message.getAdCuePoints());
                }
                break;
            default:
                AppLog.logDebug(TAG, "Unknown chromecast response: " + json);
        }
    }

    private void logVolumeChange(ChromecastResponse message) {
        // Messages without volume info are skipped.
        if (message == null || message.getVolumeInfo() == null) {
            return;
        }
        AppLog.logDebug(TAG, "chromecast system volume level "
                + message.getVolumeInfo().getDeviceVolume()
                + " (is " + (message.getVolumeInfo().isMuted() ? "" : " not ") + "muted");
    }

    private void handleError(ChromecastResponse message) {
        if (message == null) {
            return;
        }
        // Only an autoplay-forbidden error produces a listener call; other errors just reset the
        // flags.
        if (message.isAutoplayForbidden()) {
            notifyPaused();
        }
    }

    /*
     * Listener callback invocation routines.
     */

    private void notifyPaused() {
        // Paused state maps to onRelease on each PlaybackListener.
        for (PlaybackListener listener : playerStateListeners) {
            listener.onRelease();
        }
    }

    private void notifyPlaying() {
        // Playing state maps to onPrepared on each PlaybackListener.
        for (PlaybackListener listener : playerStateListeners) {
            listener.onPrepared();
        }
    }

    private void notifyFinished() {
        // Skipped while a load is in flight or when no stream is cached.
        if (mediaLoading || streamInfo == null) {
            return;
        }

        // The cache is cleared before listeners run, so a repeated FINISHED or CANCELED status
        // returns early and onPlay fires once per stream.
        streamInfo = null;
        for (PlaybackListener listener : playerStateListeners) {
            listener.onPlay();
        }
    }

    private void notifyError() {
        // Same guards as notifyFinished, so at most one onError per cached stream.
        if (mediaLoading || streamInfo == null) {
            return;
        }

        streamInfo = null;
        for (PlaybackListener listener : playerStateListeners) {
            listener.onError();
        }
    }

    private void notifyBuffering() {
        for (PlaybackListener listener : playerStateListeners) {
            // The buffering player-state constant and the idle reasons both arrive through
            // onStateChanged, so listeners receive values from two different sets of constants.
            listener.onStateChanged(MediaStatus.PLAYER_STATE_BUFFERING);
        }
    }

    private void notifyIdleReason(int idleReason) {
        // Called for every idle status before the reason-specific handling below.
        for (PlaybackListener listener : playerStateListeners) {
            listener.onStateChanged(idleReason);
        }
    }

    private void notifyStopped() {
        // Stopped maps to onEnded; stopPlayback calls it whether or not the remote was stopped.
        for (PlaybackListener listener : playerStateListeners) {
            listener.onEnded();
        }
    }

    private StreamInfo parseStreamInfo(MediaInfo mediaInfo) {
        // The custom data written by the build methods is read back as JSON text.
        String data = mediaInfo.getCustomData() == null ? null : mediaInfo.getCustomData().toString();
        // Empty or missing custom data, or text that does not parse as a MediaEvent, gives null;
        // the parse error is logged.
        if (!StringUtils.isEmpty(data)) {
            try {
                MediaEvent mediaEvent = jsonMapper.fromJson(data, MediaEvent.class);
                return streamInfoMapper.toStreamInfo(mediaInfo.getMetadata(), mediaEvent, powerGuide);
            } catch (JsonSyntaxException e) {
                AppLog.logError(TAG, "getStreamInfoFromMetadata()", e);
            }
        }
        return null;
    }

    /*
     * Listener
     */

    private void onRemoteMediaPlayerStatusUpdated() {
        // Both values are read from the current media status; without one they fall back to
        // UNKNOWN and NONE.
        int playerState = getPlayerState();
        int idleReason = getIdleReason();

        // notify the listeners
        for (CastView mListener : listeners) {
            // Every update shows the connecting indicator first; only the idle branch hides it
            // again.
            mListener.showConnecting();
        }

        // Playing and paused map to notifyPlaying and notifyPaused; buffering is forwarded as a
        // state value.
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = playing");
            notifyPlaying();

        } else if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
            AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = paused");
            notifyPaused();

        } else if (playerState == MediaStatus.PLAYER_STATE_IDLE) {
            AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = idle, reason: " + idleReason);
            // Listeners get the raw idle reason before the finish or error notification for that
            // reason.
            notifyIdleReason(idleReason);

            // Idle is the only state in this method that hides the connecting indicator.
            for (CastView mListener : listeners) {
                mListener.hideConnecting();
            }

            // FINISHED and CANCELED both end the stream, ERROR reports an error, and INTERRUPTED
            // and NONE only log; other reasons do nothing.
            switch (idleReason) {
                case com.google.android.gms.cast.MediaStatus.IDLE_REASON_FINISHED:
                    AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): IDLE reason = FINISHED");
                    notifyFinished();
                    break;
                case com.google.android.gms.cast.MediaStatus.IDLE_REASON_CANCELED:
                    AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): IDLE reason = CANCELLED");
                    notifyFinished();
                    break;
                // Interrupted is left alone because isRemotePlayerActive still treats this idle
                // state as active.
                case com.google.android.gms.cast.MediaStatus.IDLE_REASON_INTERRUPTED:
                    AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): IDLE reason = IDLE_REASON_INTERRUPTED");
                    break;
                case com.google.android.gms.cast.MediaStatus.IDLE_REASON_ERROR:
                    AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): IDLE reason = ERROR");
                    notifyError();
                    break;
                case com.google.android.gms.cast.MediaStatus.IDLE_REASON_NONE:
                    break;
            }
        } else if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
            AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = buffering");
            notifyBuffering();

        } else if (playerState == MediaStatus.PLAYER_STATE_UNKNOWN) {
            AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = unknown. (idle screen)");

        } else {
            AppLog.logDebug(TAG, "onRemoteMediaPlayerStatusUpdated(): Unknown player status " + playerState);
        }

    }

    /**
     * Views are told they are connected as soon as a session starts connecting; onSessionResumed
     * tells them again.
     */
    @Override
    public void onSessionStarting(com.google.android.gms.cast.framework.Session session) {
        notifySessionStarted();
    }

    @Override
    public void onSessionStarted(com.google.android.gms.cast.framework.Session session, String sessionId) {
        // Non-Cast sessions are ignored because only CastSession offers the callbacks attached
        // below.
        if (!(session instanceof com.google.android.gms.cast.framework.CastSession)) {
            return;
        }

        com.google.android.gms.cast.framework.CastSession castSession = (com.google.android.gms.cast.framework.CastSession) session;
        // Whether this session launched the receiver app or joined one that was already running
        // decides the sync and view state below.
        boolean wasLaunched = wasLaunched(castSession);
        AppLog.logDebug(TAG, "onSessionStarted() reached with sessionId: " + session.getSessionId() + " wasLaunched: " + Boolean.toString(wasLaunched));

        try {
            // A failure registering the message callback is ignored, leaving media and Cast
            // callbacks attached but custom replies unhandled.
            castSession.setMessageReceivedCallbacks("urn:x-cast:com.lanvonex.cast.media", messageCallback);
        } catch (IOException e) {
            // ignore
        }
        // The media callback is attached before the stream sync below, so later status changes
        // reach onRemoteMediaPlayerStatusUpdated.
        castSession.getRemoteMediaClient().registerCallback(mediaCallback);
        castSession.addCastListener(castCallback);

        // When joining a receiver app already running, its current stream is pulled in so the
        // views can show it.
        if (!wasLaunched) {
            syncStreamInfo();
        }

        // Views are told whether this session launched the receiver app.
        for (CastView mListener : listeners) {
            mListener.setCastEnabled(wasLaunched);
        }
    }

    @Override
    public void onSessionResumed(com.google.android.gms.cast.framework.Session session, boolean wasSuspended) {
        // Resuming repeats the full start path, then sends the connected notification again.
        onSessionStarted(session, session.getSessionId());
        notifySessionStarted();
    }

    @Override
    public void onSessionEnding(com.google.android.gms.cast.framework.Session session) {
        // Only Cast sessions with a media client are handled; otherwise the views are not told to
        // show controls.
        if (!(session instanceof com.google.android.gms.cast.framework.CastSession)) {
            return;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient client = ((com.google.android.gms.cast.framework.CastSession) session).getRemoteMediaClient();
        if (client == null) {
            return;
        }
        // Unregistering first means status updates caused by the stop below no longer reach
        // onRemoteMediaPlayerStatusUpdated.
        client.unregisterCallback(mediaCallback);
        // A full stop: progress is reported and the watch URL service releases the stream.
        stopPlayback(true, client);

        for (CastView mListener : listeners) {
            mListener.showControls();
        }
    }

    @Override
    public void onSessionEnded(com.google.android.gms.cast.framework.Session session, int wasSuspended) {
        // The media callback was removed while ending; here the message callbacks and Cast
        // listener are removed.
        if (!(session instanceof com.google.android.gms.cast.framework.CastSession)) {
            return;
        }

        com.google.android.gms.cast.framework.CastSession castSession = (com.google.android.gms.cast.framework.CastSession) session;
        try {
            // A failure removing the message callbacks is ignored so the Cast listener is still
            // removed and controls hidden.
            castSession.removeMessageReceivedCallbacks("urn:x-cast:com.lanvonex.cast.media");
        } catch (IOException e) {
            // ignore
        }

        castSession.removeCastListener(castCallback);

        for (CastView mListener : listeners) {
            mListener.hideControls();
        }
    }

    /**
     * Start failures, resuming, resume failures and suspension take no action; state is reset only
     * when a session is ending.
     */
    @Override
    public void onSessionStartFailed(com.google.android.gms.cast.framework.Session session, int error) {
    }

    @Override
    public void onSessionResuming(com.google.android.gms.cast.framework.Session session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(com.google.android.gms.cast.framework.Session session, int error) {
    }

    @Override
    public void onSessionSuspended(com.google.android.gms.cast.framework.Session session, int reason) {
    }

    /*
     * Update GUI
     */

    private void notifyStreamChanged(StreamInfo streamInfo) {
        // With no views the method returns before assigning the cache; syncStreamInfo has already
        // stored the value itself.
        if (listeners.size() == 0) {
            return;
        }
        // Updates the cache again before telling each view, so views reading it during showStream
        // see the new stream.
        this.streamInfo = streamInfo;
        for (CastView mListener : listeners) {
            mListener.showStream(streamInfo);
        }
    }

    private void notifyStreamError() {
        // Views see a missing media info on the receiver as stopped.
        for (CastView mListener : listeners) {
            mListener.onStopped();
        }
    }

    private void notifySessionStarted() {
        // Used both on session start and on resume.
        for (CastView mListener : listeners) {
            mListener.onConnected();
        }
    }

    private void notifySessionEnded() {
        for (CastView mListener : listeners) {
            mListener.onDisconnected();
        }
    }

    private void updateTrackSelection(int type, int index) {
        List<MediaTrack> tracks;
        // Text and audio types map to the corresponding track lists; any other type leaves the
        // tracks untouched and sends no notification.
        if (type == 3) {
            tracks = getTracks(C.TRACK_TYPE_TEXT);
        } else if (type == 1) {
            tracks = getTracks(C.TRACK_TYPE_AUDIO);
        } else {
            tracks = null;
        }

        if (tracks == null) {
            return;
        }


        // Exactly one track ends up enabled. Example: 3 tracks and index 1 give false, true,
        // false.
        for (int i = 0; i < tracks.size(); i++) {
            MediaTrack track = tracks.get(i);
            if (index == i) {
                track.setEnabled(true);
            } else {
                track.setEnabled(false);
            }
        }

        // Streaming listeners are told the stream is prepared so they reread the updated
        // selection.
        for (StreamingListener listener : castListeners) {
            listener.onStreamPrepared();
        }
    }

}
