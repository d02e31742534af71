package com.lanvonex.mobile.components.easycast.list;

import android.support.v7.media.MediaRouter;

import com.quickline.player.R;
import com.lanvonex.core.provider.ResourceProvider;

/**
 * The name a cast device is listed under; the device in use is marked as connected.
 */
public class CastDeviceNameFormatter {
    private final ResourceProvider resourceProvider;

    public CastDeviceNameFormatter(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public String format(MediaRouter.RouteInfo route) {
        String name = route.getName();
        if (route.isSelected()) {
            return resourceProvider.getString(R.string.cast_device_connected, new Object[]{name});
        }
        return name;
    }
}
