package com.lanvonex.core.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvonex.core.util.Tracking;

/**
 * Answers questions about the current network connection from the ConnectivityManager.
 */
public class ConnectivityProvider {

    private final Context context;

    public ConnectivityProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /**
     * True when there is an active network that is connected.
     */
    public boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the active connected network is Wi-Fi or Ethernet.
     */
    public boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * True on Wi-Fi/Ethernet, and on a mobile network of the LTE class.
     */
    public boolean hasFastConnection() {
        if (isWifiConnected()) {
            return true;
        }
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getSubtype() == android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * Connectivity good enough for high quality streams.
     */
    public boolean hasSufficientConnectivity() {
        return hasFastConnection();
    }

    /**
     * Timeshift is offered only on a Wi-Fi connection.
     */
    public boolean isTimeShiftSupported() {
        return isWifiConnected();
    }

    /**
     * The connection as a tracking object: "wifi", "mobile" or "offline".
     */
    public Tracking.TrackingObject getTrackingObject() {
        if (!isConnected()) {
            return new Tracking.TrackingObject("offline");
        }
        return new Tracking.TrackingObject(isWifiConnected() ? "wifi" : "mobile");
    }
}
