// Stand-in only (no such class in Amazon IAP): the purchases the IAP stand-in reports as owned. Nothing adds to it but a test's own grant() call.
package com.amazon.device.iap;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInPurchases {
    private static final List<Receipt> receipts = new ArrayList<>();
    private static final Map<String, FulfillmentResult> fulfillments = new HashMap<>();

    private StandInPurchases() {
    }

    /** For tests: records a purchase of the SKU and returns its receipt. */
    public static synchronized Receipt grant(String sku, ProductType type) {
        Receipt receipt = new Receipt("standin-" + UUID.randomUUID(), sku, type, new Date(), null);
        receipts.add(receipt);
        return receipt;
    }

    /** For tests: forgets every purchase and fulfilment. */
    public static synchronized void clear() {
        receipts.clear();
        fulfillments.clear();
    }

    /** The fulfilment the app reported for a receipt, or null. */
    public static synchronized FulfillmentResult fulfillmentOf(String receiptId) {
        return fulfillments.get(receiptId);
    }

    static synchronized List<Receipt> receipts() {
        return new ArrayList<>(receipts);
    }

    static synchronized Receipt find(String sku) {
        for (Receipt receipt : receipts) {
            if (receipt.getSku().equals(sku) && !receipt.isCanceled()) {
                return receipt;
            }
        }
        return null;
    }

    static synchronized void markFulfilled(String receiptId, FulfillmentResult result) {
        fulfillments.put(receiptId, result);
    }
}
