/*
 * Error handler for the upcoming shows search that turns any failure into an empty list, so the
 * zip of all sections still emits.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.shows.ShowSearchResult;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class UpcomingShowsOnErrorEmpty<T, R> implements Function {
    public static final UpcomingShowsOnErrorEmpty INSTANCE = new UpcomingShowsOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is dropped, so a failed search looks like one with no upcoming shows.
     */
    public final List<ShowSearchResult> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
