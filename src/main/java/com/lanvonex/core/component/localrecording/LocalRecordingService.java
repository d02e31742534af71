package com.lanvonex.core.component.localrecording;

import com.lanvonex.core.service.response.LocalRecorderStatusResponse;
import com.lanvonex.core.service.response.LocalRecordersResponse;
import com.lanvonex.core.service.response.LocalRecordingResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Schedules and stops recordings on the user's local recorder (the first one the server lists).
 */
public class LocalRecordingService {
    private final ZapiApi api;

    public LocalRecordingService(ZapiApi api) {
        this.api = api;
    }

    /**
     * Fails with the server's error when the user has no recorder or the show cannot be recorded.
     */
    public Single<LocalRecordingResponse> scheduleLocalRecording(final long programId) {
        return getRecorderId().flatMap(new Function<Integer, SingleSource<LocalRecordingResponse>>() {
            @Override
            public SingleSource<LocalRecordingResponse> apply(Integer recorderId) {
                return api.scheduleRecording(recorderId, programId);
            }
        });
    }

    public Single<LocalRecorderStatusResponse> stopLocalRecording(long recordingId) {
        return api.stopRecording(recordingId);
    }

    /**
     * The id of the user's first recorder.
     */
    Single<Integer> getRecorderId() {
        return api.getRecorders().map(new Function<LocalRecordersResponse, Integer>() {
            @Override
            public Integer apply(LocalRecordersResponse response) {
                return response.getRecorders().get(0).getId();
            }
        });
    }
}
