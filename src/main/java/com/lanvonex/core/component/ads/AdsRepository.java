package com.lanvonex.core.component.ads;

import com.lanvonex.core.model.AdStyle;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.Single;

/**
 * Fetches the display ads from the server (zapi/v2/ad/display). Nothing is fetched until the
 * Single is subscribed.
 */
public class AdsRepository {
    private final ZapiApi api;

    public AdsRepository(ZapiApi api) {
        this.api = api;
    }

    /**
     * The ad shown beside the TV stream of the channel.
     */
    public Single<AdResponse> getAd(String cid) {
        return api.getAdByChannel(AdStyle.TV_SIDE_AD.serialized, cid);
    }

    /**
     * The banner ad of the mobile screens, with no page, collection or channel as target (the null
     * target is left out of the request).
     */
    public Single<AdResponse> getAdResponse() {
        return api.getAdByChannel(AdStyle.MOBILE_BANNER.serialized, null);
    }
}
