/*
 * Immutable model for a sponsored teaser entry, built either by Gson or directly through the
 * constructor, and Serializable so it can go through Java serialization.
 */
package com.lanvonex.core.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SponsoredTeasable implements Serializable {
    public static final String TYPE_DISPLAY_AD = "display";

    public static final String STYLE_SPONSORED_PAGE = "sponsored_page";
    public static final String STYLE_SPONSORED_TC = "sponsored_tc";

    @SerializedName("type")
    public final String type;

    @SerializedName("zapi_path")
    public final String zapiPath;

    @SerializedName("style")
    public final String style;

    public SponsoredTeasable(final String style, final String type, final String zapiPath) {
        this.style = style;
        this.type = type;
        this.zapiPath = zapiPath;
    }

    /**
     * Accepts only entries whose type is exactly display and whose zapiPath is neither null nor
     * empty; style is not checked.
     */
    public boolean isValid() {
        if (!TYPE_DISPLAY_AD.equals(type)) {
            return false;
        }

        if (TextUtils.isEmpty(zapiPath)) {
            return false;
        }

        return true;
    }
}
