package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Playback state a set top box reports.
 */
enum class PlayerState {
    @SerializedName("playing")
    PLAYING,

    @SerializedName("paused")
    PAUSED,

    @SerializedName("unknown")
    UNKNOWN
}
