/*
 * Holds the metadata sent along when media is cast: channel, stream, recording, program and
 * up-next parts plus URLs, a mode and a playback position. Instances are assembled through
 * CastMetaDataBuilder because the constructor is package-private, and build() also stamps the
 * wall-clock time. The finished object is immutable. toJson turns it into an org.json JSONObject
 * by letting Gson walk every field reflectively, so fields without getters (url, timestamp, mode,
 * currentTime and several nested ones) still reach the output.
 */
package com.lanvonex.mobile.models;

import com.lanvonex.core.model.StreamInfo;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CastMetaData implements Serializable{

    private final NextData nextMetadata;
    private final ChannelData channel;
    private final StreamData stream;
    private final RecordingData recording;
    private final ProgramData program;
    private final String thumbnail;
    private final StreamInfo streamInfo;
    /**
     * Filled from the builder's licenseUrl under a different name; getMediaLaUrl returns this same
     * value.
     */
    private final String mediaLaUrl;
    private final String url;
    /**
     * Epoch milliseconds captured when build() ran; callers cannot supply it.
     */
    private final long timestamp;
    private final String mode;
    /**
     * Playback position given to withPosition; stays 0 when that setter is never called.
     */
    private final long currentTime;

    /**
     * Package-private, so code outside this package must go through the builder. The argument
     * order must match the call in build(), and values are stored as given with no null checks.
     */
    CastMetaData(NextData nextMetadata, ChannelData channel, StreamData stream, RecordingData recording, ProgramData program, String thumbnail, StreamInfo streamInfo, String mediaLaUrl, String url, long timestamp, String mode, long currentTime) {
        this.nextMetadata = nextMetadata;
        this.channel = channel;
        this.stream = stream;
        this.recording = recording;
        this.program = program;
        this.thumbnail = thumbnail;
        this.streamInfo = streamInfo;
        this.mediaLaUrl = mediaLaUrl;
        this.url = url;
        this.timestamp = timestamp;
        this.mode = mode;
        this.currentTime = currentTime;
    }

    public NextData getNextMetadata() {
        return nextMetadata;
    }

    public ChannelData getChannel() {
        return channel;
    }

    public StreamData getStream() {
        return stream;
    }

    public RecordingData getRecording() {
        return recording;
    }

    public ProgramData getProgram() {
        return program;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public String getMediaLaUrl() {
        return mediaLaUrl;
    }

    /**
     * Serializes with the supplied Gson and reparses the string into a JSONObject. By default Gson
     * uses the Java field names as keys and leaves out null fields, but the caller's Gson
     * configuration can change that. A JSONException is swallowed and null is returned, so callers
     * must handle a null result.
     */
    public JSONObject toJson(Gson jsonMapper){
        String json = jsonMapper.toJson(this, CastMetaData.class);
        JSONObject result = null;
        try {
            result = new JSONObject(json);
        } catch (JSONException ignored) {
        }
        return result;
    }

    /**
     * Mutable collector: each with-method stores its argument and returns this for chaining.
     * Object fields left unset stay null and currentTime stays 0. The builder can be reused, and
     * each build() yields a new object with a fresh timestamp.
     */
    public static class CastMetaDataBuilder {

        private ChannelData channel;
        private StreamData stream;
        private RecordingData recording;
        private ProgramData program;
        private String thumbnail;
        private StreamInfo streamInfo;
        private String licenseUrl;
        private String url;
        private long currentTime;
        private String mode;
        private NextData nextMetadata;

        public CastMetaDataBuilder withMode(String mode) {
            this.mode = mode;
            return this;
        }

        public CastMetaDataBuilder withNext(NextData nextMetadata) {
            this.nextMetadata = nextMetadata;
            return this;
        }

        public CastMetaDataBuilder withChannel(ChannelData channel) {
            this.channel = channel;
            return this;
        }

        public CastMetaDataBuilder withStream(StreamData stream) {
            this.stream = stream;
            return this;
        }

        public CastMetaDataBuilder withRecording(RecordingData recording) {
            this.recording = recording;
            return this;
        }

        public CastMetaDataBuilder withProgram(ProgramData program) {
            this.program = program;
            return this;
        }

        public CastMetaDataBuilder withThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public CastMetaDataBuilder withStreamInfo(StreamInfo streamInfo) {
            this.streamInfo = streamInfo;
            return this;
        }

        public CastMetaDataBuilder withLicenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
            return this;
        }

        public CastMetaDataBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Stores the position as given; no unit conversion happens here.
         */
        public CastMetaDataBuilder withPosition(long currentTime){
            this.currentTime = currentTime;
            return this;
        }

        public CastMetaData build() {
            // Calendar uses the default time zone, but getTimeInMillis gives zone-independent
            // epoch milliseconds.
            long time = Calendar.getInstance().getTimeInMillis();
            return new CastMetaData(nextMetadata, channel, stream, recording, program, thumbnail, streamInfo, licenseUrl, url, time, mode, currentTime);
        }
    }

    /**
     * Up-next item. type is a boxed Integer, so it may be null and is then dropped from default
     * Gson output.
     */
    public static class NextData implements Serializable {
        private final Integer type;
        private final String title;
        private final String subtitle;

        public NextData(Integer type, String title, String subtitle) {
            this.type = type;
            this.title = title;
            this.subtitle = subtitle;
        }

        public Integer getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    public static class ChannelData implements Serializable{
        private final String id;
        private final String title;
        /**
         * No getter, so it is seen only through serialization, under the key logo_token with
         * default Gson naming.
         */
        private final String logo_token;

        public ChannelData(String id, String title, String logo_token) {
            this.id = id;
            this.title = title;
            this.logo_token = logo_token;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Stream timing and options. The snake_case fields have no getters and are read only by Gson
     * serialization, so renaming them changes the JSON keys. The boxed Long fields may be null,
     * while the two paddings and forward_seeking are primitives and always appear in the output.
     */
    public static class StreamData implements Serializable {
        private final String mode;
        private final Long start;
        private final Long end;
        private final double startPadding;
        private final double endPadding;
        private final Long paused_at;
        private final Long allowed_offset;
        private final boolean forward_seeking;
        private final Long offset;
        private final String brand_title;
        private final String brand_logo_token;
        private final String vast_url;

        public StreamData(final String mode,
                          final Long start,
                          final Long end,
                          final double startPadding,
                          final double endPadding,
                          final Long paused_at,
                          final Long allowed_offset,
                          final boolean forward_seeking,
                          final Long offset,
                          final String brand_title,
                          final String brand_logo_token,
                          final String vast_url) {
            this.mode = mode;
            this.start = start;
            this.end = end;
            this.startPadding = startPadding;
            this.endPadding = endPadding;
            this.paused_at = paused_at;
            this.allowed_offset = allowed_offset;
            this.forward_seeking = forward_seeking;
            this.offset = offset;
            this.brand_title = brand_title;
            this.brand_logo_token = brand_logo_token;
            this.vast_url = vast_url;
        }

        public String getMode() {
            return mode;
        }

        public Long getStart() {
            return start;
        }

        public Long getEnd() {
            return end;
        }

        public double getStartPadding() {
            return startPadding;
        }

        public double getEndPadding() {
            return endPadding;
        }
    }

    public static class RecordingData implements Serializable {
        private final Long id;
        private final Long start;
        private final Long end;

        public RecordingData(Long id, Long start, Long end) {
            this.id = id;
            this.start = start;
            this.end = end;
        }

        public Long getId() {
            return id;
        }

        public Long getStart() {
            return start;
        }

        public Long getEnd() {
            return end;
        }
    }

    /**
     * Program id, time span and texts. The boxed Longs may be null, like those in RecordingData.
     */
    public static class ProgramData implements Serializable {

        private final Long id;
        private final Long start;
        private final Long end;
        private final String title;
        private final String subtitle;

        public ProgramData(Long id, Long start, Long end, String title, String subtitle) {
            this.id = id;
            this.start = start;
            this.end = end;
            this.title = title;
            this.subtitle = subtitle;
        }

        public Long getId() {
            return id;
        }

        public Long getStart() {
            return start;
        }

        public Long getEnd() {
            return end;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
