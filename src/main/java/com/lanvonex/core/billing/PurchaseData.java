package com.lanvonex.core.billing;

/**
 * One completed store purchase, as reported by the store (Google Play or Amazon): the package and
 * subscription it bought, and the store's proof of it (a purchase token, or an Amazon receipt id).
 */
public class PurchaseData {

    private final String packageName;
    private final String subscriptionId;
    private final String purchaseToken;
    private final String receiptId;

    public PurchaseData(String packageName, String subscriptionId, String purchaseToken, String receiptId) {
        this.packageName = packageName;
        this.subscriptionId = subscriptionId;
        this.purchaseToken = purchaseToken;
        this.receiptId = receiptId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getReceiptId() {
        return receiptId;
    }

    /**
     * The store's proof of purchase: the purchase token, or for Amazon the receipt id.
     */
    public String getToken() {
        return purchaseToken != null ? purchaseToken : receiptId;
    }
}
