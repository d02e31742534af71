// Stand-in for play-services-cast's CastDevice (not served): a cast receiver device, as carried in a media route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String deviceId;
    private final String friendlyName;
    private final String modelName;
    private final String deviceVersion;

    public CastDevice(String deviceId, String friendlyName, String modelName, String deviceVersion) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.deviceVersion = deviceVersion;
    }

    /** The device a route's extras carry, or null. */
    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        // Reads only the nested Bundle that putInBundle writes, whereas the library keeps the
        // device under this key as a Parcelable.
        Bundle device = extras.getBundle(EXTRA_CAST_DEVICE);
        if (device == null) {
            return null;
        }
        return new CastDevice(device.getString("id"), device.getString("name"), device.getString("model"),
                device.getString("version"));
    }

    public void putInBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Bundle device = new Bundle();
        device.putString("id", deviceId);
        device.putString("name", friendlyName);
        device.putString("model", modelName);
        device.putString("version", deviceVersion);
        bundle.putBundle(EXTRA_CAST_DEVICE, device);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public boolean isSameDevice(CastDevice other) {
        return other != null && deviceId != null && deviceId.equals(other.deviceId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CastDevice && isSameDevice((CastDevice) obj);
    }

    @Override
    public int hashCode() {
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    @Override
    public String toString() {
        return "\"" + friendlyName + "\" (" + deviceId + ")";
    }
}
