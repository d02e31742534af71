package com.lanvonex.core.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.lanvonex.core.model.StreamType

/**
 * Reports each new video format the decoder receives to the player view's format listener (the
 * debug output), together with the stream type being played.
 */
class PlayerAnalyticsListener(
    @Suppress("UNUSED_PARAMETER") trackSelector: DefaultTrackSelector,
    private val streamType: StreamType,
    private val formatListener: StreamFormatListener?
) : AnalyticsListener {

    override fun onDecoderInputFormatChanged(eventTime: AnalyticsListener.EventTime, trackType: Int, format: Format) {
        if (trackType == C.TRACK_TYPE_VIDEO) {
            formatListener?.onFormatChanged(streamType, format)
        }
    }
}
