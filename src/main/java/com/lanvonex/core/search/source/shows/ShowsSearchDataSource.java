package com.lanvonex.core.search.source.shows;

import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the stored programme guide for the shows of one period (past, live or upcoming, seen
 * from the time of the search).
 */
public final class ShowsSearchDataSource {

    public enum Period {
        PAST,
        LIVE,
        UPCOMING
    }

    private final EpgRepository epgRepository;
    private final Period period;

    public ShowsSearchDataSource(EpgRepository epgRepository, Period period) {
        this.epgRepository = epgRepository;
        this.period = period;
    }

    /**
     * Shows of this period whose title contains the query (ignoring case), at most {@code limit}.
     */
    public final Single<List<ShowSearchResult>> search(String query, final int limit) {
        final String needle = query.toLowerCase(Locale.ROOT);
        return find(new Matcher() {
            @Override
            public boolean matches(ProgramInfo programInfo) {
                String title = programInfo.getTitle();
                return title != null && title.toLowerCase(Locale.ROOT).contains(needle);
            }
        }, limit);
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
        return find(new Matcher() {
            @Override
            public boolean matches(ProgramInfo programInfo) {
                return String.valueOf(programInfo.getSeriesId()).equals(tvSeriesId);
            }
        }, Integer.MAX_VALUE);
    }

    private Single<List<ShowSearchResult>> find(final Matcher matcher, final int limit) {
        return epgRepository.getPowerGuide()
                .firstOrError()
                .map(new Function<PowerGuide, List<ShowSearchResult>>() {
                    @Override
                    public List<ShowSearchResult> apply(PowerGuide powerGuide) {
                        long nowSeconds = System.currentTimeMillis() / 1000;
                        List<ShowSearchResult> results = new ArrayList<>();
                        for (List<ProgramInfo> programs : powerGuide.getGuide().values()) {
                            for (ProgramInfo programInfo : programs) {
                                if (results.size() >= limit) {
                                    return results;
                                }
                                if (isInPeriod(programInfo, nowSeconds) && matcher.matches(programInfo)) {
                                    results.add(new ShowSearchResult(programInfo));
                                }
                            }
                        }
                        return results;
                    }
                });
    }

    private boolean isInPeriod(ProgramInfo programInfo, long nowSeconds) {
        switch (period) {
            case PAST:
                return programInfo.getEndInSeconds() <= nowSeconds;
            case LIVE:
                return programInfo.getStartInSeconds() <= nowSeconds && nowSeconds < programInfo.getEndInSeconds();
            default:
                return programInfo.getStartInSeconds() > nowSeconds;
        }
    }

    private interface Matcher {
        boolean matches(ProgramInfo programInfo);
    }
}
