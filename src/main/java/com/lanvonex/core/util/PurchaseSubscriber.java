/*
 * Sends store purchases to the backend as pending subscriptions. A PurchaseData becomes a
 * store-specific JSON string, which is wrapped in a PendingSubscription tagged Shop.ANDROID or
 * Shop.AMAZON. That subscription is passed to SessionService.subscribe together with the caller's
 * callback. handlePurchase reuses the two submit paths for retries, checks the failed subscription
 * stored in AppPreferences first, and logs each retry through Tracker.
 */
package com.lanvonex.core.util;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.billing.PurchaseContext;
import com.lanvonex.core.billing.PurchaseData;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.service.response.ZapiSuccessResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseSubscriber {

    private final SessionService subscriptionService;
    private final AppPreferences session;
    private final Tracker tracker;

    public PurchaseSubscriber(SessionService subscriptionService, AppPreferences session, Tracker tracker) {
        this.subscriptionService = subscriptionService;
        this.session = session;
        this.tracker = tracker;
    }

    /**
     * Builds the Shop.ANDROID payload, e.g.
     * {"packageName":…,"subscriptionId":…,"purchaseToken":…}. In org.json, putting a null value
     * removes the key instead of storing null. A JSONException yields an empty string, which the
     * caller still wraps and submits.
     */
    public String buildPurchaseJson(PurchaseData purchaseData) {
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("packageName", purchaseData.getPackageName());
            purchase.put("subscriptionId", purchaseData.getSubscriptionId());
            purchase.put("purchaseToken", purchaseData.getPurchaseToken());
        } catch (JSONException e) {
            return "";
        }
        return purchase.toString();
    }

    /**
     * Builds the Shop.AMAZON payload: the receipt id plus the user id supplied by the caller. A
     * JSONException gives the same empty-string result as buildPurchaseJson.
     */
    private String buildAmazonPurchaseJson(PurchaseData purchaseData, String userId) {
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("receiptId", purchaseData.getReceiptId());
            purchase.put("userId", userId);
        } catch (JSONException e) {
            return "";
        }
        return purchase.toString();
    }

    /**
     * The callback is passed through unchanged. handlePurchase passes null here, so its
     * submissions report no result back.
     */
    public void submitAndroidPurchase(PurchaseData purchaseData, ZapiCallback<ZapiSuccessResponse> callback) {
        PendingSubscription subscription = new PendingSubscription(Shop.ANDROID, buildPurchaseJson(purchaseData));
        subscriptionService.subscribe(subscription, callback);
    }

    public void submitAmazonPurchase(PurchaseData purchaseData, String userId, ZapiCallback<ZapiSuccessResponse> callback) {
        PendingSubscription subscription = new PendingSubscription(Shop.AMAZON, buildAmazonPurchaseJson(purchaseData, userId));
        subscriptionService.subscribe(subscription, callback);
    }

    /**
     * Returns false without submitting when a failed subscription is already recorded, or when
     * shop is null or neither ANDROID nor AMAZON. Otherwise it submits with no callback and logs
     * an ERROR / SUBSCRIPTION_RETRIED event labelled e.g. "sku:premium". True means only that the
     * request was handed to subscribe, not that it succeeded.
     */
    public boolean handlePurchase(String sku, PurchaseData purchaseData, Shop shop, PurchaseContext purchaseContext) {
        // A non-null failed subscription in preferences returns here, before anything is sent or
        // tracked.
        if (session.getFailedSubscription() != null) {
            return false;
        }
        if (Shop.ANDROID.equals(shop)) {
            submitAndroidPurchase(purchaseData, null);
            this.tracker.track(null, null, Tracking.UserActions.ERROR, Tracking.PlaybackEvents.SUBSCRIPTION_RETRIED, "sku:" + sku);
            return true;
        } else if (Shop.AMAZON.equals(shop)) {
            // Only this branch reads purchaseContext, so it must be non-null for Shop.AMAZON but
            // may be null for Shop.ANDROID.
            submitAmazonPurchase(purchaseData, purchaseContext.getUserId(Shop.AMAZON), null);
            this.tracker.track(null, null, Tracking.UserActions.ERROR, Tracking.PlaybackEvents.SUBSCRIPTION_RETRIED, "sku:" + sku);
            return true;
        }
        return false;
    }
}
