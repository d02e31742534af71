package com.lanvonex.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of enable_audio_track on a set top box.
 */
public class SetTopBoxSetAudioTrackEvent {
    @SerializedName("audio_channel_id")
    private String audioTrackId;

    public String getAudioTrackId() {
        return audioTrackId;
    }

    public void setAudioTrackId(String audioTrackId) {
        this.audioTrackId = audioTrackId;
    }
}
