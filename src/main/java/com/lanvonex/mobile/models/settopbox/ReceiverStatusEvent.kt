package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Status a set top box answers to every command. updatedAt is the box's time of the status in
 * milliseconds, as a numeric string; position is seconds, duration milliseconds.
 */
data class ReceiverStatusEvent(
        @SerializedName("success")
        val success: Boolean = false,

        @SerializedName("updated_at")
        val updatedAt: String? = null,

        @SerializedName("player_state")
        val playerState: PlayerState = PlayerState.UNKNOWN,

        @SerializedName("position")
        val position: Long = 0L,

        @SerializedName("duration")
        val duration: Long = 0L,

        @SerializedName("audio_tracks")
        val audioTracks: List<MediaTrackItem> = ArrayList(),

        @SerializedName("audio_track_id")
        val audioTrackId: String? = null,

        @SerializedName("subtitle_tracks")
        val subtitleTracks: List<MediaTrackItem> = ArrayList(),

        @SerializedName("subtitle_track_id")
        val subtitleTrackId: String? = null,

        @SerializedName("volume")
        val volume: Int = 0,

        @SerializedName("receiver_state")
        val receiverState: ReceiverState = ReceiverState.UNKNOWN,

        @SerializedName("mode")
        val mode: ReceiverMode = ReceiverMode.UNKNOWN,

        @SerializedName("public_id")
        val publicId: String? = null
)
