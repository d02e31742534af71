/*
 * Checks the setup the app does outside its screens. The first test counts notification channels
 * before and after NotificationChannelsSetup.setup. It then sends the install referrer broadcast
 * to the app's package and looks for the referrer in a shared preference and in a log line. The
 * second test builds two Trackers on a plain Application, one with the default AppConfig tracking
 * config and one with analytics on, and counts the hits logged under the GAv4 tag.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.tracking.TrackingConfig;
import com.lanvonex.core.util.AnalyticsTrackerProvider;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the app sets up outside its screens: notification channels, the install referrer and tracking. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartupJobsTest {

    @Test
    public void notificationChannelsComeWithAppboyAndTheInstallReferrerReachesBothReceivers() throws Exception {
        AppRun run = new AppRun();
        NotificationManager notifications = (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This build has Appboy off (AppConfig: tracking disabled), so the start creates none.
        int atStart = notifications.getNotificationChannels().size();
        // setup() is called directly on the app's CoreApplication, so every channel counted below
        // comes from this call.
        new NotificationChannelsSetup((CoreApplication) run.app).setup();
        List<String> channels = new ArrayList<>();
        for (NotificationChannel channel : notifications.getNotificationChannels()) {
            channels.add(channel.getId() + "=" + channel.getName() + "/" + channel.getImportance());
        }

        // Sorting the id=name/importance strings makes the comparison independent of the order
        // getNotificationChannels returns them in.
        java.util.Collections.sort(channels);

        // The Play store's broadcast after install, to the receiver the manifest registers.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(run.app.getPackageName())
                .putExtra("referrer", "utm_source=partner&utm_campaign=launch");
        // sendBroadcast only queues delivery. Idling the main looper runs the receivers before
        // their results are read.
        run.app.sendBroadcast(referrer);
        shadowOf(Looper.getMainLooper()).idle();
        // One receiver stores the referrer under "referrer" in the gaInstallData preferences; the
        // other shows up only in a log message.
        String analytics = run.app.getSharedPreferences("gaInstallData", Context.MODE_PRIVATE).getString("referrer", null);
        boolean adjust = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The |= keeps the flag true once any log line matches, and log items with a null
            // message are skipped.
            adjust |= item.msg != null && item.msg.contains("install referrer utm_source=partner&utm_campaign=launch");
        }
        // The server stops before the assertions so that a failure cannot leave it running.
        run.server.stop();

        assertEquals(0, atStart);
        assertEquals("[lanvonex_updates=" + run.app.getString(com.quickline.player.R.string.notification_channel_name_service_updates)
                + "/2, promotions=" + run.app.getString(com.quickline.player.R.string.notification_channel_name_promotions)
                + "/2, tv_tipps=" + run.app.getString(com.quickline.player.R.string.notification_channel_name_program_tips) + "/2]", channels.toString());
        assertEquals("utm_source=partner&utm_campaign=launch", analytics);
        assertTrue(adjust);
    }

    /**
     * The one tracker the app calls for screens and events. This build's config has tracking off, so
     * it sends nothing; with a config that turns analytics on, screens and events reach analytics
     * while the user's opt-in is on, and screens the app marks disabled are never sent.
     */
    @Test
    @Config(application = Application.class)
    public void trackerSendsScreensAndEventsWhenTheConfigTurnsAnalyticsOn() {
        // With the plain Application from @Config, CoreApplication's own start does not run here.
        Context app = RuntimeEnvironment.getApplication();
        // Debug logging for GAv4 is switched on so each hit appears in ShadowLog, which is how
        // hits are counted.
        ShadowLog.setLoggable("GAv4", Log.DEBUG);
        AppPreferences prefs = new AppPreferences(app);
        // Only the context, preferences and analytics provider are passed; the null arguments
        // leave the other collaborators unset.
        Tracker off = new Tracker(app, null, prefs, null, null, null, null, null, null, null, null, null,
                new AnalyticsTrackerProvider(app));
        // The default AppConfig tracking config sends nothing, so both calls on off add no hits.
        off.init("com.example.player", new AppConfig().getTrackingConfig());
        off.track(Tracking.Screen.GUIDE, "today");
        off.track(null, null, Tracking.UserActions.WATCH, Tracking.PlaybackEvents.LIVE, "aurora");
        Tracker tracker = new Tracker(app, null, prefs, null, null, null, null, null, null, null, null, null,
                new AnalyticsTrackerProvider(app));
        // This config carries the tracking id UA-1, which every hit must contain.
        tracker.init("com.example.player", new TrackingConfig(false, null, true, "UA-1"));
        tracker.track(Tracking.Screen.GUIDE, "today");
        // HUB is a screen the app marks disabled, so of these three calls only the GUIDE screen
        // and the event produce hits.
        tracker.track(Tracking.Screen.HUB, "home");
        tracker.track(null, null, Tracking.UserActions.WATCH, Tracking.PlaybackEvents.LIVE, "aurora");
        // With the opt-in off, the screen and event below are dropped, which leaves exactly two
        // hits.
        prefs.setAnalyticsTrackingEnabled(false);
        tracker.track(Tracking.Screen.RECORDINGS, null);
        tracker.track(null, null, Tracking.UserActions.WATCH, Tracking.PlaybackEvents.LIVE, "kinoplex");
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            hits.add(item.msg);
        }

        // The two hits, in send order, are the guide screenview and the aurora watch event.
        assertEquals(hits.toString(), 2, hits.size());
        assertTrue(hits.get(0), hits.get(0).contains("&t=screenview") && hits.get(0).contains("&cd=guide/today")
                && hits.get(0).contains("&tid=UA-1") && hits.get(0).contains("&an=com.example.player"));
        assertTrue(hits.get(1), hits.get(1).contains("&t=event") && hits.get(1).contains("&ec=watch")
                && hits.get(1).contains("&ea=live") && hits.get(1).contains("&el=aurora"));
    }
}
