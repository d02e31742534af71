package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's settings, stored as JSON by SettingsStore: the stream bitrate on Wi-Fi and on mobile
 * data, and whether push notifications are on.
 */
public class SettingsInfo {

    @SerializedName("wifi_bitrate")
    private Bitrate wifiBitrate;

    @SerializedName("mobile_bitrate")
    private Bitrate mobileBitrate;

    @SerializedName("push_notifications_enabled")
    private boolean pushNotificationsEnabled;

    public SettingsInfo() {
        /* no-op */
    }

    public Bitrate getWifiBitrate() {
        return wifiBitrate;
    }

    public void setWifiBitrate(final Bitrate wifiBitrate) {
        this.wifiBitrate = wifiBitrate;
    }

    public Bitrate getMobileBitrate() {
        return mobileBitrate;
    }

    public void setMobileBitrate(final Bitrate mobileBitrate) {
        this.mobileBitrate = mobileBitrate;
    }

    public boolean arePushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    public void setPushNotificationsEnabled(final boolean pushNotificationsEnabled) {
        this.pushNotificationsEnabled = pushNotificationsEnabled;
    }
}
