package com.lanvonex.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of enable_subtitle_track on a set top box.
 */
public class SetTopBoxSetSubtitleTrackEvent {
    @SerializedName("subtitle_id")
    private String subtitleId;

    public String getSubtitleId() {
        return subtitleId;
    }

    public void setSubtitleId(String subtitleId) {
        this.subtitleId = subtitleId;
    }
}
