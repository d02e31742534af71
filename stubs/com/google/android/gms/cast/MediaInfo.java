// Stand-in for play-services-cast's MediaInfo (not served): a media item to load on a cast device.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaInfo {
    public static final int STREAM_TYPE_INVALID = -1;
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;
    public static final long UNKNOWN_DURATION = -1L;

    private final String contentId;
    private final int streamType;
    private final String contentType;
    private final MediaMetadata metadata;
    private final long streamDuration;
    private final JSONObject customData;

    private MediaInfo(Builder builder) {
        contentId = builder.contentId;
        streamType = builder.streamType;
        contentType = builder.contentType;
        metadata = builder.metadata;
        streamDuration = builder.streamDuration;
        customData = builder.customData;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getContentType() {
        return contentType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    /** In ms, or UNKNOWN_DURATION. */
    public long getStreamDuration() {
        return streamDuration;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final String contentId;
        private int streamType = STREAM_TYPE_INVALID;
        private String contentType;
        private MediaMetadata metadata;
        private long streamDuration = UNKNOWN_DURATION;
        private JSONObject customData;

        public Builder(String contentId) {
            if (contentId == null) {
                throw new IllegalArgumentException("contentID cannot be null");
            }
            this.contentId = contentId;
        }

        public Builder setStreamType(int streamType) {
            if (streamType < STREAM_TYPE_INVALID || streamType > STREAM_TYPE_LIVE) {
                throw new IllegalArgumentException("invalid stream type");
            }
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long durationMs) {
            if (durationMs < 0 && durationMs != UNKNOWN_DURATION) {
                throw new IllegalArgumentException("Invalid stream duration");
            }
            this.streamDuration = durationMs;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public MediaInfo build() {
            // No required field is checked here, so an unset content type or stream type still
            // builds, unlike the Cast library, whose build throws IllegalArgumentException when
            // required fields are missing.
            return new MediaInfo(this);
        }
    }
}
