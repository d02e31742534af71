package com.lanvonex.mobile.cast;

import android.support.v7.media.MediaRouter;

/**
 * Tells which remote target is selected (a Chromecast or a set top box route in MediaRouter) and
 * holds whether playback on it is active. Selection is read from the router each time; the
 * playback flags are set by the players and the set top box providers.
 */
public class CastController {

    private final MediaRouterProvider routerProvider;

    private boolean castPlaybackActive;
    private boolean chromecastPlaybackActive;
    private boolean setTopBoxPlaybackActive;

    public CastController(MediaRouterProvider routerProvider) {
        this.routerProvider = routerProvider;
    }

    /**
     * A selected route that is neither the phone itself, Bluetooth, nor a set top box.
     */
    public boolean isChromecastSelected() {
        MediaRouter.RouteInfo route = getSelectedRoute();
        return route != null
                && !route.isDefault()
                && !route.isBluetooth()
                && !isSetTopBoxRoute(route);
    }

    public boolean isSetTopBoxSelected() {
        return isSetTopBoxRoute(getSelectedRoute());
    }

    public boolean isChromecastRouteActive() {
        return isChromecastSelected() && (chromecastPlaybackActive || castPlaybackActive);
    }

    public boolean isSetTopBoxRouteActive() {
        return isSetTopBoxSelected() && (setTopBoxPlaybackActive || chromecastPlaybackActive || castPlaybackActive);
    }

    public boolean isCastPlaybackActive() {
        return castPlaybackActive;
    }

    public void setCastPlaybackActive(boolean active) {
        castPlaybackActive = active;
    }

    public void setChromecastPlaybackActive(boolean active) {
        chromecastPlaybackActive = active;
    }

    public void setSetTopBoxPlaybackActive(boolean active) {
        setTopBoxPlaybackActive = active;
    }

    /**
     * Clears every playback flag; the route selection stays as the router has it.
     */
    public void resetCastState() {
        castPlaybackActive = false;
        chromecastPlaybackActive = false;
        setTopBoxPlaybackActive = false;
    }

    private MediaRouter.RouteInfo getSelectedRoute() {
        MediaRouter router = routerProvider.getMediaRouter();
        return router == null ? null : router.getSelectedRoute();
    }

    private static boolean isSetTopBoxRoute(MediaRouter.RouteInfo route) {
        return route != null && route.getId() != null
                && route.getId().contains(CastManager.CAST_PROVIDER_CLASS_NAME);
    }
}
