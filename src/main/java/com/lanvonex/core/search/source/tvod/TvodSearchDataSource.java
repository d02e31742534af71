package com.lanvonex.core.search.source.tvod;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

/**
 * Search over the films to rent. The ZAPI offers no film search, so nothing is found.
 */
public final class TvodSearchDataSource {

    public final Single<List<TvodSearchResult>> search(String query) {
        return Single.just(Collections.<TvodSearchResult>emptyList());
    }
}
