package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvonex.core.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the app sets up outside its screens: notification channels and the install referrer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartupJobsTest {

    @Test
    public void notificationChannelsComeWithAppboyAndTheInstallReferrerReachesBothReceivers() throws Exception {
        AppRun run = new AppRun();
        NotificationManager notifications = (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This build has Appboy off (AppConfig: tracking disabled), so the start creates none.
        int atStart = notifications.getNotificationChannels().size();
        new NotificationChannelsSetup((CoreApplication) run.app).setup();
        List<String> channels = new ArrayList<>();
        for (NotificationChannel channel : notifications.getNotificationChannels()) {
            channels.add(channel.getId() + "=" + channel.getName() + "/" + channel.getImportance());
        }

        java.util.Collections.sort(channels);

        // The Play store's broadcast after install, to the receiver the manifest registers.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(run.app.getPackageName())
                .putExtra("referrer", "utm_source=partner&utm_campaign=launch");
        run.app.sendBroadcast(referrer);
        shadowOf(Looper.getMainLooper()).idle();
        String analytics = run.app.getSharedPreferences("gaInstallData", Context.MODE_PRIVATE).getString("referrer", null);
        boolean adjust = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            adjust |= item.msg != null && item.msg.contains("install referrer utm_source=partner&utm_campaign=launch");
        }
        run.server.stop();

        assertEquals(0, atStart);
        assertEquals("[lanvonex_updates=" + run.app.getString(com.quickline.player.R.string.notification_channel_name_service_updates)
                + "/2, promotions=" + run.app.getString(com.quickline.player.R.string.notification_channel_name_promotions)
                + "/2, tv_tipps=" + run.app.getString(com.quickline.player.R.string.notification_channel_name_program_tips) + "/2]", channels.toString());
        assertEquals("utm_source=partner&utm_campaign=launch", analytics);
        assertTrue(adjust);
    }
}
