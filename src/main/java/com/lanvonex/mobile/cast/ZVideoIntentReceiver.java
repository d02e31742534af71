/*
 * Handles two broadcast actions from the cast notification and ignores any other action. A toggle
 * flips play and pause through CastHelper. A stop mutes the receiver, stops the watch session and
 * resets the cast state, in that order.
 */
package com.lanvonex.mobile.cast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.service.retrofit.WatchManager;

/**
 * Receives the cast notification's actions: toggling playback on the receiver and stopping the
 * cast, which also ends the watch session and clears the cast state.
 */
public class ZVideoIntentReceiver extends BroadcastReceiver {
    public static final String ACTION_TOGGLE_PLAYBACK = "com.lanvonex.mobile.cast.action.TOGGLE_PLAYBACK";
    public static final String ACTION_STOP_CASTING = "com.lanvonex.mobile.cast.action.STOP_CASTING";

    // Injected by ZVideoIntentReceiverInjector
    CastHelper castHelper;
    WatchManager watchManager;
    CastController castController;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null castHelper means none of the three fields was set, so all three are fetched
        // together from the application's component. The application context must be a
        // CoreApplication, or the cast throws.
        if (castHelper == null) {
            AppComponent component = ((CoreApplication) context.getApplicationContext()).getComponent();
            castHelper = component.castHelper();
            watchManager = component.watchManager();
            castController = component.castController();
        }
        String action = intent.getAction();
        if (ACTION_TOGGLE_PLAYBACK.equals(action)) {
            castHelper.togglePlayPause();
        } else if (ACTION_STOP_CASTING.equals(action)) {
            castHelper.setMuted(true);
            watchManager.stopWatch();
            castController.resetCastState();
        }
    }
}
