package com.lanvonex.core.player

import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.player.api.PlaybackController
import com.lanvonex.core.player.api.PlaybackTarget
import com.lanvonex.core.player.api.PlayerView
import com.lanvonex.core.player.api.StreamingListener

/**
 * The controls of the local stream player beyond playback: volume, stream start and stop, the
 * audio and subtitle choice, the renderer and the streaming listeners.
 */
interface PlayerControls : PlaybackController {

    /** True while the player waits for data. */
    val isBuffering: Boolean

    /** True while an ad plays and the content is paused for it. */
    val isCasting: Boolean

    /** True while the content itself plays, pauses or buffers. */
    val isStreaming: Boolean

    /** True while the player plays or buffers, or the content is paused for an ad. */
    val isPreviewEnabled: Boolean

    /** The audio track index. */
    val bitrate: Int

    /** The subtitle language. */
    val streamUrl: String?

    val streamType: PlaybackTarget.Type

    fun setVolume(volume: Float)

    /** Selects the audio track index. */
    fun setBitrate(id: Int)

    /** Selects the subtitle language; null turns subtitles off. */
    fun setStreamToken(id: String?)

    fun startStream(streamInfo: StreamInfo, noAds: Boolean, autoPlay: Boolean)

    fun startStreamAt(streamInfo: StreamInfo, noAds: Boolean, autoPlay: Boolean, startPosition: Long)

    /** Stops playback and releases the stream; shouldStop also calls the stream's stop URL. */
    fun setMuted(shouldStop: Boolean)

    fun getStartPosition(): Long

    fun addStreamingListener(playerListener: StreamingListener?)

    fun removeStreamingListener(playerListener: StreamingListener?)

    fun setSeekOffset(offset: Long)

    fun setRenderer(videoRenderer: PlayerView)

    fun retry(noAds: Boolean)
}
