/*
 * Builds PlayableInfo from a WatchRequest, copying its seek position, timeshift start,
 * play-when-ready, preview, cast and tracking values. endPosition, referenceTime and the engine
 * start time come from the caller, and the request itself is kept for getWatchRequest.
 */
package com.lanvonex.core.player;

import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.service.WatchRequest;

import kotlin.jvm.internal.Intrinsics;

public final class WatchRequestParams extends PlayableInfo {
    private final WatchRequest watchRequest;

    public final WatchRequest getWatchRequest() {
        return this.watchRequest;
    }

    public WatchRequestParams(StreamInfo streamInfo, Long endPosition, org.joda.time.Duration referenceTime, WatchRequest watchRequest, long engineStartTimeInMs) {
        // Because super must run first, watchRequest is read before the null checks below, so a
        // null request fails here with a NullPointerException.
        super(streamInfo, watchRequest.getSeekToAfterPrePadding(), watchRequest.getTimeshiftStartPositionInMs(), watchRequest.isPlayWhenReady(), watchRequest.isPreview(), endPosition, watchRequest.isCastDeviceSelected(), watchRequest.getTrackingObject(), referenceTime, engineStartTimeInMs);
        Intrinsics.checkParameterIsNotNull(streamInfo, "streamInfo");
        Intrinsics.checkParameterIsNotNull(watchRequest, "watchRequest");
        this.watchRequest = watchRequest;
    }
}
