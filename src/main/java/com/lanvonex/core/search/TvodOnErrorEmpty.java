/*
 * Error handler for the tvod search source that answers any failure with an empty list, so the
 * combined search still completes.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.tvod.TvodSearchResult;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class TvodOnErrorEmpty<T, R> implements Function {
    public static final TvodOnErrorEmpty INSTANCE = new TvodOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is not inspected, so every error gives the same empty list.
     */
    public final List<TvodSearchResult> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
