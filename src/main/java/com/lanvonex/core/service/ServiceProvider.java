package com.lanvonex.core.service;

import okhttp3.OkHttpClient;

/**
 * Holds the app's HTTP client and the ZAPI base URL it talks to. The last one built is also
 * reachable through getInstance(), which is null until the first is built.
 */
public class ServiceProvider {

    private static ServiceProvider instance;

    private final OkHttpClient client;
    private final String baseUrl;

    public ServiceProvider(OkHttpClient client, String baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
        instance = this;
    }

    public static ServiceProvider getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
