package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Whether a set top box plays what a phone casts to it (CAST_MODE) or its own tv.
 */
enum class ReceiverMode {
    @SerializedName("cast")
    CAST_MODE,

    @SerializedName("tv")
    TV_MODE,

    @SerializedName("unknown")
    UNKNOWN
}
