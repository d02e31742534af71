package com.lanvonex.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.lanvonex.core.util.AppLog;

public class InstallTrackingReceiver extends BroadcastReceiver {
    public static final String TAG = "InstallTrackingReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logDebug(TAG, "onReceive()");
        // The one install broadcast is passed on unchanged, first to Adjust's referrer receiver
        // and then to CampaignTrackingReceiver, each created fresh for every broadcast.
        AdjustReferrerReceiver adjustReferrerReceiver = new AdjustReferrerReceiver();
        adjustReferrerReceiver.onReceive(context, intent);

        CampaignTrackingReceiver analyticsReceiver = new CampaignTrackingReceiver();
        analyticsReceiver.onReceive(context, intent);
    }
}
