/*
 * Configures the Appboy SDK against the application passed to the constructor and, on Android O
 * and later, registers the app's notification channels. setup() is the single entry point: it
 * lowers Appboy's logging, calls Appboy.configure with a config whose default channel name comes
 * from string resources, and registers Appboy's activity lifecycle listener on the application.
 * The channel step then reads localized names from the same application, so setup() needs an
 * application whose resources are available.
 */
package com.lanvonex.mobile;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.appboy.support.AppboyLogger;
import com.quickline.player.R;

/**
 * Initializes Appboy and, for version O and above,
 * creates 3 channels for notifications:
 * 1. tv_tipps
 * 2. promotions
 * 3. lanvonex_updates
 */

public class NotificationChannelsSetup {
    /**
     * The same CoreApplication serves as the Context for Appboy, for string lookups and for the
     * notification system service.
     */
    private com.lanvonex.core.CoreApplication appboyInit;

    public NotificationChannelsSetup(com.lanvonex.core.CoreApplication application) {
        this.appboyInit = application;
    }

    public void setup() {
        // Sets the logger's level to the largest int, which is above every android.util.Log
        // priority value.
        AppboyLogger.setLogLevel(Integer.MAX_VALUE);
        com.appboy.Appboy.configure(appboyInit, createAppboyConfig());
        appboyInit.registerActivityLifecycleCallbacks(new com.appboy.AppboyLifecycleCallbackListener());

        // NotificationChannel and createNotificationChannel exist only from API 26, so the check
        // keeps createChannel from running on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) appboyInit.getSystemService(Context.NOTIFICATION_SERVICE);
            createChannel(notificationManager, "tv_tipps", appboyInit.getString(R.string.notification_channel_name_program_tips));
            createChannel(notificationManager, "promotions", appboyInit.getString(R.string.notification_channel_name_promotions));
            createChannel(notificationManager, "lanvonex_updates", appboyInit.getString(R.string.notification_channel_name_service_updates));
        }
    }

    private com.appboy.configuration.AppboyConfig createAppboyConfig() {
        return new com.appboy.configuration.AppboyConfig.Builder()
                .setDefaultNotificationChannelName(appboyInit.getString(R.string.notification_channel_name_fallback))
                .build();
    }

    /**
     * TargetApi only silences the lint API check; the SDK_INT test in setup() is what actually
     * guards the call.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(NotificationManager notificationManager, String id, String name) {
            // Every channel is created with IMPORTANCE_LOW. Android keeps the user's settings for
            // an id that already exists and updates only its name, so running setup() on every
            // start is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
    }

}
