package com.lanvonex.core.search;

/**
 * The kinds of results a search can ask for (see SearchConfig).
 */
public enum SearchType {
    CHANNELS,
    TVOD,
    AVOD,
    PAST,
    LIVE,
    UPCOMING,
    RECORDINGS
}
