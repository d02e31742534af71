// Stand-in for Amazon IAP's FulfillmentResult (not served).
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED,
    UNAVAILABLE
}
