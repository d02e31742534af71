package com.lanvonex.core.component.ads;

import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.retrofit.SessionService;

import io.reactivex.Single;

/**
 * Fetches the display ads from the server.
 */
public class AdsRepository {
    private final SessionService sessionService;

    public AdsRepository(SessionService sessionService) {
        this.sessionService = sessionService;
    }

    /**
     * The ad to show with the channel; nothing is fetched until the Single is subscribed.
     */
    public Single<AdResponse> getAd(String cid) {
        return sessionService.getAdByChannel(cid);
    }
}
