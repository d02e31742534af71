/*
 * Error handler for the live shows search that replaces any failure with an empty list, so the
 * combined search still emits.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.shows.ShowSearchResult;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class LiveShowsOnErrorEmpty<T, R> implements Function {
    public static final LiveShowsOnErrorEmpty INSTANCE = new LiveShowsOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is dropped, so callers cannot tell a failed search from one with no matches.
     */
    public final List<ShowSearchResult> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
