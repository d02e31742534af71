/*
 * Follows deep links through one logged-in MobileActivity: a cold start whose launch intent
 * already carries the settings link, then a series of links delivered with controller.newIntent,
 * each followed by run.settle() before its effect is read. Each effect is captured as a value at
 * once, from the visible fragments (shown), the channel PlayerPeek reports (playing), the next
 * activity started on the shadow, or the session fetched from the service. All steps share one
 * activity and its screens, so their order matters and a later step sees what an earlier one left.
 * The assertions run only after run.server.stop().
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.components.detail.DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Deep links as a user follows them: one cold start from the launcher with a link, then links
 * that reach the running (single task) app while logged in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkJobsTest {

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("lanvonex://app/" + path));
    }

    /** The screens shown: content and overlay fragments, by class name. */
    private static String shown(MobileActivity activity) {
        // Joins the simple class names of the fragments now visible, each followed by a space,
        // e.g. "SettingsFragment "; fragments that are added but not visible are left out, and the
        // assertions only use contains, so order and the trailing space do not matter.
        StringBuilder out = new StringBuilder();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                out.append(fragment.getClass().getSimpleName()).append(' ');
            }
        }
        return out.toString();
    }

    private static String playing(MobileActivity activity) {
        return com.lanvonex.mobile.fragments.PlayerPeek.currentChannel(activity);
    }

    @Test
    public void deepLinksOpenTheScreensTheyName() throws Exception {
        AppRun run = new AppRun();
        // The settings link rides on the first launch, so this step checks the cold start rather
        // than a link arriving in the running activity.
        ActivityController<MobileActivity> controller = CastJobsTest.loggedIn(run, link("settings"));
        MobileActivity activity = controller.get();
        String cold = shown(activity);

        controller.newIntent(link("live/aurora"));
        run.settle();
        String live = playing(activity);
        // Besides the channel, the live link must also make the player container at the top
        // visible.
        boolean playerShown = activity.findViewById(com.quickline.player.R.id.main_container_top).getVisibility() == View.VISIBLE;

        controller.newIntent(link("channel-number/2"));
        run.settle();
        String numbered = playing(activity);

        controller.newIntent(link("channels"));
        run.settle();
        String channels = shown(activity);

        controller.newIntent(link("program/aurora/1001"));
        run.settle();
        Intent details = shadowOf(activity).getNextStartedActivity();

        // The query parameter is expected both to select the second tab (index 1) and to reach the
        // session, read back as its partner below.
        controller.newIntent(link("favorites?partner=acme"));
        run.settle();
        int tab = ((android.support.v4.view.ViewPager) activity.findViewById(com.quickline.player.R.id.fragment_tabs_viewpager)).getCurrentItem();
        // One-slot array so the anonymous callback can write the partner; onError leaves it null,
        // which the final assertEquals then reports.
        final String[] partner = new String[1];
        activity.sessionService.fetchSession(new ZapiCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse response) {
                partner[0] = response.getSessionInfo().getPartner();
            }

            @Override
            public void onError(ZapiException e) {
            }
        });
        run.settle();

        controller.newIntent(link("guide"));
        run.settle();
        String guide = shown(activity);

        controller.newIntent(link("watch/aurora"));
        run.settle();
        String watched = playing(activity);

        controller.newIntent(link("recordings"));
        run.settle();
        String recordings = shown(activity);

        // Channels first, so the recording link's screen check cannot pass just because the
        // recordings screen from the previous link is still visible.
        controller.newIntent(link("channels"));
        run.settle();
        controller.newIntent(link("recording/7"));
        run.settle();
        String recording = shown(activity);
        // A recorded programme (Quiz Tower, of the last cycle) in the playlist: its link plays it.
        com.lanvonex.core.CoreApplication app = (com.lanvonex.core.CoreApplication) run.app;
        long id = app.getComponent().zapiApi().addProgramToPlaylist(RecordingJobsTest.upcomingEpisode(-1) + 1, null).execute().body().getRecording().getId();
        // The id comes from the server's answer to the playlist add, so the link names a recording
        // that exists; the assertion compares it with the RecordingInfo the watch manager holds
        // afterwards.
        controller.newIntent(link("recording/" + id));
        run.settle();
        com.lanvonex.core.model.StreamContent played = app.getComponent().watchManager().getStreamContent();

        controller.newIntent(link("activate-recall"));
        run.settle();
        String recall = shown(activity);

        // Shop and on-demand links open nothing in this build (tracking and ads are off in its config).
        controller.newIntent(link("shop"));
        run.settle();
        controller.newIntent(link("ondemand"));
        run.settle();
        // Shop and on-demand must leave the screens exactly as activate-recall left them, hence
        // the equality with recall rather than a contains check.
        String gated = shown(activity);

        // The terms link opens the session's general terms in the browser.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(browser, web);
        controller.newIntent(link("tc"));
        run.settle();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        // Stopped before the assertions, so the server is shut down whether or not one of them
        // fails.
        run.server.stop();

        assertTrue(cold, cold.contains("SettingsFragment"));
        assertEquals("aurora", live);
        assertTrue(playerShown);
        assertEquals("kinoplex", numbered);
        assertTrue(channels, channels.contains("ChannelsFragment"));
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("acme", partner[0]);
        assertEquals(1, tab);
        assertTrue(guide, guide.contains("GuideTabFragment"));
        assertEquals("aurora", watched);
        assertTrue(recordings, recordings.contains("RecordingsFragment"));
        assertTrue(recording, recording.contains("RecordingsFragment"));
        assertEquals(id, ((com.lanvonex.core.model.RecordingInfo) played.getStreamContentObject()).getId());
        assertTrue(recall, recall.contains("SettingsFragment"));
        assertEquals(recall, gated);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(run.server.url() + "legal/terms", terms.getDataString());
    }
}
