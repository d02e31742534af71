/*
 * Zip step for the live shows section of a series lookup: it stores the list on the shared builder
 * and returns that builder.
 */
package com.lanvonex.core.search;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class TvSeriesLiveShowsZipper<T1, T2, R> implements BiFunction {
    @Override
    public final Object apply(Object builder, Object items) {
        List liveShows = (List) items;
        SearchResults.Builder results = (SearchResults.Builder) builder;
        results.liveShows(liveShows);
        return results;
    }
}
