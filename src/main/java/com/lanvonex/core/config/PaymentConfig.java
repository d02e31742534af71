package com.lanvonex.core.config;

/**
 * The brand's payment settings. A brand without payments returns no PaymentConfig.
 */
public class PaymentConfig {

    public PaymentConfig() {
    }
}
