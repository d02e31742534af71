/*
 * Fixes a device profile once, at construction: an identifier string, two tracking ids and a Type.
 * After a first branch that would select a bigscreen profile, the tablet profile is used when the
 * tablet_ui boolean resource is true and the phone profile otherwise. getDeviceType joins the
 * identifier with the SDK level, build fields and current display size into one descriptive
 * string.
 */
package com.lanvonex.core.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;

/**
 * Device identifier constants.
 */
public class DeviceIdentifier {

    private final String deviceIdentifier;
    private final String trackingIdDe;
    private final String trackingIdCh;
    private final Type type;

    public DeviceIdentifier(Resources resources, AppConfig appConfig) {
        if ("uiMobile".equals("uiTv")) {
            deviceIdentifier = "android_bigscreen";
            trackingIdDe = "YOUR_TRACKING_ID_BIGSCREEN";
            // Falls back to an empty string when the config has no shop config.
            trackingIdCh =  appConfig.getShopConfig() != null ? appConfig.getShopConfig().getTrackingId() : "";
            type = Type.ANDROID_BIGSCREEN;
        } else if (resources.getBoolean(R.bool.tablet_ui)) {
            deviceIdentifier = "android_tablet";
            trackingIdDe = "YOUR_TRACKING_ID_TABLET";
            trackingIdCh = "/apps/Unterhaltung/Android/universal/tablet";
            type = Type.ANDROID_TABLET;
        } else {
            deviceIdentifier = "android";
            trackingIdDe = "YOUR_TRACKING_ID_PHONE";
            trackingIdCh = "/apps/Unterhaltung/Android/universal/phone";
            type = Type.ANDROID_PHONE;
        }
    }

    /**
     * Needs a Context that can return the window service. The size is read fresh on each call, so
     * it reflects the current orientation. On a phone at SDK 33 with a 1080x2400 display the
     * result is "android 33/tvplayer_2.1837.2/<manufacturer>/<model>/<product>/1080x2400".
     */
    public String getDeviceType(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return getDeviceIdentifier() +
               ' ' +
               Build.VERSION.SDK_INT +
               "/tvplayer_2.1837.2/" +
               Build.MANUFACTURER +
               '/' +
               Build.MODEL +
               '/' +
               Build.PRODUCT +
               '/' +
               size.x +
               'x' +
               size.y;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getTrackingIdDe() {
        return trackingIdDe;
    }

    public String getTrackingIdCh() {
        return trackingIdCh;
    }

    public Type getType() {
        return type;
    }

    public enum Type { ANDROID_BIGSCREEN, ANDROID_TABLET, ANDROID_PHONE }

}
