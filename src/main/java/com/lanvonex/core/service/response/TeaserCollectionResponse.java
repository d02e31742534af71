/*
 * Gson target for a collection of teasers with its ids, titles, logo token, total count and
 * optional sponsored ad; every field is public and can be changed by any caller.
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.SponsoredTeasable;
import com.lanvonex.core.model.Teaser;

import java.io.Serializable;
import java.util.List;

public class TeaserCollectionResponse implements Serializable {

    @SerializedName("teasers")
    public List<Teaser> teasers;

    @SerializedName("public_id")
    public String publicId;

    @SerializedName("page_public_id")
    public String pagePublicId;

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("logo_token")
    public String logoToken;

    @SerializedName("teasers_total")
    public int teaserTotal;

    @SerializedName("ad")
    public SponsoredTeasable sponsoredAd;

    public TeaserCollectionResponse() {
        // default constructor
    }

    /**
     * pagePublicId and logoToken are not parameters here, so they stay null when this constructor
     * is used.
     */
    public TeaserCollectionResponse(final List<Teaser> teasables, final String publicId, final String title, final String subtitle, final int teaserTotal, SponsoredTeasable sponsoredTeasable) {
        this.teasers = teasables;
        this.publicId = publicId;
        this.title = title;
        this.subtitle = subtitle;
        this.teaserTotal = teaserTotal;
        this.sponsoredAd = sponsoredTeasable;
    }

    /**
     * True only when an ad is present and its own isValid check passes, so a null ad never reaches
     * isValid.
     */
    public boolean hasSponsoredAd() {
        return (sponsoredAd != null) && sponsoredAd.isValid();
    }

}
