package com.lanvonex.core.component.cast.discovery;

/**
 * Presenter of the discovery of cast devices, injected into the cast device dialog.
 */
public class DeviceDiscoveryPresenter {

    public DeviceDiscoveryPresenter() {
    }
}
