package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.fragments.MobilePlayerFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;
import java.time.Duration;

/** The player's jobs, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerJobsTest {

    @Test
    public void tappedChannelPlaysLive() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = tapFirstChannel(run, activity);
        android.support.v4.app.Fragment player = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        long first = controls.getPosition();
        advance(run, 2000);
        long later = controls.getPosition();
        TextView playPause = activity.findViewById(R.id.player_control_play_pause);
        run.server.stop();

        assertTrue(player.isVisible());
        assertTrue(controls.isPlaying());
        assertTrue(first + " -> " + later, later >= first + 1500);
        assertTrue(playPause.isShown());
        assertEquals("Pause", playPause.getText().toString());
    }

    @Test
    public void pauseHoldsThePositionAndPlayResumesFromIt() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = tapFirstChannel(run, activity);
        TextView playPause = activity.findViewById(R.id.player_control_play_pause);

        playPause.performClick();
        long paused = controls.getPosition();
        advance(run, 3000);
        boolean playingWhilePaused = controls.isPlaying();
        long afterPause = controls.getPosition();
        String pausedLabel = playPause.getText().toString();
        playPause.performClick();
        advance(run, 3000);
        long resumed = controls.getPosition();
        run.server.stop();

        assertFalse(playingWhilePaused);
        assertEquals(paused, afterPause);
        assertEquals("Play", pausedLabel);
        assertTrue(controls.isPlaying());
        assertTrue(paused + " -> " + resumed, resumed > paused + 2000 && resumed <= paused + 3100);
    }

    /**
     * Logs in, opens the drawer's channel list and taps its first channel; the stream then plays for 5 s.
     * Gives the player screen's player (the screen's class is not named in signatures here: outside
     * Robolectric's sandbox it does not load, see the report).
     */
    private static PlayerControls tapFirstChannel(AppRun run, Activity activity) throws Exception {
        login(run);
        runStartedServices(run);
        MobileActivity mobile = (MobileActivity) activity;
        // The app-wide channel loader does not pick up the channel rows stored after the login in this
        // run (channels area); it is told to load them again, as a restart would.
        mobile.channelLoader.reload();
        for (int i = 0; i < 10 && mobile.channelLoader.getAllChannels().isEmpty(); i++) {
            run.settle();
        }
        mobile.onDrawerItemSelected(DrawerItem.CHANNELS);
        run.settle();
        RecyclerView list = activity.findViewById(R.id.channel_list_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        advance(run, 5000);
        Object player = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        assertTrue(String.valueOf(player), player instanceof MobilePlayerFragment);
        return ((MobilePlayerFragment) player).getLanvonexPlayerControl();
    }

    /** Lets time pass on the app's clock (the stand-in player's clock), with network answers in between. */
    private static void advance(AppRun run, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        run.settle();
    }

    /** Logs in through the app's own session service (the login screen is the login job's). */
    private static void login(AppRun run) throws Exception {
        run.server.addAccount("viewer@example.org", "secret");
        final String[] result = new String[1];
        ((CoreApplication) run.app).getComponent().sessionService().login("viewer@example.org", "secret",
                new ZapiCallback<SessionResponse>() {
                    @Override
                    public void onSuccess(SessionResponse data) {
                        result[0] = "ok";
                    }

                    @Override
                    public void onError(ZapiException e) {
                        result[0] = "error " + e;
                    }
                });
        run.settle();
        assertEquals("ok", result[0]);
    }

    /** Runs the intent services the app started, on a worker thread, as Android would (Robolectric only records them). */
    private static void runStartedServices(AppRun run) throws Exception {
        ShadowApplication app = Shadows.shadowOf((android.app.Application) run.app);
        final Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (!IntentService.class.isAssignableFrom(type)) {
                continue;
            }
            final IntentService service = Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().get();
            final Intent work = intent;
            final Throwable[] failure = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    handle.invoke(service, work);
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            worker.start();
            worker.join(20000);
            if (failure[0] != null) {
                throw new AssertionError(failure[0]);
            }
        }
        run.settle();
    }
}
