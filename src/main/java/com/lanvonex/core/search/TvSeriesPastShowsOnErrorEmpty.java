/*
 * Error handler for the series past shows lookup that replaces any failure with an empty list, so
 * the series results still arrive.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.shows.ShowSearchResult;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class TvSeriesPastShowsOnErrorEmpty<T, R> implements Function {
    public static final TvSeriesPastShowsOnErrorEmpty INSTANCE = new TvSeriesPastShowsOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is discarded, so a failed lookup looks the same as one with no matches.
     */
    public final List<ShowSearchResult> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
