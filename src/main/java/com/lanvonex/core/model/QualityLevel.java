package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.service.GsonEnumFactory;

/**
 * Quality level of a channel quality or of the quality a timeshift allows ("sd" or "hd");
 * anything else reads as UNKNOWN.
 */
public enum QualityLevel {
    @SerializedName("sd")
    SD,
    @SerializedName("hd")
    HD,
    @GsonEnumFactory.DefaultValue
    @SerializedName("unknown")
    UNKNOWN
}
