package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A gift card (consumable) product of the shop catalog.
 */
public class GiftcardProductInfo {

    @SerializedName("sku")
    private final String sku;

    public GiftcardProductInfo(final String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
