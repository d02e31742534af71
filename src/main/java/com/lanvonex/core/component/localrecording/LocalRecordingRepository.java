package com.lanvonex.core.component.localrecording;

import com.lanvonex.core.model.LocalRecordingInfo;
import com.lanvonex.core.service.response.LocalRecordingsResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The recordings of the user's local recorder: the recently completed ones and, if asked for,
 * the pending ones.
 */
public class LocalRecordingRepository {
    private final ZapiApi api;
    private final LocalRecordingService localRecordingService;

    public LocalRecordingRepository(ZapiApi api, LocalRecordingService localRecordingService) {
        this.api = api;
        this.localRecordingService = localRecordingService;
    }

    public Single<List<LocalRecordingInfo>> getLocalRecordings(final boolean includePending) {
        return localRecordingService.getRecorderId().flatMap(new Function<Integer, SingleSource<List<LocalRecordingInfo>>>() {
            @Override
            public SingleSource<List<LocalRecordingInfo>> apply(Integer recorderId) {
                Single<LocalRecordingsResponse> completed = api.getRecentCompletions(recorderId);
                Single<List<LocalRecordingInfo>> pending = includePending
                        ? api.getPendingRecordings(recorderId).map(new Function<LocalRecordingsResponse, List<LocalRecordingInfo>>() {
                            @Override
                            public List<LocalRecordingInfo> apply(LocalRecordingsResponse response) {
                                return response.getLocalRecordings();
                            }
                        })
                        : Single.just(Collections.<LocalRecordingInfo>emptyList());
                return completed.zipWith(pending, new BiFunction<LocalRecordingsResponse, List<LocalRecordingInfo>, List<LocalRecordingInfo>>() {
                    @Override
                    public List<LocalRecordingInfo> apply(LocalRecordingsResponse response, List<LocalRecordingInfo> pendingRecordings) {
                        List<LocalRecordingInfo> recordings = new ArrayList<>(response.getLocalRecordings());
                        recordings.addAll(pendingRecordings);
                        return recordings;
                    }
                });
            }
        });
    }
}
