/*
 * Wraps the process-wide LocalBroadcastManager, so intents registered and sent here stay inside
 * the app's process. Receivers registered here get only intents sent through this same manager,
 * not those sent with Context.sendBroadcast.
 */
package com.lanvonex.core.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends and receives the app's in-process broadcasts through the LocalBroadcastManager.
 */
public class BroadcastManager {

    private final LocalBroadcastManager localBroadcastManager;

    public BroadcastManager(Context context) {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        localBroadcastManager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        // Returns true when at least one registered receiver matched the intent; the receivers are
        // called later on the main thread.
        return localBroadcastManager.sendBroadcast(intent);
    }
}
