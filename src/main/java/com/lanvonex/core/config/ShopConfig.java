package com.lanvonex.core.config;

/**
 * The brand's shop settings: whether the shop is offered, and its tracking id.
 */
public class ShopConfig {

    private final boolean enabled;
    private final String trackingId;

    public ShopConfig(boolean enabled, String trackingId) {
        this.enabled = enabled;
        this.trackingId = trackingId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTrackingId() {
        return trackingId;
    }
}
