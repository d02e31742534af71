package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Url of a channel logo for a black background.
 */
data class LogoBlack(
        @SerializedName("url")
        val url: String = ""
)
