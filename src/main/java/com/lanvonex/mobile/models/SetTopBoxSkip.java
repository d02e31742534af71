package com.lanvonex.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a relative seek on a set top box; negative seconds skip back.
 */
public class SetTopBoxSkip {
    @SerializedName("skip_seconds")
    private long skipSeconds;

    public long getSkipSeconds() {
        return skipSeconds;
    }

    public void setSkipSeconds(long skipSeconds) {
        this.skipSeconds = skipSeconds;
    }
}
