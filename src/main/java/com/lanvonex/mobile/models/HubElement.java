package com.lanvonex.mobile.models;

/**
 * One row of the hub list: type 0 holds a TeaserCollection, type 1 an ad.
 */
public class HubElement {
    public final int type;
    public final Object data;

    public HubElement(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
