package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Channel of a set top box media event: id is the channel's cid.
 */
data class Channel(
        @SerializedName("logo_black")
        val logoBlack: LogoBlack? = null,

        @SerializedName("id")
        val id: String = "",

        @SerializedName("title")
        val title: String = ""
)
