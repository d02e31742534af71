/*
 * Route controller for the set-top box media route that logs route lifecycle callbacks and
 * forwards selection, unselection and volume changes to a RouteListener.
 */
package com.lanvonex.mobile.components.easycast;

import android.content.Intent;
import android.support.v7.media.MediaRouteProvider;
import android.support.v7.media.MediaRouter;

import com.lanvonex.core.util.AppLog;

public class SetTopBoxRouteController extends MediaRouteProvider.RouteController {
    private static final String TAG = "k";
    private RouteListener listener;

    public SetTopBoxRouteController(RouteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        AppLog.logDebug(TAG, "set top box media route released");
    }

    @Override
    public void onSelect() {
        super.onSelect();
        AppLog.logDebug(TAG, "set top box media route selected");
        if (listener != null) {
            listener.onRouteSelected();
        }
    }

    @Override
    public void onUnselect() {
        super.onUnselect();
        AppLog.logDebug(TAG, "set top box media route unselected");
        if (listener != null) {
            listener.onRouteUnselected();
        }
    }

    @Override
    public void onUnselect(int reason) {
        // This overload does not call super, and both unselect overloads forward to the same
        // onRouteUnselected.
        AppLog.logDebug(TAG, "set top box media route unselected, reason: " + reason);
        if (listener != null) {
            listener.onRouteUnselected();
        }
    }

    @Override
    public void onSetVolume(int volume) {
        super.onSetVolume(volume);
        // Passes the absolute volume on, while onUpdateVolume passes a relative delta.
        listener.setVolume(volume);
    }

    @Override
    public void onUpdateVolume(int delta) {
        super.onUpdateVolume(delta);
        listener.adjustVolume(delta);
    }

    @Override
    public boolean onControlRequest(Intent intent, MediaRouter.ControlRequestCallback callback) {
        // Reports every control request as handled and never uses the callback.
        return true;
    }

    /**
     * Callbacks implemented by the owner of this route.
     */
    interface RouteListener {
        void setVolume(int volume);
        void adjustVolume(int delta);
        void onRouteSelected();
        void onRouteUnselected();
    }

}
