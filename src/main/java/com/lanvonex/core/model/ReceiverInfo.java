/*
 * Holds one set-top box entry as Gson reads it: device id, API URL, display name and state, all
 * kept as plain strings.
 */
package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A set-top box of zapi/cast/list_receiver. Only a receiver whose state is "active" is used.
 */
public class ReceiverInfo {

    @SerializedName("device_id")
    private final String deviceId;

    @SerializedName("api_url")
    private final String apiUrl;

    /**
     * The JSON key "name" fills deviceName.
     */
    @SerializedName("name")
    private final String deviceName;

    /**
     * Kept as a raw string rather than an enum, so any value the server sends is stored unchanged.
     */
    @SerializedName("state")
    private final String state;

    public ReceiverInfo(final String deviceId, final String apiUrl, final String deviceName, final String state) {
        this.deviceId = deviceId;
        this.apiUrl = apiUrl;
        this.deviceName = deviceName;
        this.state = state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getState() {
        return state;
    }
}
