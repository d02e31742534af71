/*
 * Turns an AVOD search into a list of result wrappers. search() calls api.searchAvod, maps its
 * Response, and wraps each video in an AvodSearchResult in server order.
 */
package com.lanvonex.core.search.source.avod;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the server's ad-financed videos (zapi/avod/search).
 */
public final class AvodSearchDataSource {
    private final ZapiApi api;

    public AvodSearchDataSource(ZapiApi api) {
        this.api = api;
    }

    /**
     * An error from the API Single skips the mapping and reaches the subscriber unchanged.
     */
    public final Single<List<AvodSearchResult>> search(String query) {
        return api.searchAvod(query).map(new Function<Response, List<AvodSearchResult>>() {
            @Override
            public List<AvodSearchResult> apply(Response response) {
                List<AvodSearchResult> results = new ArrayList<>();
                // A missing videos field, left null by Gson, gives an empty list instead of an
                // error, so the Single still succeeds.
                if (response.videos != null) {
                    for (AvodVideo video : response.videos) {
                        results.add(new AvodSearchResult(video));
                    }
                }
                return results;
            }
        });
    }

    /** The answer of zapi/avod/search. */
    public static final class Response {
        @SerializedName("videos")
        List<AvodVideo> videos;
    }
}
