package com.lanvonex.core.component.cast.discovery;

import javax.inject.Inject;

/**
 * The cast device discovery presenter EasyCastDialogFragment keeps (no member of it is called
 * yet; the dialog lists the MediaRouter routes itself).
 */
public class DeviceDiscoveryPresenter {

    @Inject
    public DeviceDiscoveryPresenter() {
    }
}
