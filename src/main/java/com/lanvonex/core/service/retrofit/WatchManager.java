/*
 * Keeps two playback slots, a main one and a preview one, each with its own StreamInfo,
 * WatchSettings and timeshift object, and sends watch calls for them through the session service.
 * Starting a watch resets that slot's timeshift and settings and then sends the request.
 * handleWatchResponse later stores the returned StreamInfo in a slot, stamps timeshift settings
 * onto shifted content and fires listener events. confirmPreview moves the preview stream into the
 * main slot. The stored result code goes into a new request only while the request's channel id
 * matches the slot's current one.
 */
package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.component.watch.WatchSettings;
import com.lanvonex.core.component.settings.SettingsDefaults;
import com.lanvonex.core.component.timeshift.LiveTimeshift;
import com.lanvonex.core.component.timeshift.RegisterTimeshiftResponse;
import com.lanvonex.core.component.timeshift.Timeshift;
import com.lanvonex.core.component.timeshift.TimeshiftSettings;
import com.lanvonex.core.component.timeshift.WatchCallNotRegistered;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ShiftedChannel;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.watchintent.WatchIntent;
import com.lanvonex.core.player.PlayableInfo;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.HttpException;

public class WatchManager {
    private static final String TAG = "c";

    /**
     * Listener callbacks run on the calling thread. onStreamInfoChanged fires after either slot's
     * StreamInfo is set, after stopWatch, and after a 403 on timeshift registration. onCidChanged
     * fires after a watch response brings a different channel id.
     */
    public interface WatchListener {
        void onStreamInfoChanged();

        void onCidChanged();
    }

    /**
     * A copy-on-write set lets listeners be added or removed while a notification loop runs,
     * because each loop walks a snapshot; adding the same listener twice keeps one entry.
     */
    private final Set<WatchListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * The main slot's settings start at the defaults, are replaced by setSettings, and fall back
     * to the defaults on stopTimeshift or resetSettings.
     */
    private WatchSettings settings = SettingsDefaults.DEFAULT;

    private WatchSettings previewSettings = SettingsDefaults.DEFAULT;

    private final Timeshift timeshift;

    private final LiveTimeshift previewTimeshift;

    /**
     * Null until a response, setStreamInfo or ensureStreamInfo fills it; registerTimeshift and
     * startWatchCallAt read the slot without a null check, so the slot must be filled before they
     * are called.
     */
    private StreamInfo streamInfo;

    private StreamInfo previewStreamInfo;

    private final AppPreferences streamInfoSource;

    private final ZapiErrorHandler errorHandler;

    private final SessionService zapiClient;

    private final ChannelData.Builder channelRepository;

    private final Tracker tracker;

    private final ZapiExceptionBuilder exceptionFactory;

    private ReactivePairSupplier subscribeScheduler;

    private ReactiveSupplier observeScheduler;

    /**
     * Stays 0 until setResultCode is called; it is handed out only through resultCodeFor and
     * applyResultCode.
     */
    private int resultCode;

    /**
     * When this map is non-empty, getChannelFor resolves channels only through it, keyed by
     * channel id.
     */
    private Map<String, ChannelData> channelMap;

    public WatchManager(SessionService zapiClient, Timeshift timeshift, LiveTimeshift previewTimeshift,
                        AppPreferences streamInfoSource, ChannelData.Builder channelRepository,
                        Tracker tracker, ZapiErrorHandler errorHandler, ZapiExceptionBuilder exceptionFactory,
                        ReactivePairSupplier subscribeScheduler, ReactiveSupplier observeScheduler) {
        this.zapiClient = zapiClient;
        this.timeshift = timeshift;
        this.previewTimeshift = previewTimeshift;
        this.streamInfoSource = streamInfoSource;
        this.channelRepository = channelRepository;
        this.tracker = tracker;
        this.errorHandler = errorHandler;
        this.exceptionFactory = exceptionFactory;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The live flag picks which slot is compared: true compares against the preview slot, false
     * against the main one. Example: stored cid "a" and incoming "a" returns resultCode; incoming
     * "b" returns -1; both null counts as unchanged and returns resultCode.
     */
    public int resultCodeFor(PlayableInfo playableInfo) {
        // resultCode should be applied only if channel has not changed
        // otherwise it should be -1
        if (!isCidChanged(playableInfo.getStreamInfo().getCid(), playableInfo.isLive())) {
            return resultCode;
        } else {
            return -1;
        }
    }

    // Applies the stored result code only when the channel has not changed.
    private void applyResultCode(WatchRequest request) {
        if (!hasChannelChanged(request.getChannel(), request.isPreview())) {
            request.setSessionStartPosition(resultCode);
        }
    }

    public StreamContent getStreamContent() {
        return streamInfo != null ? streamInfo.getStreamContent() : null;
    }

    public StreamContent getPreviewStreamContent() {
        return previewStreamInfo != null ? previewStreamInfo.getStreamContent() : null;
    }

    public WatchSettings getSettings(boolean preview) {
        return preview ? previewSettings : settings;
    }

    public void setSettings(WatchSettings settings, boolean preview) {
        if (preview) {
            previewSettings = settings;
        } else {
            this.settings = settings;
        }
    }

    public void resetSettings() {
        settings = SettingsDefaults.DEFAULT;
        previewSettings = SettingsDefaults.DEFAULT;
    }

    /**
     * The slot's timeshift and settings are reset right away at call time, not on subscription.
     * The intent then runs on the primary subscribe scheduler and delivers on the observe
     * scheduler. Tracking happens only on success, and only when the intent carries a tracking
     * object.
     */
    public Single<PlayableInfo> watch(final WatchIntent watchIntent) {

        stopTimeshift(watchIntent.isPreview());

        return watchIntent
                .execute()
                .subscribeOn(subscribeScheduler.fetchPrimary())
                .observeOn(observeScheduler.fetch())
                .doOnSuccess(new Consumer<PlayableInfo>() {
                    @Override
                    public void accept(PlayableInfo playableInfo) throws Exception {
                        Tracking.TrackingObject trackingObject = watchIntent.getTrackingObject();
                        if (trackingObject != null) {
                            trackWatch(watchIntent.getTrackingAction(), trackingObject);
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, PlayableInfo>() {
                    @Override
                    public PlayableInfo apply(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpException) {
                            HttpException e = (HttpException) throwable;
                            ZapiException zapiException = exceptionFactory.toException(e.response());
                            zapiException.setWatchIntent(watchIntent);
                            errorHandler.handleException(zapiException);
                            throw zapiException;
                        } else {
                            // Any other failure reaches the subscriber as this generic
                            // message, with the original throwable attached as its cause.
                            throw new Exception("unknown exception", throwable);
                        }
                    }
                });
    }

    /**
     * Only the tracking object's name is sent, with the first two tracker arguments left null and
     * the action fixed to WATCH.
     */
    private void trackWatch(Tracking.TrackingObject trackingAction, Tracking.TrackingObject trackingObject) {
        final String objectName = trackingObject.getName();
        tracker.track(null, null, Tracking.UserActions.WATCH, trackingAction, objectName);
    }

    /**
     * The request's channel is checked against the slot's current stream and may receive the
     * result code. Then the slot's timeshift and settings are reset, and the request is sent.
     */
    public void startWatch(WatchRequest request) {
        applyResultCode(request);

        stopTimeshift(request.isPreview());

        zapiClient.watch(request);
    }

    /**
     * Resets the slot's timeshift object and returns its WatchSettings to the defaults; the slot's
     * StreamInfo is left in place.
     */
    private void stopTimeshift(boolean preview) {
        getTimeshiftFor(preview).reset();

        // clear settings
        if (preview) {
            previewSettings = SettingsDefaults.DEFAULT;
        } else {
            settings = SettingsDefaults.DEFAULT;
        }
    }

    /**
     * The channel change must be computed before the slot is overwritten; afterwards the new cid
     * would be compared with itself and the check could never be true. Live responses go to the
     * preview slot and others go to the main slot, and onStreamInfoChanged fires before
     * onCidChanged.
     */
    public void handleWatchResponse(PlayableInfo playableInfo) {
        StreamInfo streamInfo = playableInfo.getStreamInfo();
        boolean channelChanged = isCidChanged(streamInfo.getCid(), playableInfo.isLive());

        // The settings are written into the ShiftedChannel in place, and the same StreamInfo
        // instance comes back.
        streamInfo = applyTimeshiftSettings(streamInfo, getTimeshiftFor(playableInfo.isLive()).getSettings());

        StreamContent.TYPE mediaType = streamInfo.getStreamContent().getStreamContentType();
        // Only timeshift content marks the slot's watch request as done; resetTimeshift clears the
        // flag again for the same content type.
        if (StreamContent.TYPE.TIMESHIFT.equals(mediaType)) {
            getTimeshiftFor(playableInfo.isLive()).setWatchRequestDone(true);
        }

        if (playableInfo.isLive()) {
            setPreviewStreamInfo(streamInfo);
        } else {
            setStreamInfo(streamInfo);
        }

        if (channelChanged) {
            notifyCidChanged();
        }
    }

    public void resetTimeshift(StreamContent.TYPE mediaType, boolean preview) {
        if (StreamContent.TYPE.TIMESHIFT.equals(mediaType)) {
            getTimeshiftFor(preview).setWatchRequestDone(false);
        }
    }

    /**
     * Nothing changes if the StreamInfo, its content or its content object is null, or if the
     * content is not TIMESHIFT with a ShiftedChannel object.
     */
    private StreamInfo applyTimeshiftSettings(StreamInfo streamInfo, TimeshiftSettings settings) {
        if (streamInfo != null
                && streamInfo.getStreamContent() != null
                && StreamContent.TYPE.TIMESHIFT.equals(streamInfo.getStreamContent().getStreamContentType())
                && streamInfo.getStreamContent().getStreamContentObject() != null
                && streamInfo.getStreamContent().getStreamContentObject() instanceof ShiftedChannel) {
            ShiftedChannel shiftedChannel = (ShiftedChannel) streamInfo.getStreamContent().getStreamContentObject();
            shiftedChannel.setSettings(settings);
        }
        return streamInfo;
    }

    @Deprecated
    private boolean hasChannelChanged(Channel currentChannel, boolean isPreview) {
        StreamInfo oldStreamInfo = isPreview ? previewStreamInfo : streamInfo;
        String oldCid = null;
        String currentCid = null;

        if (oldStreamInfo != null) {
            oldCid = oldStreamInfo.getCid();
        }
        if (currentChannel != null) {
            currentCid = currentChannel.getCid();
        }
        if (oldCid == null && currentCid == null) {
            return false;
        }
        if (oldCid == null || currentCid == null) {
            return true;
        }
        return !oldCid.equals(currentCid);
    }

    /**
     * Same null and equality rules as hasChannelChanged, but it takes the new cid directly, e.g.
     * old null and new "x" gives true.
     */
    private boolean isCidChanged(String newCid, boolean isPreview) {
        StreamInfo oldStreamInfo = isPreview ? previewStreamInfo : streamInfo;
        String oldCid = null;

        if (oldStreamInfo != null) {
            oldCid = oldStreamInfo.getCid();
        }
        if (oldCid == null && newCid == null) {
            return false;
        }
        if (oldCid == null || newCid == null) {
            return true;
        }
        return !oldCid.equals(newCid);
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public StreamInfo getPreviewStreamInfo() {
        return previewStreamInfo;
    }

    public void setStreamInfo(StreamInfo streamInfo) {
        this.streamInfo = streamInfo;
        notifyStreamInfoChanged();
    }

    public Timeshift getTimeshift() {
        return timeshift;
    }

    /**
     * Preview requests use the LiveTimeshift instance, and everything else uses the main
     * Timeshift.
     */
    public Timeshift getTimeshiftFor(boolean preview) {
        return preview ? previewTimeshift : timeshift;
    }

    public void setPreviewStreamInfo(StreamInfo previewStreamInfo) {
        this.previewStreamInfo = previewStreamInfo;
        notifyStreamInfoChanged();
    }

    /**
     * The slot's StreamInfo and Timeshift are captured when the call is made, so the response
     * updates those objects even if the slot changes before it arrives. On success the content
     * becomes TIMESHIFT, wrapping a ShiftedChannel that may be null, and no listener event fires.
     * On a 403 timeshift is switched off and listeners are told; any other error goes only to the
     * timeshift object.
     */
    public void registerTimeshift(Timeshift.Callback callback, final boolean preview) {
        final StreamInfo streamInfo = preview ? previewStreamInfo : this.streamInfo;
        final Timeshift timeshift = getTimeshiftFor(preview);
        timeshift.setCallback(callback);

        zapiClient.registerTimeshift(streamInfo.getCid(), new ZapiCallback<RegisterTimeshiftResponse>() {
            @Override
            public void onSuccess(RegisterTimeshiftResponse data) {
                timeshift.handleRegisterResponse(data);
                streamInfo.setStreamContent(new StreamContent(StreamContent.TYPE.TIMESHIFT, createShiftedChannel(streamInfo, timeshift)));
            }

            @Override
            public void onError(ZapiException e) {
                timeshift.handleRegisterError(e);
                if (e.getHttpStatus() == 403) {
                    streamInfo.setTimeshiftAllowed(false);
                    notifyStreamInfoChanged();
                }
            }
        });
    }

    /**
     * Passes -1 as the post-padding seek position.
     */
    public void startWatchCall(long seekTo, boolean useFastZap, boolean preview) throws WatchCallNotRegistered {
        startWatchCallAt(seekTo, useFastZap, preview, -1L);
    }

    /**
     * The slot's timeshift builds the request from the channel resolved for the slot's stream, and
     * that step may throw WatchCallNotRegistered. Unlike startWatch, this path does not reset the
     * timeshift or settings before sending.
     */
    public void startWatchCallAt(long seekTo, boolean useFastZap, boolean preview, long seekToAfterPostPadding) throws WatchCallNotRegistered {
        StreamInfo streamInfo = preview ? previewStreamInfo : this.streamInfo;
        WatchRequest watchRequest = getTimeshiftFor(preview)
                .createWatchRequest(getChannelFor(streamInfo), seekTo, useFastZap)
                .setPreview(preview)
                .setSeekToAfterPostPadding(seekToAfterPostPadding);

        applyResultCode(watchRequest);
        zapiClient.watch(watchRequest);
    }

    /**
     * Throws when there is no preview stream. Otherwise it copies the preview timeshift settings
     * into the main timeshift and moves the preview StreamInfo into the main slot, which notifies
     * listeners. Only then is the preview reference cleared, so no listener sees an empty preview
     * first.
     */
    public void confirmPreview() throws WatchCallNotRegistered {
        if (this.previewStreamInfo == null) {
            throw new WatchCallNotRegistered();
        }
        clearTimeshiftState();
        setStreamInfo(this.previewStreamInfo);
        this.previewStreamInfo = null;
    }

    private void clearTimeshiftState() {
        // copy the preview timeshift settings over to the main timeshift
        this.timeshift.setSettings(this.previewTimeshift.getSettings());
    }

    public void clearPreview() {
        this.previewStreamInfo = null;
    }

    @Override
    public String toString() {
        return "WatchManager{zapiClient=" + zapiClient + ", timeshift=" + timeshift + ", streamInfo=" + streamInfo
                + ", previewStreamInfo=" + previewStreamInfo + "}";
    }

    /**
     * Fills only an empty main slot, from the last stream kept in preferences, and no listener is
     * notified.
     */
    public void ensureStreamInfo() {
        if (this.streamInfo == null) {
            loadStreamInfo();
        }
    }

    private void loadStreamInfo() {
        this.streamInfo = streamInfoSource.getLastStream();
    }

    /**
     * Only a true flag does anything: it saves the main timeshift's settings; false is a no-op.
     */
    public void startTimeshift(boolean preview) {
        if (preview) {
            timeshift.saveSettings();
        }
    }

    /**
     * Clears the main slot, resets its timeshift and notifies listeners.
     */
    public void stopWatch() {
        this.streamInfo = null;
        timeshift.reset();
        notifyStreamInfoChanged();
    }

    /**
     * Unlike stopWatch, this clears the preview slot and its timeshift without notifying
     * listeners.
     */
    public void stopPreview() {
        this.previewStreamInfo = null;
        previewTimeshift.reset();
    }

    public void addListener(WatchListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WatchListener listener) {
        listeners.remove(listener);
    }

    private void notifyStreamInfoChanged() {
        for (WatchListener listener : listeners) {
            listener.onStreamInfoChanged();
        }
    }

    private void notifyCidChanged() {
        for (WatchListener listener : listeners) {
            listener.onCidChanged();
        }
    }

    /**
     * Returns null when the channel cannot be resolved or the timeshift has no settings.
     */
    private ShiftedChannel createShiftedChannel(StreamInfo streamInfo, Timeshift timeshift) {
        final ChannelData channelData = getChannelFor(streamInfo);

        return (channelData == null || timeshift == null || timeshift.getSettings() == null)
                ? null
                : new ShiftedChannel(channelData.getChannel(), timeshift.getSettings());
    }

    /**
     * A non-empty channel map is the only source used: a cid missing from the map returns null
     * without falling back to building. With no map, or an empty one, the channel is built from
     * the stream content's channel, and null is returned if that channel is absent.
     */
    public ChannelData getChannelFor(StreamInfo streamInfo) {
        if (streamInfo == null) {
            return null;
        }
        if (channelMap != null && !channelMap.isEmpty()) {
            return channelMap.get(streamInfo.getCid());
        }

        StreamContent streamContent = streamInfo.getStreamContent();
        if (streamContent == null || streamContent.getChannel() == null) {
            return null;
        }

        return channelRepository.build(streamContent.getChannel());
    }

    /**
     * Stores the given reference as is; passing null or an empty map switches getChannelFor back
     * to building channels.
     */
    public void setChannelMap(Map<String, ChannelData> channelMap) {
        this.channelMap = channelMap;
    }
}
