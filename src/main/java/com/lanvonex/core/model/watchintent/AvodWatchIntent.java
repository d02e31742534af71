/*
 * Asks the backend to play an AVOD video and turns the reply into PlayableInfo for the player.
 * execute sends the video's token, the youth protection PIN, the stream type, a preview flag and
 * an optional cast stream type. It then tags the returned StreamInfo as AVOD content and builds
 * PlayableInfo with the preview, the PIN-required time, casting state and tracking data. Instances
 * are immutable: copyWithPin returns a new intent with a different PIN and every other value kept.
 */
package com.lanvonex.core.model.watchintent;

import com.lanvonex.core.model.AvodVideo;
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

public final class AvodWatchIntent extends WatchIntent {

    /**
     * The backend client, used only by execute.
     */
    private final ZapiApi zapiInterface;
    private final AvodVideo avodVideo;
    private final StreamType streamType;
    /**
     * May be null, in which case execute sends null instead of a serialized cast type.
     */
    private final StreamType castStreamType;
    private final boolean preview;
    /**
     * When null, no PIN is sent. copyWithPin is the way to get an intent carrying a different PIN.
     */
    private final String youthProtectionPin;


    public final AvodVideo getAvodVideo() {
        return avodVideo;
    }

    public final StreamType getStreamType() {
        return streamType;
    }

    public final boolean getPreview() {
        return preview;
    }

    // uses default values for the arguments whose bits are set in mask
    public AvodWatchIntent(ZapiApi zapiInterface, AvodVideo avodVideo, StreamType streamType,
                         StreamType castStreamType, boolean preview, String youthProtectionPin, boolean casting,
                         Tracking.TrackingObject trackingObject, int mask, DefaultConstructorMarker marker) {
        // Bit 0x10 forces preview to false and bit 0x20 forces the PIN to null. Other bits leave
        // their arguments as passed, so mask 0x30 gives preview false and no PIN.
        this(zapiInterface, avodVideo, streamType, castStreamType, (mask & 0x10) != 0 ? false : preview,
                (mask & 0x20) != 0 ? (String) null : youthProtectionPin, casting, trackingObject);
    }

    public AvodWatchIntent(ZapiApi zapiInterface, AvodVideo avodVideo, StreamType streamType, StreamType
            castStreamType, boolean preview, String youthProtectionPin, boolean casting, Tracking
                                   .TrackingObject trackingObject) {
        // Registers the AVOD playback event with the base class, together with the casting state
        // and tracking object.
        super(casting, Tracking.PlaybackEvents.AVOD, trackingObject);
        this.zapiInterface = zapiInterface;
        this.avodVideo = avodVideo;
        this.streamType = streamType;
        this.castStreamType = castStreamType;
        this.preview = preview;
        this.youthProtectionPin = youthProtectionPin;
    }


    @Override
    public Single<PlayableInfo> execute() {
        // The preview boolean is sent as one of the factory's two flag strings.
        String flagPreview = preview ? WatchIntentFactory.Companion.getFLAG_TRUE() : WatchIntentFactory.Companion
                .getFLAG_FALSE();

        return zapiInterface.watchAvodVideo(
                avodVideo.getToken(),
                youthProtectionPin,
                streamType.serialized,
                flagPreview,
                castStreamType != null ? castStreamType.serialized : null)
                .map(new Function<WatchResponse, PlayableInfo>() {
                    // Converts the PIN-required time from seconds to milliseconds, so 90 seconds
                    // becomes 90,000 ms. It then attaches the video to the response's StreamInfo
                    // and passes it, with this intent's preview, casting and tracking values and
                    // the response's usage left, to PlayableInfo's factory.
                    @Override
                    public PlayableInfo apply(WatchResponse watchResponse) {

                        // time from which the youth protection pin is required
                        long spillEndTimestampInMs = watchResponse
                                .getYouthProtectionPinRequiredAtTimestampInSeconds() * 1000;

                        StreamInfo streamInfo = updateStreamInfo(watchResponse.getStreamInfo(), getAvodVideo());
                        return PlayableInfo.Factory.create$default(PlayableInfo.factory, streamInfo, getPreview(),
                                Long.valueOf(spillEndTimestampInMs), isCasting(), getTrackingObject(),
                                watchResponse.getUsageLeft(), 0L, false, 192, null);
                    }
                });
    }

    /**
     * Mutates and returns the StreamInfo from the response. This marks the content as AVOD for
     * this video and overwrites its stream type with the one that was requested.
     */
    private StreamInfo updateStreamInfo(StreamInfo streamInfo, AvodVideo avodVideo) {
        streamInfo.setStreamContent(new StreamContent(StreamContent.TYPE.AVOD, avodVideo));
        streamInfo.setStreamType(streamType);
        return streamInfo;
    }


    /**
     * Keeps the casting state and tracking object, so the new intent is tracked like this one.
     */
    @Override
    public AvodWatchIntent copyWithPin(String youthProtectionPin) {
        return new AvodWatchIntent(zapiInterface, avodVideo, streamType, castStreamType, preview,
                youthProtectionPin, this.isCasting(), getTrackingObject());
    }


    @Override
    public StreamContent.TYPE getContentType() {
        return StreamContent.TYPE.AVOD;
    }


    @Override
    public boolean isPreview() {
        return preview;
    }

    /**
     * AVOD playback has no channel, so there is none to report.
     */
    @Override
    public String getChannelId() {
        return null;
    }
}
