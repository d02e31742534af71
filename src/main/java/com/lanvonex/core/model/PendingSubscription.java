package com.lanvonex.core.model;

/**
 * A purchase still to be sent to zapi/account/subscribe: the shop and its receipt JSON. It is
 * stored while a failed subscription waits to be retried.
 */
public class PendingSubscription {

    public final Shop shop;
    public final String receipt;

    public PendingSubscription(final Shop shop, final String receipt) {
        this.shop = shop;
        this.receipt = receipt;
    }
}
