/*
 * Wraps one RecordingInfo read from the recordings provider as a search result; getRecordingInfo
 * returns the reference passed to the constructor.
 */
package com.lanvonex.core.search.source.recordings;

import com.lanvonex.core.model.RecordingInfo;

/**
 * A recording found by a search.
 */
public final class RecordingSearchResult {
    private final RecordingInfo recordingInfo;

    public RecordingSearchResult(RecordingInfo recordingInfo) {
        this.recordingInfo = recordingInfo;
    }

    public final RecordingInfo getRecordingInfo() {
        return this.recordingInfo;
    }
}
