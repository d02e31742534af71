package com.lanvonex.core.service.response;

/**
 * A ZAPI response of which only the success flag is read.
 */
public class CredentialsResponse extends ZapiResponse {

    public CredentialsResponse() {
        /* no-op */
    }
}
