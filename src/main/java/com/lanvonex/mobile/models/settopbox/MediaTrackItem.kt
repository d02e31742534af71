package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * An audio or subtitle track as a receiver lists it.
 */
data class MediaTrackItem(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("language_code")
        val languageCode: String? = null
)
