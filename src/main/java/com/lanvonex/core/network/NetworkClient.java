package com.lanvonex.core.network;

import com.lanvonex.core.provider.ConnectivityProvider;

/**
 * Describes the current connection for tracking: "wifi", "mobile" or "none".
 */
public class NetworkClient {

    private final ConnectivityProvider connectivityProvider;

    public NetworkClient(ConnectivityProvider connectivityProvider) {
        this.connectivityProvider = connectivityProvider;
    }
}
