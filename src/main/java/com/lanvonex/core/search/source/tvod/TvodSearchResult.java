package com.lanvonex.core.search.source.tvod;

import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodVideo;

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

    /**
     * Whether the film can be rented.
     */
    public final TvodAccess getTvodAccess() {
        return new TvodAccess(tvodFilm);
    }

    /**
     * The film is blocked when none of its videos can be rented (no video with an availability
     * token).
     */
    public static final class TvodAccess {
        private final TvodFilm film;

        TvodAccess(TvodFilm film) {
            this.film = film;
        }

        public final boolean isBlocked() {
            if (film == null || film.videos == null) {
                return true;
            }
            for (TvodVideo video : film.videos) {
                if (video != null && video.availabilityToken != null && !video.availabilityToken.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }
}
