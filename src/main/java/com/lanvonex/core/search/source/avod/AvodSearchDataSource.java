package com.lanvonex.core.search.source.avod;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

/**
 * Search over the ad-financed videos. The ZAPI offers no video search, so nothing is found.
 */
public final class AvodSearchDataSource {

    public final Single<List<AvodSearchResult>> search(String query) {
        return Single.just(Collections.<AvodSearchResult>emptyList());
    }
}
