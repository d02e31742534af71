package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.service.GsonEnumFactory;

/**
 * State of a local recorder ("recorder_status"). The responses parcel the ordinal, so the order of
 * the constants is part of the parcel format.
 */
public enum RecorderStatus {
    @SerializedName("idle")
    IDLE,
    @SerializedName("recording")
    RECORDING,
    @GsonEnumFactory.DefaultValue
    @SerializedName("unknown")
    UNKNOWN
}
