/*
 * Turns a request to start playback into one Parcelable value. It holds the content (channel,
 * recording, rental or trailer), the cast and preview state, the padding seek targets, the
 * timeshift position, the youth protection PIN and the stream type. WatchRequestFactory builds
 * these requests. Each of its create methods sets a content type, the current tracking object, the
 * cast selection and the preview flag. For channel-based content it also picks a stream type from
 * the DRM need and the casting state. Setters return this, so a request is built as one fluent
 * chain. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * so a new field has to go into both at the same position.
 */
package com.lanvonex.core.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.Quality;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.TvodTrailer;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.validation.WatchRequestValidator;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracking;

public class WatchRequest implements Parcelable {

    private Tracking.TrackingObject trackingObject;

    private Channel channel;

    private ProgramInfo recordingInfo;

    private TvodFilmRental tvodFilmRental;

    private TvodTrailer tvodTrailer;

    private String tifSessionId;

    private String tvodProvider;

    private boolean isCastDeviceSelected = false;

    private boolean isSelectiveRecall = false;

    /**
     * Boxed so that an unset pre-padding seek reads as null and passes through writeValue. The
     * setter takes a primitive, so once set it cannot go back to null through the setter.
     */
    private Long seekToAfterPrePadding;

    /**
     * Defaults to true. Of the factory methods, only createTimeshiftRequest passes a value chosen
     * by the caller.
     */
    private boolean playWhenReady = true;

    private boolean isWifiOrBetter = false;

    private String youthProtectionPin;

    private StreamContent.TYPE contentType;

    /**
     * Starts at -1 and keeps that value unless setTimeshiftStartPositionInMs is called. Of the
     * factory methods, only createTimeshiftRequest sets it.
     */
    private long timeshiftStartPositionInMs = -1;

    private int timeshiftRegisteredAtTimeInSecs;

    private int sessionStartPosition;

    private boolean isPreview = false;

    /**
     * Null unless set. The factory leaves it null for TVOD and trailer requests, and whenever
     * selectStreamType finds neither preview nor casting.
     */
    private StreamType streamType;

    private Long seekToAfterPostPadding;

    public WatchRequest() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a mismatch shifts every later value, which then decodes to the wrong data or
     * throws.
     */
    protected WatchRequest(Parcel in) {
        trackingObject = in.readParcelable(Tracking.TrackingObject.class.getClassLoader());
        channel = in.readParcelable(Channel.class.getClassLoader());
        recordingInfo = in.readParcelable(ProgramInfo.class.getClassLoader());
        tvodFilmRental = in.readParcelable(TvodFilmRental.class.getClassLoader());
        tvodTrailer = in.readParcelable(TvodTrailer.class.getClassLoader());
        tifSessionId = in.readString();
        tvodProvider = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        isCastDeviceSelected = in.readByte() != 0;
        isSelectiveRecall = in.readByte() != 0;
        // readValue pairs with writeValue, so a null Long survives the round trip.
        seekToAfterPrePadding = (Long)in.readValue(Long.class.getClassLoader());
        playWhenReady = in.readByte() != 0;
        youthProtectionPin = in.readString();
        int tmpContentType = in.readInt();
        // The enum is stored by ordinal, with -1 for null; for example, ordinal 2 becomes
        // values()[2]. Reordering or inserting StreamContent.TYPE constants therefore changes what
        // existing parcels decode to.
        contentType = tmpContentType == -1 ? null : StreamContent.TYPE.values()[tmpContentType];
        sessionStartPosition = in.readInt();
        isPreview = in.readByte() != 0;
        streamType = in.readParcelable(StreamType.class.getClassLoader());
        isWifiOrBetter = in.readByte() != 0;
        timeshiftStartPositionInMs = in.readLong();
        timeshiftRegisteredAtTimeInSecs = in.readInt();
        seekToAfterPostPadding = (Long)in.readValue(Long.class.getClassLoader());
    }

    public long getTimeshiftStartPositionInMs() {
        return timeshiftStartPositionInMs;
    }

    public WatchRequest setTimeshiftRegisteredAtTimeInSecs(int timeshiftRegisteredAtTimeInSecs) {
        this.timeshiftRegisteredAtTimeInSecs = timeshiftRegisteredAtTimeInSecs;
        return this;
    }

    public int getTimeshiftRegisteredAtTimeInSecs() {
        return timeshiftRegisteredAtTimeInSecs;
    }

    /**
     * Private, so the content type is set only from within this class and its nested factory.
     */
    private WatchRequest setContentType(StreamContent.TYPE contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * checkNotNull throws NullPointerException on null, so an explicitly set channel is never
     * null. The rental, recording, trailer and provider setters apply the same rule.
     */
    public WatchRequest setChannel(Channel channel) {
        this.channel = com.facebook.common.internal.Preconditions.checkNotNull(channel);
        return this;
    }

    public WatchRequest setTrackingObject(Tracking.TrackingObject trackingObject) {
        this.trackingObject = trackingObject;
        return this;
    }

    public WatchRequest setWifiOrBetter(boolean wifiOrBetter) {
        isWifiOrBetter = wifiOrBetter;
        return this;
    }

    public WatchRequest setTvodFilmRental(TvodFilmRental tvodFilmRental) {
        this.tvodFilmRental = com.facebook.common.internal.Preconditions.checkNotNull(tvodFilmRental);
        return this;
    }

    public WatchRequest setRecordingInfo(ProgramInfo recordingInfo) {
        this.recordingInfo = com.facebook.common.internal.Preconditions.checkNotNull(recordingInfo);
        return this;
    }

    public WatchRequest setTvodTrailer(TvodTrailer tvodTrailer) {
        this.tvodTrailer = com.facebook.common.internal.Preconditions.checkNotNull(tvodTrailer);
        return this;
    }

    public WatchRequest setSeekToAfterPrePadding(long seekToAfterPrePadding) {
        this.seekToAfterPrePadding = seekToAfterPrePadding;
        return this;
    }

    public WatchRequest setSeekToAfterPostPadding(long seekToAfterPostPadding) {
        this.seekToAfterPostPadding = seekToAfterPostPadding;
        return this;
    }

    public WatchRequest setTvodProvider(String tvodProvider) {
        this.tvodProvider = com.facebook.common.internal.Preconditions.checkNotNull(tvodProvider);
        return this;
    }

    /**
     * Package-private, unlike most setters, so only code in this package can mark a request as
     * selective recall.
     */
    WatchRequest setSelectiveRecall(boolean isSelectiveRecall) {
        this.isSelectiveRecall = isSelectiveRecall;
        return this;
    }

    /**
     * Private, so the cast selection comes from the factory's CastWrapper rather than from
     * callers.
     */
    private WatchRequest setCastDeviceSelected(boolean isCastDeviceSelected) {
        this.isCastDeviceSelected = isCastDeviceSelected;
        return this;
    }

    public WatchRequest setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        return this;
    }

    public WatchRequest setYouthProtectionPin(String youthProtectionPin) {
        this.youthProtectionPin = youthProtectionPin;
        return this;
    }

    public WatchRequest setTimeshiftStartPositionInMs(long timeshiftStartPositionInMs) {
        this.timeshiftStartPositionInMs = timeshiftStartPositionInMs;
        return this;
    }

    public WatchRequest setSessionStartPosition(int sessionStartPosition) {
        this.sessionStartPosition = sessionStartPosition;
        return this;
    }

    public WatchRequest setPreview(final boolean preview) {
        this.isPreview = preview;
        return this;
    }

    public WatchRequest setStreamType(StreamType streamType) {
        this.streamType = streamType;
        return this;
    }

    /**
     * Meets the Parcelable contract; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<WatchRequest> CREATOR = new Creator<WatchRequest>() {
        @Override
        public WatchRequest createFromParcel(Parcel in) {
            return new WatchRequest(in);
        }

        @Override
        public WatchRequest[] newArray(int size) {
            return new WatchRequest[size];
        }
    };

    public Tracking.TrackingObject getTrackingObject() {
        return trackingObject;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Returns the recording info under its base type, or null when no recording is set.
     */
    public ProgramBaseInfo getProgramBaseInfo() {
        return recordingInfo != null ? recordingInfo : null;
    }

    public ProgramInfo getRecordingInfo() {
        return recordingInfo;
    }

    public String getTifSessionId() {
        return tifSessionId;
    }

    public boolean isSelectiveRecall() {
        return isSelectiveRecall;
    }

    public StreamContent.TYPE getContentType() {
        return contentType;
    }

    public TvodFilmRental getTvodFilmRental() {
        return tvodFilmRental;
    }

    public TvodTrailer getTvodTrailer() {
        return tvodTrailer;
    }

    /**
     * Null when no pre-padding seek was set, so callers must check before unboxing.
     * getSeekToAfterPostPadding follows the same rule.
     */
    public Long getSeekToAfterPrePadding() {
        return seekToAfterPrePadding;
    }

    public Long getSeekToAfterPostPadding() {
        return seekToAfterPostPadding;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public String getTvodProvider() {
        return tvodProvider;
    }

    public boolean isCastDeviceSelected() {
        return isCastDeviceSelected;
    }

    public String getYouthProtectionPin() {
        return youthProtectionPin;
    }

    /**
     * Computes a type from the validator instead of reading the streamType field. It returns
     * DASH_WIDEVINE when canWatch(this, isPreview) is true and DASH otherwise, and it neither
     * reads nor changes the stored streamType.
     */
    public StreamType resolveStreamType(WatchRequestValidator watchRequestValidator) {
        return watchRequestValidator.canWatch(this, isPreview) ? StreamType.DASH_WIDEVINE : StreamType.DASH;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public boolean isPreview() {
        return isPreview;
    }

    /**
     * Lists most fields but leaves out sessionStartPosition, streamType and
     * seekToAfterPostPadding. The tracking object appears under the label screen.
     */
    @Override
    public String toString() {
        return "WatchRequest{"
                + "screen=" + trackingObject
                + ", channel=" + channel
                + ", recordingInfo=" + recordingInfo
                + ", tvodFilmRental=" + tvodFilmRental
                + ", tvodTrailer=" + tvodTrailer
                + ", tifSessionId='" + tifSessionId + '\''
                + ", tvodProvider='" + tvodProvider + '\''
                + ", isCastDeviceSelected=" + isCastDeviceSelected
                + ", isSelectiveRecall=" + isSelectiveRecall
                + ", seekToAfterPrePadding=" + seekToAfterPrePadding
                + ", playWhenReady=" + playWhenReady
                + ", isWifiOrBetter=" + isWifiOrBetter
                + ", youthProtectionPin='" + youthProtectionPin + '\''
                + ", contentType=" + contentType
                + ", timeshiftStartPositionInMs=" + timeshiftStartPositionInMs
                + ", timeshiftRegisteredAtTimeInSecs=" + timeshiftRegisteredAtTimeInSecs
                + ", isPreview=" + isPreview
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field. contentType is written as its ordinal or
     * -1, and the nullable Longs go through writeValue.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(trackingObject, flags);
        dest.writeParcelable(channel, flags);
        dest.writeParcelable(recordingInfo, flags);
        dest.writeParcelable(tvodFilmRental, flags);
        dest.writeParcelable(tvodTrailer, flags);
        dest.writeString(tifSessionId);
        dest.writeString(tvodProvider);
        dest.writeByte((byte) (isCastDeviceSelected ? 1 : 0));
        dest.writeByte((byte) (isSelectiveRecall ? 1 : 0));
        dest.writeValue(seekToAfterPrePadding);
        dest.writeByte((byte) (playWhenReady ? 1 : 0));
        dest.writeString(youthProtectionPin);
        dest.writeInt(contentType == null ? -1 : contentType.ordinal());
        dest.writeInt(sessionStartPosition);
        dest.writeByte((byte) (isPreview ? 1 : 0));
        dest.writeParcelable(streamType, flags);
        dest.writeByte((byte) (isWifiOrBetter ? 1 : 0));
        dest.writeLong(timeshiftStartPositionInMs);
        dest.writeInt(timeshiftRegisteredAtTimeInSecs);
        dest.writeValue(seekToAfterPostPadding);
    }

    /**
     * Builds requests from three injected collaborators plus a mutable preview flag. The flag is
     * read on every create call, so changing it affects only requests created afterwards, both
     * through setPreview and through selectStreamType.
     */
    public static class WatchRequestFactory {

        private final ConnectivityProvider trackingProvider;

        private final ProgramHelper paddingCalculator;

        private final CastWrapper deviceCapabilities;

        private boolean isPreviewMode;

        public WatchRequestFactory(ConnectivityProvider trackingProvider,
                                   ProgramHelper paddingCalculator, CastWrapper deviceCapabilities) {
            this.trackingProvider = trackingProvider;
            this.paddingCalculator = paddingCalculator;
            this.deviceCapabilities = deviceCapabilities;
        }

        public boolean isPreviewMode() {
            return isPreviewMode;
        }

        public void setPreviewMode(boolean previewMode) {
            isPreviewMode = previewMode;
        }

        /**
         * setChannel and setRecordingInfo reject null, so channelData must yield a channel and
         * recordingInfo must be present. Selective recall availability is computed from
         * recordingInfo at creation time.
         */
        public WatchRequest createRecallRequest(ChannelData channelData,
                                                ProgramInfo recordingInfo) {
            return new WatchRequest()
                    .setContentType(StreamContent.TYPE.RECALL)
                    .setChannel(channelData.getChannel())
                    .setRecordingInfo(recordingInfo)
                    .setTrackingObject(trackingProvider.getTrackingObject())
                    .setCastDeviceSelected(deviceCapabilities.isCastDeviceSelected())
                    .setStreamType(selectStreamType(isDrmRequired(channelData)))
                    .setSelectiveRecall(paddingCalculator.isSelectiveRecallAvailable(recordingInfo))
                    .setPreview(isPreviewMode);
        }

        /**
         * Sets no channel and no stream type, so getStreamType returns null for these requests.
         * serviceId becomes the TVOD provider and must not be null.
         */
        public WatchRequest createTvodRequest(String serviceId,
                                              TvodFilmRental tvodFilmRental) {
            return new WatchRequest()
                    .setTrackingObject(trackingProvider.getTrackingObject())
                    .setContentType(StreamContent.TYPE.TVOD)
                    .setCastDeviceSelected(deviceCapabilities.isCastDeviceSelected())
                    .setTvodProvider(serviceId)
                    .setTvodFilmRental(tvodFilmRental)
                    .setPreview(isPreviewMode);
        }

        /**
         * Same shape as createTvodRequest, but it carries a trailer and the TRAILER content type.
         */
        public WatchRequest createTrailerRequest(String serviceId,
                                                 TvodTrailer tvodTrailer) {
            return new WatchRequest()
                    .setTrackingObject(trackingProvider.getTrackingObject())
                    .setContentType(StreamContent.TYPE.TRAILER)
                    .setCastDeviceSelected(deviceCapabilities.isCastDeviceSelected())
                    .setTvodProvider(serviceId)
                    .setTvodTrailer(tvodTrailer)
                    .setPreview(isPreviewMode);
        }

        /**
         * The caller supplies both timeshift values and playWhenReady. The stream type is derived
         * from channelData before the channel itself is set near the end of the chain.
         */
        public WatchRequest createTimeshiftRequest(ChannelData channelData,
                                                   int timeshiftRegisteredAtTimeInSecs,
                                                   long timeshiftStartPositionInMs,
                                                   boolean playWhenReady) {
            return new WatchRequest()
                    .setContentType(StreamContent.TYPE.TIMESHIFT)
                    .setTrackingObject(trackingProvider.getTrackingObject())
                    .setTimeshiftStartPositionInMs(timeshiftStartPositionInMs)
                    .setCastDeviceSelected(deviceCapabilities.isCastDeviceSelected())
                    .setStreamType(selectStreamType(isDrmRequired(channelData)))
                    .setTimeshiftRegisteredAtTimeInSecs(timeshiftRegisteredAtTimeInSecs)
                    .setPlayWhenReady(playWhenReady)
                    .setChannel(channelData.getChannel())
                    .setPreview(isPreviewMode);
        }

        /**
         * Assumes DRM unless the data shows otherwise. Null channelData yields true, and so does a
         * channel whose getBestQuality(false) returns null; only a best quality that reports no
         * DRM yields false.
         */
        private boolean isDrmRequired(final ChannelData channelData) {
            if (channelData == null) {
                return true;
            }

            final Quality bestQuality = channelData.getBestQuality(false);

            return bestQuality == null || bestQuality.isDrmRequired();
        }

        /**
         * Returns null whenever the factory is not in preview mode and no cast device is selected
         * or casting, whatever the DRM need; the request's streamType then stays null. Otherwise,
         * a DRM channel gets DASH_PLAYREADY when PlayReady is preferred and DASH_WIDEVINE when it
         * is not, and a channel without DRM gets DASH.
         */
        private StreamType selectStreamType(final boolean isDrmRequired) {
            // select stream type
            if (isPreviewMode() || deviceCapabilities.isCastDeviceSelected() || deviceCapabilities.isCasting()) {
                if (isDrmRequired) {
                    return deviceCapabilities.isPlayReadyPreferred() ? StreamType.DASH_PLAYREADY
                            : StreamType.DASH_WIDEVINE;
                } else {
                    return StreamType.DASH;
                }
            }

            return null;
        }
    }
}
