package com.lanvonex.core.component.localrecording;

import com.lanvonex.core.model.LocalRecordingInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * The recordings of the user's local recorder: the pending ones and, if asked for, the recently
 * completed ones.
 */
public class LocalRecordingRepository {
    private final LocalRecordingService localRecordingService;

    public LocalRecordingRepository(LocalRecordingService localRecordingService) {
        this.localRecordingService = localRecordingService;
    }

    public Single<List<LocalRecordingInfo>> getLocalRecordings(boolean includeCompleted) {
        return localRecordingService.fetchLocalRecordings(null, includeCompleted);
    }
}
