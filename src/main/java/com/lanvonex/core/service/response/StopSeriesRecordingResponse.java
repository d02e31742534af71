package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of zapi/series_recording/remove; async is true when the server removes the recordings
 * later.
 */
public class StopSeriesRecordingResponse extends ZapiResponse {

    @SerializedName("async")
    private boolean async;

    public StopSeriesRecordingResponse() {
        /* no-op */
    }

    public boolean isAsync() {
        return async;
    }
}
