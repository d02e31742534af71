/*
 * Holds the shop catalog as Gson reads it, as five lists keyed by their JSON names, and answers
 * whether a SKU is offered as a trial. The getters return the fields as stored, so a list is null
 * when its key is missing from the response.
 */
package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The shop catalog: services, products, gift card products, shops and trial products.
 */
public class CatalogInfo {

    @SerializedName("services")
    private final List<ServiceInfo> serviceList;

    @SerializedName("products")
    private final List<ProductInfo> productList;

    /**
     * The JSON key is "consumables", and its entries are read as gift card products.
     */
    @SerializedName("consumables")
    private final List<GiftcardProductInfo> giftcardProductList;

    @SerializedName("shops")
    private final List<Shop> shopList;

    @SerializedName("trial_products")
    private final List<ProductInfo> trialProductList;

    public CatalogInfo(final List<ServiceInfo> serviceList, final List<ProductInfo> productList,
                       final List<GiftcardProductInfo> giftcardProductList, final List<Shop> shopList,
                       final List<ProductInfo> trialProductList) {
        this.serviceList = serviceList;
        this.productList = productList;
        this.giftcardProductList = giftcardProductList;
        this.shopList = shopList;
        this.trialProductList = trialProductList;
    }

    public List<ServiceInfo> getServiceList() {
        return serviceList;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public List<GiftcardProductInfo> getGiftcardProductList() {
        return giftcardProductList;
    }

    public List<Shop> getShopList() {
        return shopList;
    }

    public List<ProductInfo> getTrialProductList() {
        return trialProductList;
    }

    /**
     * False for a null sku or when there are no trial products.
     */
    public boolean containsSkuInTrialProductList(final String sku) {
        // Guards against both a null SKU and an absent trial list, so callers need not check the
        // catalog first.
        if (sku == null || trialProductList == null) {
            return false;
        }
        for (ProductInfo product : trialProductList) {
            // Null entries are skipped, and a product with a null SKU never matches because equals
            // is called on the given SKU; e.g. sku "a" against SKUs [null, "a"] returns true on
            // the second entry.
            if (product != null && sku.equals(product.getSku())) {
                return true;
            }
        }
        return false;
    }
}
