/*
 * Asks the backend to play a live channel and turns the reply into PlayableInfo for the player.
 * execute sends the channel id, stream type, youth protection PIN, the wifiOrBetterString value, a
 * preview flag and the cast stream type. It then fills the returned StreamInfo with the channel,
 * its id, the requested stream type and whether timeshift is allowed. Instances are immutable:
 * copyWithPin builds a new intent with a different PIN and keeps the channel, stream and tracking
 * settings.
 */
package com.lanvonex.core.model.watchintent;

import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.player.PlayableInfo;
import com.lanvonex.core.service.response.WatchResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;
import com.lanvonex.core.util.Tracking;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LiveWatchIntent extends WatchIntent {

    private final ZapiApi zapiInterface;
    private final Channel channel;
    private final StreamType streamType;
    /**
     * Passed through to the backend unchanged; this class never reads it otherwise.
     */
    private final String wifiOrBetterString;
    private final boolean preview;
    /**
     * Already a string, unlike the AVOD intent's StreamType, and it is sent as given, null
     * included.
     */
    private final String castStreamType;
    private final String youthProtectionPin;


    public final Channel getChannel() {
        return channel;
    }

    public final StreamType getStreamType() {
        return streamType;
    }

    public final boolean getPreview() {
        return preview;
    }

    // uses default values for the arguments whose bits are set in mask
    public LiveWatchIntent(ZapiApi zapiInterface, Channel channel, StreamType streamType, String
            wifiOrBetterString, boolean preview, String castStreamType, String youthProtectionPin, boolean casting,
                                     Tracking.TrackingObject trackingObject, int mask, DefaultConstructorMarker marker) {
        // Bit 0x10 forces preview to false and bit 0x40 forces the PIN to null. Other bits, 0x20
        // among them, leave their arguments as passed, so castStreamType is never replaced. For
        // example, mask 0x50 gives preview false and no PIN.
        this(zapiInterface, channel, streamType, wifiOrBetterString, (mask & 0x10) != 0 ? false : preview, castStreamType,
                (mask & 0x40) != 0 ? (String) null : youthProtectionPin, casting, trackingObject);
    }

    public LiveWatchIntent(ZapiApi zapiInterface, Channel channel, StreamType streamType, String wifiOrBetterString,
                            boolean preview, String castStreamType, String youthProtectionPin, boolean casting, Tracking
                                    .TrackingObject trackingObject) {
        // Registers the LIVE playback event with the base class.
        super(casting, Tracking.PlaybackEvents.LIVE, trackingObject);
        this.zapiInterface = zapiInterface;
        this.channel = channel;
        this.streamType = streamType;
        this.wifiOrBetterString = wifiOrBetterString;
        this.preview = preview;
        this.castStreamType = castStreamType;
        this.youthProtectionPin = youthProtectionPin;
    }

    @Override
    public Single<PlayableInfo> execute() {
        // Preview travels as one of the factory's two flag strings rather than as a boolean.
        String flagPreview = preview ? WatchIntentFactory.Companion.getFLAG_TRUE() : WatchIntentFactory.Companion
                .getFLAG_FALSE();

        return zapiInterface.watchLive(
                channel.getCid(),
                streamType.serialized,
                youthProtectionPin,
                wifiOrBetterString,
                flagPreview,
                castStreamType)
                .map(new Function<WatchResponse, PlayableInfo>() {
                    // Converts the PIN-required time from seconds to milliseconds, so 300 becomes
                    // 300,000. It then copies the response's timeshift permission onto the
                    // StreamInfo before building PlayableInfo, so the player knows whether
                    // timeshift may be used.
                    @Override
                    public PlayableInfo apply(WatchResponse watchResponse) {
                        long spillEndTimestampInMs = watchResponse.getYouthProtectionPinRequiredAtTimestampInSeconds() *
                                1000;
                        StreamInfo streamInfo = updateStreamInfo(watchResponse.getStreamInfo(), getChannel());
                        streamInfo.setTimeshiftAllowed(watchResponse.isRegisterTimeshiftAllowed());
                        return PlayableInfo.Factory.create$default(PlayableInfo.factory, streamInfo, getPreview(),
                                Long.valueOf(spillEndTimestampInMs), isCasting(), getTrackingObject(),
                                watchResponse.getUsageLeft(), 0L, false, 192, null);
                    }
                });
    }

    /**
     * Mutates the response's StreamInfo in place. It sets the cid from the requested channel,
     * overwriting whatever the response held, marks the content as live for that channel and
     * records the requested stream type.
     */
    private StreamInfo updateStreamInfo(StreamInfo streamInfo, Channel channel) {
        streamInfo.setCid(channel.getCid());
        streamInfo.setStreamContent(new StreamContent(StreamContent.TYPE.LIVE, channel));
        streamInfo.setStreamType(streamType);
        return streamInfo;
    }


    /**
     * Returns a new instance and leaves this one unchanged, with only the PIN replaced.
     */
    @Override
    public LiveWatchIntent copyWithPin(String youthProtectionPin) {
        return new LiveWatchIntent(zapiInterface, channel, streamType, wifiOrBetterString, preview, castStreamType,
                youthProtectionPin, this.isCasting(), getTrackingObject());
    }

    @Override
    public StreamContent.TYPE getContentType() {
        return StreamContent.TYPE.LIVE;
    }

    @Override
    public boolean isPreview() {
        return preview;
    }

    /**
     * Always returns the intent's own channel, so the id is available before execute runs.
     */
    @Override
    public String getChannelId() {
        return channel.getCid();
    }
}
