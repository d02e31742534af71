/*
 * Wraps an older WatchRequest so it can be passed around as a WatchIntent. Casting state, content
 * type, preview flag, channel and tracking data all come from the request. It cannot run itself:
 * execute always throws, because such requests are handled by WatchManager. Unlike the other
 * intents, copyWithPin changes the wrapped request in place and returns the same object.
 */
package com.lanvonex.core.model.watchintent;

import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.player.PlayableInfo;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.util.Tracking;

import io.reactivex.Single;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LegacyWatchIntent extends WatchIntent {

    public static final Companion Companion = new Companion(null);

    /**
     * This request is shared and mutable. copyWithPin writes into it, so every holder of this
     * intent sees the new PIN.
     */
    private final WatchRequest watchRequest;


    public final WatchRequest getWatchRequest() {
        return watchRequest;
    }

    public LegacyWatchIntent(WatchRequest watchRequest) {
        // The tracking event is chosen from the request's content type before the field is set,
        // and it may be null.
        super(watchRequest.isCastDeviceSelected(), Companion.getTrackingAction(watchRequest),
                watchRequest.getTrackingObject());
        this.watchRequest = watchRequest;
    }

    @Override
    public Single<PlayableInfo> execute() {
        throw new UnsupportedOperationException("Should never be called, WatchRequests shall be executed via WatchManager");
    }


    /**
     * Returns this rather than a copy, so callers that kept the old intent also get the PIN.
     */
    @Override
    public WatchIntent copyWithPin(String pin) {
        watchRequest.setYouthProtectionPin(pin);

        return this;
    }

    @Override
    public StreamContent.TYPE getContentType() {
        return watchRequest.getContentType();
    }

    @Override
    public boolean isPreview() {
        return watchRequest.isPreview();
    }

    /**
     * Prefers the channel id of the request's program and falls back to the id of its channel. A
     * request whose program info has a cid uses that cid, while one without program info or
     * without a cid uses the channel, which must then be present.
     */
    @Override
    public String getChannelId() {
        ProgramBaseInfo itemBaseInfo = watchRequest.getProgramBaseInfo();
        if (itemBaseInfo != null) {
            String cid = itemBaseInfo.getCid();
            if (cid != null) {
                return cid;
            }
        }
        return watchRequest.getChannel().getCid();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Maps the content type to a playback event. Live, recording, recall, AVOD and TVOD each
         * get their own event, while trailers, a null type and any other type get null.
         */
        private Tracking.TrackingObject getTrackingAction(WatchRequest request) {
            StreamContent.TYPE contentType = request.getContentType();
            if (contentType == null) {
                return null;
            }
            switch(contentType) {
                case LIVE: {
                    return Tracking.PlaybackEvents.LIVE;
                }
                case RECORDING: {
                    return Tracking.PlaybackEvents.PVR;
                }
                case RECALL: {
                    return Tracking.PlaybackEvents.RECALL;
                }
                case TRAILER: {
                    return null;
                }
                case AVOD: {
                    return Tracking.PlaybackEvents.AVOD;
                }
                case TVOD: {
                    return Tracking.PlaybackEvents.TVOD;
                }
            }

            return null;
        }
    }
}
