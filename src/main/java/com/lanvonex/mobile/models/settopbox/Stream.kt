/*
 * Carries the stream settings of a set-top box as a Gson-mapped data class, each SerializedName
 * key naming its JSON field.
 */
package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Apart from mode and the two nullable brand fields, every argument has a default: -1 for
 * paused_at, allowed_offset and offset, and zero for the times and paddings.
 */
data class Stream(
        @SerializedName("mode")
        val mode: String,

        @SerializedName("forward_seeking")
        val forwardSeeking: Boolean = true,

        @SerializedName("start")
        val startInSeconds: Long = 0L,

        @SerializedName("end")
        val endInSeconds: Long = 0L,

        @SerializedName("startPadding")
        val startPadding: Int = 0,

        @SerializedName("endPadding")
        val endPadding: Int = 0,

        @SerializedName("paused_at")
        val pausedAtInSeconds: Int = -1,

        @SerializedName("allowed_offset")
        val allowedOffsetInSeconds: Int = -1,

        @SerializedName("offset")
        val offsetInSeconds: Int = -1,

        @SerializedName("brand_title")
        val brandTitle: String?,

        @SerializedName("brand_logo_token")
        val brandLogoToken: String?
)
