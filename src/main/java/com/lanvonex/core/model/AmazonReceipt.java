package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The receipt JSON of an Amazon purchase, as PurchaseSubscriber builds it.
 */
public class AmazonReceipt {

    @SerializedName("receiptId")
    private final String receiptId;

    @SerializedName("userId")
    private final String userId;

    public AmazonReceipt(final String receiptId, final String userId) {
        this.receiptId = receiptId;
        this.userId = userId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getUserId() {
        return userId;
    }
}
