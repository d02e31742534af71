/*
 * Tests SetTopBoxClient over HTTP against a local box server started by the test, using a Recorder
 * listener that keeps each status event. Waits sleep and then idle the main looper, so work posted
 * there runs before sizes are checked. The test checks three things: a status request before
 * initialize produces nothing, blank or malformed receiver URLs leave the earlier box and listener
 * in place, and an out-of-range volume is clamped.
 */
package com.lanvonex.mobile.components.easycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.mobile.models.settopbox.MediaEvent;
import com.lanvonex.mobile.models.settopbox.PlayerState;
import com.lanvonex.mobile.models.settopbox.ReceiverStatusEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import standin.stb.SetTopBoxServer;

/** The box client against the stand-in box on a loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SetTopBoxClientTest {

    /**
     * Records only status updates. Media info and load-complete events are ignored because the
     * test asserts on statuses alone.
     */
    private static final class Recorder implements SetTopBoxClient.PlaybackListener {
        final List<ReceiverStatusEvent> statuses = new ArrayList<>();

        @Override
        public void onMediaInfo(MediaEvent event) {
        }

        @Override
        public void onStatusUpdate(ReceiverStatusEvent event) {
            statuses.add(event);
        }

        @Override
        public void onLoadComplete(ReceiverStatusEvent event) {
        }
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each time, then
     * asserts the exact size. An extra event therefore fails the test just as a missing one does.
     */
    private static void await(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 100 && list.size() < size; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, list.size());
    }

    @Test
    public void commandsReachTheReceiverUrlWithItsPortAndBadUrlsKeepTheBox() throws Exception {
        SetTopBoxServer box = SetTopBoxServer.start(0);
        try {
            SetTopBoxClient client = new SetTopBoxClient(new OkHttpClient(), new ProgramProvider());
            Recorder recorder = new Recorder();

            // Before initialize the status request is skipped.
            client.requestStatus();
            client.initialize(box.url(), recorder);
            client.requestStatus();
            // Exactly one status must arrive, which shows the request made before initialize
            // produced none.
            await(recorder.statuses, 1);
            assertNotNull(recorder.statuses.get(0));
            assertTrue(recorder.statuses.get(0).getSuccess());
            assertEquals(50, recorder.statuses.get(0).getVolume());

            // Blank and malformed URLs are ignored: the box and the listener stay.
            Recorder other = new Recorder();
            client.initialize("", other);
            client.initialize("not a url", other);
            // The volume change has no event of its own, so a fixed 200 ms sleep plus an idle
            // gives it time before the next status is requested.
            client.setVolume(150);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            client.requestStatus();
            await(recorder.statuses, 2);
            // The second recorder received nothing, so the invalid initialize calls did not
            // replace the listener.
            assertEquals(0, other.statuses.size());
            // 150 is clamped to the box's 0..100.
            assertEquals(100, recorder.statuses.get(1).getVolume());
            assertEquals(PlayerState.UNKNOWN, recorder.statuses.get(1).getPlayerState());
        } finally {
            box.stop();
        }
    }
}
