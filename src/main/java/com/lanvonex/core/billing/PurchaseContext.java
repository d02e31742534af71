package com.lanvonex.core.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.lanvonex.core.model.Shop;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app purchases in the store the app was installed from. The Amazon Appstore goes through
 * Amazon's in-app purchasing API. Google Play billing has no library in this build, so the Play
 * shop reports itself unavailable and a Play purchase fails. Each completed purchase is handed to
 * the listener to be verified by the server; nothing is granted here.
 */
public class PurchaseContext implements PurchasingListener {

    /**
     * The result code of a purchase that failed or was not possible.
     */
    public static final int RESULT_FAILED = 9008;

    /**
     * Told whether a shop can be used and how purchases end.
     */
    public interface Listener {
        void onShopAvailable(Shop shop);

        void onShopUnavailable(Shop shop);

        void onPurchaseResult(int resultCode);

        void verifyPurchase(Shop shop, PurchaseData purchase);
    }

    private final Context context;
    private final Map<String, PurchaseData> purchasesByToken = new HashMap<>();
    private Listener listener;
    private String amazonUserId;
    private boolean amazonRegistered;

    public PurchaseContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Connects to the store's purchasing service. The Amazon answer arrives in onUserDataResponse.
     */
    public void connect() {
        if (!amazonRegistered) {
            PurchasingService.registerListener(context, this);
            amazonRegistered = true;
        }
        PurchasingService.getUserData();
    }

    /**
     * Checks that shop can be used; the listener hears onShopAvailable or onShopUnavailable.
     */
    public void loadShop(Shop shop) {
        if (Shop.AMAZON == shop) {
            connect();
        } else if (listener != null) {
            listener.onShopUnavailable(shop);
        }
    }

    /**
     * Buys sku in shop; the listener hears verifyPurchase for a completed purchase, else
     * onPurchaseResult with the failure.
     */
    public void startPurchase(String sku, Shop shop, Activity activity) {
        if (Shop.AMAZON == shop) {
            if (!amazonRegistered) {
                PurchasingService.registerListener(context, this);
                amazonRegistered = true;
            }
            PurchasingService.purchase(sku);
        } else if (listener != null) {
            listener.onPurchaseResult(RESULT_FAILED);
        }
    }

    /**
     * Store activities answer through the purchasing listener, so there is nothing to read here.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The purchase with the given store token, or null when this session made none with it.
     */
    public PurchaseData getPurchaseDetails(String token) {
        return purchasesByToken.get(token);
    }

    /**
     * The store's id of the signed-in store user, or null when the store has not answered.
     */
    public String getUserId(Shop shop) {
        return Shop.AMAZON == shop ? amazonUserId : null;
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL && response.getUserData() != null) {
            amazonUserId = response.getUserData().getUserId();
            if (listener != null) {
                listener.onShopAvailable(Shop.AMAZON);
            }
        } else if (listener != null) {
            listener.onShopUnavailable(Shop.AMAZON);
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                Receipt receipt = response.getReceipt();
                if (response.getUserData() != null) {
                    amazonUserId = response.getUserData().getUserId();
                }
                PurchaseData purchase = new PurchaseData(context.getPackageName(), receipt.getSku(), null, receipt.getReceiptId());
                purchasesByToken.put(purchase.getToken(), purchase);
                if (listener != null) {
                    listener.verifyPurchase(Shop.AMAZON, purchase);
                }
                break;
            default:
                if (listener != null) {
                    listener.onPurchaseResult(RESULT_FAILED);
                }
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
    }
}
