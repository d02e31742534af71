package com.lanvonex.core.epg;

import io.reactivex.functions.Function;

/*
 * Passes a show on only when its details are available, fails otherwise.
 */
final class ShowDetailsFilter<T, R> implements Function<T, R> {
    static final ShowDetailsFilter INSTANCE = new ShowDetailsFilter();

    @Override
    public Object apply(Object o) throws Exception {
        return requireDetails((Epg) o);
    }

    private Epg requireDetails(Epg epgEntity) throws Exception {
        if (epgEntity.hasDetails()) {
            return epgEntity;
        } else {
            throw new Exception("Show details not available");
        }
    }
}
