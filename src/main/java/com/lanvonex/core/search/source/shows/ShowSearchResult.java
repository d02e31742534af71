/*
 * Wraps one ProgramInfo built from a programme-guide search hit; getProgramInfo returns the
 * reference passed to the constructor.
 */
package com.lanvonex.core.search.source.shows;

import com.lanvonex.core.model.ProgramInfo;

/**
 * A show found by a search.
 */
public final class ShowSearchResult {
    private final ProgramInfo programInfo;

    public ShowSearchResult(ProgramInfo programInfo) {
        this.programInfo = programInfo;
    }

    public final ProgramInfo getProgramInfo() {
        return this.programInfo;
    }
}
