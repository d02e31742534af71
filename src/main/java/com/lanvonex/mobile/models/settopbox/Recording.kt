package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Start and end are seconds; id is the recording id.
 */
data class Recording(
        @SerializedName("start")
        val start: Long = 0L,

        @SerializedName("end")
        val end: Long = 0L,

        @SerializedName("id")
        val id: Long = 0L
)
