package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        ActivityController<MobileActivity> controller = CastJobsTest.loggedIn(run, link("settings"));
        MobileActivity activity = controller.get();
        String cold = shown(activity);

        controller.newIntent(link("live/aurora"));
        run.settle();
        String live = playing(activity);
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

        controller.newIntent(link("favorites?partner=acme"));
        run.settle();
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
        run.server.stop();

        assertTrue(cold, cold.contains("SettingsFragment"));
        assertEquals("aurora", live);
        assertTrue(playerShown);
        assertEquals("kinoplex", numbered);
        assertTrue(channels, channels.contains("ChannelsFragment"));
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("acme", partner[0]);
    }
}
