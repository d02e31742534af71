// Stand-in for Adjust's AdjustReferrerReceiver (not served): hands the install referrer of an INSTALL_REFERRER broadcast to Adjust.
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdjustReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            Adjust.setReferrer(referrer, context);
        }
    }
}
