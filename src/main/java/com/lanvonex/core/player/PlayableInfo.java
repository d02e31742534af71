/*
 * Immutable holder for what is needed to play one stream: the StreamInfo, optional start and end
 * positions, live and autoplay flags, an optional offset, a primary flag, tracking data, a start
 * time and a position in milliseconds. Every field is set once in the constructor, and all but
 * startTime have a getter. The nested Factory, reached through the static factory field, builds
 * instances with start and end positions left null.
 */
package com.lanvonex.core.player;

import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.util.Tracking;

/**
 * A Record to model information for watching / playing a program.
 */
public class PlayableInfo {

    private final StreamInfo streamInfo;
    /**
     * Boxed and nullable; Factory.create always passes null for both, so only a direct constructor
     * call can set them.
     */
    private final Long startPosition;
    private final Long endPosition;

    private final boolean autoPlay;
    private final boolean live;

    /**
     * Boxed, so callers must handle null before unboxing.
     */
    private final Long offset;
    private final boolean primary;

    private final Tracking.TrackingObject trackingObject;
    private final org.joda.time.Duration startTime;

    private final long positionMs;

    public final StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public final Long getStartPosition() {
        return startPosition;
    }

    public final Long getEndPosition() {
        return endPosition;
    }

    public final boolean isAutoPlay() {
        return autoPlay;
    }

    public final boolean isLive() {
        return live;
    }

    public final Long getOffset() {
        return offset;
    }

    public final boolean isPrimary() {
        return primary;
    }

    public final Tracking.TrackingObject getTrackingObject() {
        return trackingObject;
    }

    public final long getPositionMs() {
        return positionMs;
    }

    public PlayableInfo(
            StreamInfo streamInfo,
            Long startPosition, Long endPosition,
            boolean autoPlay, boolean live,
            Long offset, boolean primary,
            Tracking.TrackingObject trackingObject,
            org.joda.time.Duration startTime,
            long positionMs) {
        this.streamInfo = streamInfo;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.autoPlay = autoPlay;
        this.live = live;
        this.offset = offset;
        this.primary = primary;
        this.trackingObject = trackingObject;
        this.startTime = startTime;
        this.positionMs = positionMs;
    }

    /**
     * The only Factory instance, since its constructor is private.
     */
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public final PlayableInfo create(
                StreamInfo streamInfo, boolean live, Long offset,
                boolean primary, Tracking.TrackingObject trackingObject, org.joda.time.Duration startTime,
                long positionMs, boolean isAutoPlay) {
            // Arguments are reordered here: isAutoPlay comes last in create but fourth in the
            // constructor, and both positions are fixed to null.
            return new PlayableInfo(streamInfo, null, null, isAutoPlay, live, offset, primary, trackingObject, startTime, positionMs);
        }

        /**
         * create() with Kotlin-style defaults: bit 0x40 of mask gives positionMs 0 and bit 0x80
         * gives isAutoPlay true, in place of the arguments passed.
         */
        public static PlayableInfo create$default(
                Factory factory, StreamInfo streamInfo, boolean live, Long offset,
                boolean primary, Tracking.TrackingObject trackingObject, org.joda.time.Duration startTime,
                long positionMs, boolean isAutoPlay, int mask, Object marker) {
            // Mask bits other than 0x40 and 0x80 and the marker argument have no effect; for
            // example, mask 0x40 with positionMs 5000 passes 0 but keeps the given isAutoPlay.
            return factory.create(streamInfo, live, offset, primary, trackingObject, startTime,
                    (mask & 0x40) != 0 ? 0L : positionMs, (mask & 0x80) != 0 ? true : isAutoPlay);
        }
    }
}
