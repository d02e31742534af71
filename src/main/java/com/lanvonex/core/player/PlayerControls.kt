package com.lanvonex.core.player

import com.lanvonex.core.player.api.PlaybackController
import com.lanvonex.core.player.api.PlayerView as RendererView

/**
 * The controls of the local stream player beyond playback: core.player.PlayerView (volume, stream
 * start and stop, the audio and subtitle choice, the streaming listeners) plus the buffering
 * state, the seek offset, the renderer and retry.
 *
 * What the inherited names mean for the local player (StreamPlayer): isCasting is true while an
 * ad plays and the content is paused for it; isStreaming while the content itself plays, pauses
 * or buffers; isPreviewEnabled while the player plays or buffers, or the content is paused for an
 * ad; getBitrate/setBitrate is the audio track index; getStreamUrl/setStreamToken is the subtitle
 * language (null turns subtitles off); setMuted(shouldStop) stops playback and releases the
 * stream, and shouldStop also calls the stream's stop URL.
 */
interface PlayerControls : PlaybackController, PlayerView {

    /** True while the player waits for data. */
    val isBuffering: Boolean

    fun setSeekOffset(offset: Long)

    fun setRenderer(videoRenderer: RendererView)

    fun retry(noAds: Boolean)
}
