/*
 * Builds TVOD search results. search() sends the query together with the session's first TVOD
 * provider to api.searchTvod and wraps each returned film in a TvodSearchResult, keeping server
 * order.
 */
package com.lanvonex.core.search.source.tvod;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the films to rent of the session's first TVOD provider (zapi/vod/search).
 */
public final class TvodSearchDataSource {
    private final ZapiApi api;
    private final SessionStore sessionStore;

    public TvodSearchDataSource(ZapiApi api, SessionStore sessionStore) {
        this.api = api;
        this.sessionStore = sessionStore;
    }

    public final Single<List<TvodSearchResult>> search(String query) {
        // The provider is read from SessionStore when search() is called, not at construction, so
        // a session change applies to the next search.
        return api.searchTvod(query, sessionStore.getFirstTvodProvider()).map(new Function<Response, List<TvodSearchResult>>() {
            @Override
            public List<TvodSearchResult> apply(Response response) {
                List<TvodSearchResult> results = new ArrayList<>();
                // A response without a films field yields an empty list rather than an error.
                if (response.films != null) {
                    for (TvodFilm film : response.films) {
                        results.add(new TvodSearchResult(film));
                    }
                }
                return results;
            }
        });
    }

    /** The answer of zapi/vod/search. */
    public static final class Response {
        @SerializedName("films")
        List<TvodFilm> films;
    }
}
