/*
 * Describes the programme carried by a stream, mapped by Gson from JSON keys.
 */
package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a no-argument instance is possible.
 */
data class StreamContent(
        @SerializedName("program_id")
        val programId: Long = 0L,

        @SerializedName("title")
        val title: String = "",

        @SerializedName("episode_title")
        val episodeTitle: String = "",

        @SerializedName("t")
        val t: String = "",

        @SerializedName("e_t")
        val eT: String = ""
)
