/*
 * Error handler for the avod search source that turns any failure into an empty list, so the
 * combined search still completes.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.avod.AvodSearchResult;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class AvodOnErrorEmpty<T, R> implements Function {
    public static final AvodOnErrorEmpty INSTANCE = new AvodOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is ignored, so every error gives the same empty result.
     */
    public final List<AvodSearchResult> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
