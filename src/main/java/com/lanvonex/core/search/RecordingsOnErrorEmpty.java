/*
 * Error handler for the recordings search that maps any failure to an empty list, so the other
 * sections are still delivered.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.recordings.RecordingSearchResult;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class RecordingsOnErrorEmpty<T, R> implements Function {
    public static final RecordingsOnErrorEmpty INSTANCE = new RecordingsOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is discarded, so a failed search looks the same as one with no recordings.
     */
    public final List<RecordingSearchResult> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
