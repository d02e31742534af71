/*
 * Builds RecordingWatchIntentParams from recording info, tracking, preview and playback settings.
 * startPosition defaults to -1 when the caller omits it.
 */
package com.lanvonex.core.model.watchintent

import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.util.Tracking

class WatchIntentParamsFactory {
    fun createRecordings(
        recordingInfo: RecordingInfo,
        trackingObject: Tracking.TrackingObject?,
        preview: Boolean,
        startPosition: Long = -1,
        playWhenReady: Boolean
    ) = RecordingWatchIntentParams(
        recordingInfo = recordingInfo,
        trackingObject = trackingObject,
        preview = preview,
        startPosition = startPosition,
        playWhenReady = playWhenReady
    )
}
