// Stand-in for Amazon IAP's PurchasingService (not served): a store with nothing for sale. Purchases fail, nothing is owned unless a test put it in StandInPurchases.
package com.amazon.device.iap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class PurchasingService {
    /**
     * Fixed to true in this stub, whereas the library sets it by whether the app runs in the
     * sandbox.
     */
    public static final boolean IS_SANDBOX_MODE = true;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static PurchasingListener listener;
    private static UserData userData;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        SharedPreferences prefs = context.getSharedPreferences("standin_amazon_iap", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            // The user id is random, made once and kept in SharedPreferences, and the marketplace
            // is always "US". The real service reports the signed-in Amazon account and its
            // marketplace.
            userId = "amzn1.account.standin-" + UUID.randomUUID();
            prefs.edit().putString("user_id", userId).apply();
        }
        synchronized (PurchasingService.class) {
            listener = purchasingListener;
            userData = new UserData(userId, "US");
        }
    }

    public static RequestId getUserData() {
        final RequestId requestId = new RequestId();
        final UserData user = currentUser();
        deliver(new Delivery() {
            @Override
            public void to(PurchasingListener l) {
                l.onUserDataResponse(new UserDataResponse(requestId,
                        user == null ? UserDataResponse.RequestStatus.FAILED : UserDataResponse.RequestStatus.SUCCESSFUL, user));
            }
        });
        return requestId;
    }

    /** The stand-in store offers no products: every asked SKU comes back unavailable. */
    public static RequestId getProductData(Set<String> skus) {
        final RequestId requestId = new RequestId();
        final Set<String> unavailable = skus == null ? new HashSet<String>() : new HashSet<>(skus);
        deliver(new Delivery() {
            @Override
            public void to(PurchasingListener l) {
                l.onProductDataResponse(new ProductDataResponse(requestId, ProductDataResponse.RequestStatus.SUCCESSFUL,
                        new HashMap<String, Product>(), unavailable));
            }
        });
        return requestId;
    }

    /** Nothing can be bought here: ALREADY_PURCHASED for a SKU a test granted, FAILED otherwise. */
    public static RequestId purchase(final String sku) {
        final RequestId requestId = new RequestId();
        final UserData user = currentUser();
        final boolean owned = StandInPurchases.find(sku) != null;
        deliver(new Delivery() {
            @Override
            public void to(PurchasingListener l) {
                l.onPurchaseResponse(new PurchaseResponse(requestId,
                        owned ? PurchaseResponse.RequestStatus.ALREADY_PURCHASED : PurchaseResponse.RequestStatus.FAILED, user, null));
            }
        });
        return requestId;
    }

    /** The receipts a test granted through StandInPurchases (none otherwise). */
    public static RequestId getPurchaseUpdates(boolean reset) {
        final RequestId requestId = new RequestId();
        final UserData user = currentUser();
        final List<Receipt> receipts = new ArrayList<>(StandInPurchases.receipts());
        deliver(new Delivery() {
            @Override
            public void to(PurchasingListener l) {
                l.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId,
                        user == null ? PurchaseUpdatesResponse.RequestStatus.FAILED : PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL,
                        user, receipts, false));
            }
        });
        return requestId;
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult fulfillmentResult) {
        if (receiptId == null || fulfillmentResult == null) {
            throw new IllegalArgumentException("receiptId and fulfillmentResult must not be null");
        }
        StandInPurchases.markFulfilled(receiptId, fulfillmentResult);
    }

    private static synchronized UserData currentUser() {
        return userData;
    }

    private interface Delivery {
        void to(PurchasingListener listener);
    }

    private static void deliver(final Delivery delivery) {
        final PurchasingListener target;
        synchronized (PurchasingService.class) {
            target = listener;
        }
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                delivery.to(target);
            }
        });
    }
}
