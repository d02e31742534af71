/*
 * Wraps one AvodVideo as a search result, holding the reference passed in and returning it
 * unchanged from getAvodVideo.
 */
package com.lanvonex.core.search.source.avod;

import com.lanvonex.core.model.AvodVideo;

/**
 * An ad-financed video found by a search.
 */
public final class AvodSearchResult {
    private final AvodVideo avodVideo;

    public AvodSearchResult(AvodVideo avodVideo) {
        this.avodVideo = avodVideo;
    }

    public final AvodVideo getAvodVideo() {
        return this.avodVideo;
    }
}
