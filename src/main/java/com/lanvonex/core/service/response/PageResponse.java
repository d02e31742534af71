/*
 * Holds a page returned as JSON: its elements, public id, title, logo token and optional sponsored
 * ad, all set once in the constructor. Only getLogo does any work, building an image address from
 * the logo token.
 */
package com.lanvonex.core.service.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.PageElement;
import com.lanvonex.core.model.SponsoredTeasable;

import java.io.Serializable;
import java.util.List;

public class PageResponse implements Serializable {

    @SerializedName("elements")
    private final List<PageElement> elements;

    @SerializedName("public_id")
    private final String publicId;

    @SerializedName("title")
    private final String title;

    @SerializedName("logo_token")
    private final String logoToken;

    @SerializedName("ad")
    private final SponsoredTeasable sponsoredAd;

    public PageResponse(final List<PageElement> elements, final String publicId, final String title, final String logoToken, SponsoredTeasable sponsoredAd) {
        this.elements = elements;
        this.publicId = publicId;
        this.title = title;
        this.logoToken = logoToken;
        this.sponsoredAd = sponsoredAd;
    }

    public String getTitle() {
        return title;
    }

    public List<PageElement> getElements() {
        return elements;
    }

    public String getPublicId() {
        return publicId;
    }

    public SponsoredTeasable getSponsoredAd() {
        return sponsoredAd;
    }

    /**
     * Returns null when either baseUrl or the logo token is empty or null; otherwise it joins the
     * parts, so baseUrl "b", token "t", size "s" and black false give "b/t/white/s.png". size is
     * appended unchecked, so a null size shows up as the text "null".
     */
    public String getLogo(String baseUrl, String size, boolean black) {
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(logoToken)) {
            StringBuilder sb = new StringBuilder();
            sb.append(baseUrl).append("/").append(logoToken).append(black ? "/black" : "/white").append("/").append(size).append(".png");
            return sb.toString();
        }

        return null;
    }

    public String getLogoToken() {
        return logoToken;
    }
}
