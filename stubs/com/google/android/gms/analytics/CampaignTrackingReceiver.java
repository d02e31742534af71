// Stand-in for play-services-analytics' CampaignTrackingReceiver (not served): reads the install referrer of an INSTALL_REFERRER broadcast and keeps it in preferences.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null && context != null) {
            context.getSharedPreferences("gaInstallData", Context.MODE_PRIVATE)
                    .edit().putString("referrer", referrer).apply();
        }
    }
}
