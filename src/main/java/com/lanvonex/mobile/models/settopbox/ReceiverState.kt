package com.lanvonex.mobile.models.settopbox

import com.google.gson.annotations.SerializedName

/**
 * Power state of a set top box.
 */
enum class ReceiverState {
    @SerializedName("active")
    ACTIVE,

    @SerializedName("suspended")
    SUSPENDED,

    @SerializedName("unknown")
    UNKNOWN
}
