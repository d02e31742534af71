/*
 * Summarises a stream as Gson-mapped JSON, keeping streamContent as an untyped list whose entries
 * may be null.
 */
package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.StreamType

/**
 * streamType defaults to the serialized form of StreamType.UNKNOWN.
 */
data class StreamInfo(
        @SerializedName("cid")
        val cid: String = "",

        @SerializedName("isTimeshiftAllowed")
        val isTimeshiftAllowed: Boolean?,

        @SerializedName("streamContent")
        val streamContent: List<Any?>?,

        @SerializedName("streamType")
        val streamType: String = StreamType.UNKNOWN.serialized
)
