/*
 * Gson fills localRecordings from the "local_recordings" array. The getter returns it as stored,
 * so it is null when the answer lacks that key or the client built an error response.
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.LocalRecordingInfo;

import java.util.List;

/**
 * Answer of zapi/lpvr/recent_completions and zapi/lpvr/pending_recordings: local recordings.
 */
public class LocalRecordingsResponse extends ZapiResponse {

    @SerializedName("local_recordings")
    private List<LocalRecordingInfo> localRecordings;

    public LocalRecordingsResponse() {
        /* no-op */
    }

    public List<LocalRecordingInfo> getLocalRecordings() {
        return localRecordings;
    }
}
