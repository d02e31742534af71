/*
 * Every operation except stopping first loads the server's recorder list and takes the id of its
 * first entry, then sends its own request with that id. Nothing is cached, so each call repeats
 * that lookup. fetchLocalRecordings combines the pending list with the recent completions when
 * asked for them, then filters by show. All work is in lazy Singles, so no request is sent until a
 * caller subscribes.
 */
package com.lanvonex.core.component.localrecording;

import com.lanvonex.core.model.LocalRecordingInfo;
import com.lanvonex.core.service.response.LocalRecorderStatusResponse;
import com.lanvonex.core.service.response.LocalRecordersResponse;
import com.lanvonex.core.service.response.LocalRecordingResponse;
import com.lanvonex.core.service.response.LocalRecordingsResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Schedules, stops and lists the recordings on the user's local recorder (the first one the server
 * lists).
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
                // Runs only after the recorder id arrives; programId is final so that the
                // anonymous function can capture it.
                return api.scheduleRecording(recorderId, programId);
            }
        });
    }

    public Single<LocalRecorderStatusResponse> stopLocalRecording(long recordingId) {
        // Needs no recorder lookup, because the recording id alone names what to stop.
        return api.stopRecording(recordingId);
    }

    /**
     * The pending (scheduled or running, which stopLocalRecording stops) recordings of the show
     * with this id (of every show when null), and the recently completed ones too when asked for.
     */
    public Single<List<LocalRecordingInfo>> fetchLocalRecordings(final Long programId, final boolean includeCompleted) {
        return getRecorderId().flatMap(new Function<Integer, SingleSource<List<LocalRecordingInfo>>>() {
            @Override
            public SingleSource<List<LocalRecordingInfo>> apply(Integer recorderId) {
                Single<LocalRecordingsResponse> pending = api.getPendingRecordings(recorderId);
                // Without completions this is an already finished empty list, so the zip below
                // still has two sources and no extra request is sent.
                Single<List<LocalRecordingInfo>> completed = includeCompleted
                        ? api.getRecentCompletions(recorderId).map(new Function<LocalRecordingsResponse, List<LocalRecordingInfo>>() {
                            @Override
                            public List<LocalRecordingInfo> apply(LocalRecordingsResponse response) {
                                return response.getLocalRecordings();
                            }
                        })
                        : Single.just(Collections.<LocalRecordingInfo>emptyList());
                // zipWith waits for both lists; if either request fails, the whole result fails
                // with that error.
                return pending.zipWith(completed, new BiFunction<LocalRecordingsResponse, List<LocalRecordingInfo>, List<LocalRecordingInfo>>() {
                    @Override
                    public List<LocalRecordingInfo> apply(LocalRecordingsResponse response, List<LocalRecordingInfo> completedRecordings) {
                        List<LocalRecordingInfo> recordings = new ArrayList<>();
                        // Pending recordings come first, then completions, each in server order,
                        // and a recording in both lists appears twice. Example: for show 42 with
                        // pending [42, 7] and completed [42], the result is [42 pending, 42
                        // completed].
                        for (List<LocalRecordingInfo> list : Arrays.asList(response.getLocalRecordings(), completedRecordings)) {
                            for (LocalRecordingInfo recording : list) {
                                if (programId == null || recording.getProgramId() == programId) {
                                    recordings.add(recording);
                                }
                            }
                        }
                        return recordings;
                    }
                });
            }
        });
    }

    /**
     * The id of the user's first recorder.
     */
    private Single<Integer> getRecorderId() {
        return api.getRecorders().map(new Function<LocalRecordersResponse, Integer>() {
            @Override
            public Integer apply(LocalRecordersResponse response) {
                // An empty recorder list makes get(0) throw inside map, which RxJava turns into an
                // error of the returned Single instead of a crash.
                return response.getRecorders().get(0).getId();
            }
        });
    }
}
