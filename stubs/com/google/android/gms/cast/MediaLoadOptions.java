// Stand-in for play-services-cast's MediaLoadOptions (not served): how to load a media item (autoplay, start position, tracks).
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaLoadOptions {
    private final boolean autoplay;
    private final long playPosition;
    private final double playbackRate;
    private final long[] activeTrackIds;
    private final JSONObject customData;

    private MediaLoadOptions(Builder builder) {
        autoplay = builder.autoplay;
        playPosition = builder.playPosition;
        playbackRate = builder.playbackRate;
        activeTrackIds = builder.activeTrackIds;
        customData = builder.customData;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private boolean autoplay = true;
        private long playPosition = 0;
        private double playbackRate = 1.0;
        private long[] activeTrackIds;
        private JSONObject customData;

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            if (playbackRate < 0.5 || playbackRate > 2.0) {
                throw new IllegalArgumentException("playbackRate must be between 0.5 and 2.0");
            }
            this.playbackRate = playbackRate;
            return this;
        }

        public Builder setActiveTrackIds(long[] activeTrackIds) {
            this.activeTrackIds = activeTrackIds;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public MediaLoadOptions build() {
            return new MediaLoadOptions(this);
        }
    }
}
