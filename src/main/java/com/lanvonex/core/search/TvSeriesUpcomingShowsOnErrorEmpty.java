/*
 * Error handler for the series upcoming shows lookup that maps any failure to an empty list, so
 * the remaining sections are still delivered.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.shows.ShowSearchResult;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class TvSeriesUpcomingShowsOnErrorEmpty<T, R> implements Function {
    public static final TvSeriesUpcomingShowsOnErrorEmpty INSTANCE = new TvSeriesUpcomingShowsOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is ignored, so every error gives an empty upcoming shows list.
     */
    public final List<ShowSearchResult> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
