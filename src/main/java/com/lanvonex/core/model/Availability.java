package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.service.GsonEnumFactory;

/**
 * Availability of a channel quality. The serialized string is the JSON value and the value stored
 * in the channels table.
 */
public enum Availability {
    @SerializedName("available")
    AVAILABLE("available"),
    @SerializedName("needs_internal_network")
    NEEDS_INTERNAL_NETWORK("needs_internal_network"),
    @SerializedName("needs_wifi")
    NEEDS_WIFI("needs_wifi"),
    @SerializedName("subscribable")
    SUBSCRIBABLE("subscribable"),
    @SerializedName("pvr_only")
    PVR_ONLY("pvr_only"),
    @GsonEnumFactory.DefaultValue
    @SerializedName("unavailable")
    UNAVAILABLE("unavailable");

    public final String serialized;

    Availability(String serialized) {
        this.serialized = serialized;
    }

    /**
     * Exact match on the serialized string; unknown or null input returns UNAVAILABLE.
     */
    public static Availability find(String serialized) {
        for (Availability availability : Availability.values()) {
            if (availability.serialized.equals(serialized)) {
                return availability;
            }
        }
        return UNAVAILABLE;
    }
}
