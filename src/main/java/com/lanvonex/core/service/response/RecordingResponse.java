package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.RecordingInfo;

/**
 * Answer of the playlist calls that add, undelete or update one recording.
 */
public class RecordingResponse extends ZapiResponse {

    @SerializedName("recording")
    private RecordingInfo recording;

    public RecordingResponse() {
        /* no-op */
    }

    public RecordingInfo getRecording() {
        return recording;
    }
}
