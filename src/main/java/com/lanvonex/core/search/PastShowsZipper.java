/*
 * Zip step for the past shows section: it writes the list into the shared builder and passes that
 * same builder to the next zip.
 */
package com.lanvonex.core.search;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class PastShowsZipper<T1, T2, R> implements BiFunction {
    @Override
    public final Object apply(Object builder, Object items) {
        List pastShows = (List) items;
        SearchResults.Builder results = (SearchResults.Builder) builder;
        results.pastShows(pastShows);
        return results;
    }
}
