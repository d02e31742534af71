package com.lanvonex.core.search.source.tvod;

import com.lanvonex.core.model.TvodFilm;

/**
 * A film to rent found by a search.
 */
public final class TvodSearchResult {
    private final TvodFilm tvodFilm;

    public TvodSearchResult(TvodFilm tvodFilm) {
        this.tvodFilm = tvodFilm;
    }

    public final TvodFilm getTvodFilm() {
        return this.tvodFilm;
    }
}
