package com.lanvonex.core.model;

/**
 * A product of the shop together with the service it sells.
 */
public class ShopServiceProducts {

    private final ServiceInfo serviceInfo;
    private final ProductInfo productInfo;

    public ShopServiceProducts(final ServiceInfo serviceInfo, final ProductInfo productInfo) {
        this.serviceInfo = serviceInfo;
        this.productInfo = productInfo;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }
}
