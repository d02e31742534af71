/*
 * Error handler for the series live shows lookup that turns any failure into an empty list, so the
 * series zip still completes.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.shows.ShowSearchResult;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class TvSeriesLiveShowsOnErrorEmpty<T, R> implements Function {
    public static final TvSeriesLiveShowsOnErrorEmpty INSTANCE = new TvSeriesLiveShowsOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is ignored, so every error gives an empty live shows list.
     */
    public final List<ShowSearchResult> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
