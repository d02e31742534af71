package com.lanvonex.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the plain set top box commands (play, pause, quit, get_media_info and the track info
 * requests): only the sender's current time.
 */
public class SetTopBoxEvent {
    @SerializedName("timestamp")
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
