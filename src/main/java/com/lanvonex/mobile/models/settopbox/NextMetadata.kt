package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Title and subtitle of the program after the current one; empty strings when there is none.
 */
data class NextMetadata(
        @SerializedName("title")
        val title: String = "",

        @SerializedName("subtitle")
        val subtitle: String = ""
)
