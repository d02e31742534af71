package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Media info a set top box reports (get_media_info) or is given (load, set_media_info). Every
 * field has a default, so Gson keeps the defaults for keys the payload leaves out.
 */
data class MediaEvent(
        @SerializedName("success")
        val success: Boolean = false,

        @SerializedName("ad_pod")
        val adPod: Int = 0,

        @SerializedName("next_metadata")
        val nextMetadata: NextMetadata? = null,

        @SerializedName("stream")
        val stream: Stream? = null,

        @SerializedName("show_trick_play")
        val showTrickPlay: Boolean = false,

        @SerializedName("channel")
        val channel: Channel? = null,

        @SerializedName("recording")
        val recording: Recording? = null,

        @SerializedName("streamInfo")
        val streamInfo: StreamInfo? = null,

        @SerializedName("program")
        val program: Program? = null,

        @SerializedName("show_restart")
        val isShowRestart: Boolean = false,

        @SerializedName("url")
        val url: String? = null
)
