package com.lanvonex.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a volume change on a set top box, 0 to 100.
 */
public class SetTopBoxVolume {
    @SerializedName("volume")
    private final int volume;

    public SetTopBoxVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
