package com.lanvonex.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an absolute seek on a set top box; the position is in seconds.
 */
public class SetTopBoxSeekTo {
    @SerializedName("seek_to")
    private long seekTo;

    public long getSeekTo() {
        return seekTo;
    }

    public void setSeekTo(long seekTo) {
        this.seekTo = seekTo;
    }
}
