package com.lanvonex.core.cast;

/**
 * What the watch requests and players need to know about casting: whether a remote target is
 * selected or playing, and what kind of streams it takes.
 */
public interface CastWrapper {

    /**
     * True while a remote target plays.
     */
    boolean isCasting();

    /**
     * True when a Chromecast or a set top box is selected, playing or not.
     */
    boolean isCastDeviceSelected();

    /**
     * True when the selected target is a Google Cast device.
     */
    boolean isGoogleCast();

    /**
     * True when the selected target can play preview streams though it is no Google Cast device.
     */
    boolean canCastPreview();

    boolean supportsPlayReady();

    boolean isPlayReadyPreferred();

    /**
     * True when watch requests go to a remote target.
     */
    boolean isCastEnabled();
}
