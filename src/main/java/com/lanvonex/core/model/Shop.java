package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The shops a subscription can be bought in; shopId is the shop_id sent to zapi/account/subscribe.
 */
public enum Shop {
    @SerializedName("android")
    ANDROID("android"),
    @SerializedName("amazon")
    AMAZON("amazon");

    public final String shopId;

    Shop(String shopId) {
        this.shopId = shopId;
    }
}
