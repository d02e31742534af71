/*
 * Looks up catalog products. containsService tells whether any owned product shares a service id
 * with a given product, and findProduct searches a CatalogInfo by SKU. EXCLUDED_SKUS feeds the
 * productFilter predicate, which rejects shop entries that have no product info or carry one of
 * those SKUs.
 */
package com.lanvonex.core.util;

import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.CatalogInfo;
import com.lanvonex.core.model.ProductInfo;
import com.lanvonex.core.model.ShopServiceProducts;

import java.util.List;

public class ShopProductHelper {

    private static final String TAG = "ab";
    public static final List<String> EXCLUDED_SKUS = com.google.common.collect.ImmutableList.of("polytel_ru_amazon_firetv_pay","polytel_ru_amazon_firetv_pay_at");

    private final SessionStore catalogService;
    private final CatalogStore shopSettings;

    public ShopProductHelper(SessionStore catalogService, CatalogStore shopSettings) {
        this.catalogService = catalogService;
        this.shopSettings = shopSettings;
    }

    /**
     * @param ownedProducts owned products
     * @param product the product to check
     * @return true if products contain service of supplied product
     */
    public boolean containsService(List<ProductInfo> ownedProducts, ProductInfo product) {
        // A null or empty owned list, or a null product, returns false without looping.
        if (ownedProducts == null || ownedProducts.isEmpty() || product == null) {
            return false;
        }
        boolean containsService = false;
        for (ProductInfo ownedProduct : ownedProducts) {
            // The loop stops at the first owned product with an equal service id. The SKU is not
            // compared, so a different product on the same service still counts.
            if (product.getServiceId() == ownedProduct.getServiceId()) {
                containsService = true;
                break;
            }
        }

        return containsService;
    }

    /**
     * @param sku SKU
     * @return a product with given SKU or null if it is not available
     */
    public ProductInfo findProduct(CatalogInfo catalogInfo, String sku) {
        if (catalogInfo == null || sku == null || sku.isEmpty()) {
            return null;
        }
        // Regular products are searched before trial products, so a SKU found in both lists
        // returns the regular entry. Every listed product needs a non-null SKU, because equals is
        // called on it.
        for (ProductInfo product : catalogInfo.getProductList()) {
            if (product.getSku().equals(sku)) {
                return product;
            }
        }
        for (ProductInfo product : catalogInfo.getTrialProductList()) {
            if (product.getSku().equals(sku)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Keeps an entry only when it has product info and its SKU is not one of the EXCLUDED_SKUS.
     */
    private final com.google.common.base.Predicate<ShopServiceProducts> productFilter = new com.google.common.base.Predicate<ShopServiceProducts>() {
        @Override
        public boolean apply(ShopServiceProducts shopServiceProducts) {
            final ProductInfo productInfo = shopServiceProducts.getProductInfo();
            if (productInfo == null) {
                return false;
            }
            return !EXCLUDED_SKUS.contains(productInfo.getSku());
        }
    };
}
