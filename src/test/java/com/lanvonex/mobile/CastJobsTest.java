package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.stb.SetTopBoxServer;

/**
 * Casting as a user does it: logged in, a channel playing, the cast button lists the Chromecast
 * stand-in and the set-top box (listed by the server), picking one moves the channel there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CastJobsTest {

    @Test
    public void castButtonMovesTheChannelToTheBoxOrChromecastAndTheControllersDriveIt() throws Exception {
        SetTopBoxServer box = SetTopBoxServer.start(0);
        AppRun run = new AppRun();
        run.server.setSetTopBoxUrl(box.url());
        MobileActivity activity = loggedInPlaying(run, "aurora");

        List<String> devices = openCastDialog(run, activity);
        assertTrue(devices.toString(), devices.contains("Living Room TV") && devices.contains("Living room box"));
        pickDevice(run, activity, "Living room box");

        assertTrue(activity.castController.isSetTopBoxSelected());
        assertEquals("playing", boxStatus(box).get("player_state").getAsString());
        assertEquals(View.VISIBLE, activity.castControl.getVisibility());
        List<String> miniBar = AppRun.texts(activity.castControl);

        activity.castControl.findViewById(R.id.castPauseButton).performClick();
        run.settle();
        assertEquals("paused", boxStatus(box).get("player_state").getAsString());

        activity.castControl.findViewById(R.id.castHeader).performClick();
        run.settle();
        List<String> full = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonex.mobile.views.cast.CastControllerDialog) {
                full = AppRun.texts(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }

        activity.castControl.findViewById(R.id.playerControlsButtonClose).performClick();
        run.settle();
        JsonObject after = boxStatus(box);
        boolean phoneRoute = MediaRouter.getInstance(activity).getSelectedRoute().isDefault();
        boolean castActive = activity.castController.isCastPlaybackActive();

        // The same channel through the Chromecast stand-in.
        openCastDialog(run, activity);
        pickDevice(run, activity, "Living Room TV");
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        List<String> chromecastBar = AppRun.texts(activity.castControl);
        Object chromecastMedia = session.getRemoteMediaClient().getMediaInfo();
        int chromecastState = session.getRemoteMediaClient().getPlayerState();
        // Back to the phone, for the next test in this JVM (the Cast framework stays).
        activity.castControl.findViewById(R.id.playerControlsButtonClose).performClick();
        run.settle();
        box.stop();
        run.server.stop();

        assertTrue(miniBar.toString(), miniBar.contains("The Long Night"));
        assertNotNull(full);
        assertTrue(full.toString(), full.contains("The Long Night"));
        assertEquals("tv", after.get("mode").getAsString());
        assertTrue(phoneRoute);
        assertFalse(castActive);
        assertNotNull(chromecastMedia);
        assertTrue(chromecastState != MediaStatus.PLAYER_STATE_IDLE);
        assertTrue(chromecastBar.toString(), chromecastBar.contains("The Long Night"));
    }

    // ---- helpers ----

    /** Launches the app, logs in as the login screen does (then loads channels and guide) and plays a channel. */
    static MobileActivity loggedInPlaying(AppRun run, String cid) throws Exception {
        MobileActivity activity = loggedIn(run, null).get();
        activity.openLive(cid);
        run.settle();
        return activity;
    }

    /** Starts the launcher activity (with the intent's data, if any), logs in and loads channels and guide. */
    static ActivityController<MobileActivity> loggedIn(AppRun run, Intent view) throws Exception {
        run.server.addAccount("cast@example.org", "secret");
        Intent launcher = run.app.getPackageManager().getLaunchIntentForPackage(run.app.getPackageName());
        if (view != null) {
            launcher.setAction(view.getAction()).setData(view.getData());
        }
        ActivityController<MobileActivity> controller = Robolectric.buildActivity(MobileActivity.class, launcher).setup();
        MobileActivity activity = controller.get();
        run.settle();
        final boolean[] ok = new boolean[1];
        activity.sessionService.login("cast@example.org", "secret", new ZapiCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse response) {
                ok[0] = true;
            }

            @Override
            public void onError(ZapiException e) {
            }
        });
        run.settle();
        assertTrue("login", ok[0]);
        // What the login screen does on success.
        activity.zapiServiceStarter.startChannels();
        activity.zapiServiceStarter.startPowerGuide();
        runStartedServices(run);
        run.settle();
        return controller;
    }

    /** Robolectric records started services without running them: runs them as Android would. */
    static void runStartedServices(AppRun run) throws Exception {
        Intent intent;
        while ((intent = shadowOf((Application) run.app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** The toolbar's cast button; returns the device names the dialog lists. */
    static List<String> openCastDialog(AppRun run, MobileActivity activity) throws Exception {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_cast));
        run.settle();
        return AppRun.texts(castDialogList(activity));
    }

    static void pickDevice(AppRun run, MobileActivity activity, String name) throws Exception {
        RecyclerView list = castDialogList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        run.settle();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        run.settle();
    }

    private static RecyclerView castDialogList(MobileActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EasyCastDialogFragment");
        return dialog.getDialog().findViewById(R.id.easycast_device_list);
    }

    static JsonObject boxStatus(SetTopBoxServer box) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(box.url() + "/get_status").openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
