package com.lanvonex.core.search.source.shows;

import com.lanvonex.core.model.ProgramDetails;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.service.response.SearchResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the server's programme guide for the shows of one period (past, live or upcoming, seen
 * from the time of the search).
 */
public final class ShowsSearchDataSource {

    public enum Period {
        PAST(SearchResponse.SEARCH_TIME_PAST),
        LIVE(SearchResponse.SEARCH_TIME_PRESENT),
        UPCOMING(SearchResponse.SEARCH_TIME_FUTURE);

        final String time;

        Period(String time) {
            this.time = time;
        }
    }

    private final ZapiApi api;
    private final Period period;

    public ShowsSearchDataSource(ZapiApi api, Period period) {
        this.api = api;
        this.period = period;
    }

    /**
     * Shows of this period that match the query, at most {@code limit}.
     */
    public final Single<List<ShowSearchResult>> search(String query, final int limit) {
        return api.search(query, null, period.time).map(toResults(limit));
    }

    /**
     * search(query, limit) with the limit left out: every match.
     */
    public static Single<List<ShowSearchResult>> search$default(ShowsSearchDataSource source, String query, int limit, int mask, Object marker) {
        if ((mask & 2) != 0) {
            limit = Integer.MAX_VALUE;
        }
        return source.search(query, limit);
    }

    /**
     * Shows of this period that belong to the series with this id.
     */
    public final Single<List<ShowSearchResult>> searchTvSeries(final String tvSeriesId) {
        return api.search(null, tvSeriesId, period.time).map(toResults(Integer.MAX_VALUE));
    }

    private static Function<SearchResponse, List<ShowSearchResult>> toResults(final int limit) {
        return new Function<SearchResponse, List<ShowSearchResult>>() {
            @Override
            public List<ShowSearchResult> apply(SearchResponse response) {
                List<ShowSearchResult> results = new ArrayList<>();
                for (ProgramDetails details : response.getSearchResults()) {
                    if (results.size() >= limit) {
                        break;
                    }
                    results.add(new ShowSearchResult(new ProgramInfo(details.id, details.title, details.episodeTitle,
                            details.getStartTimeInMillis() / 1000, details.getEndTimeInMillis() / 1000, details.cid,
                            null, false, null, details.imageToken, 0, 0, null, null, null, 0, false, false, null, 0, 0)));
                }
                return results;
            }
        };
    }
}
