/*
 * Tunes the app's TV input session against a fake system TV provider and counts stream starts
 * through the server's stats endpoint. TvProvider answers only channel row 1, with the id column
 * set to 1 and every other requested column set to "aurora". streamsStarted reads the
 * streams_started counter from the JSON stats. The test tunes an unknown row, then the known row,
 * then tunes once more and releases at once, comparing the counter after each step and checking
 * that playback passed one second.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.media.tv.TvContract;
import android.media.tv.TvInputService;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.service.TifService;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The Android TV input: the system tunes a channel row of the app's input; the session watches it live. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TifJobsTest {

    /** The system's TV provider with the one channel row the app wrote for "aurora" (row id 1). */
    public static class TvProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as created, so it can be used.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection, so any column set is accepted; any URI
            // other than row 1 gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(TvContract.buildChannelUri(1))) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // For example, the projection {_id, display_number} gives the row {1L,
                    // "aurora"}.
                    row[i] = projection[i].equals(TvContract.Channels._ID) ? (Object) 1L : "aurora";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only query is used by the session, and the write methods change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static int streamsStarted(AppRun run) throws Exception {
        // Each call opens a new connection and parses the whole stats body as one JSON object.
        try (InputStream in = new URL(run.server.url() + "standin/stats").openStream()) {
            JsonObject stats = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return stats.get("streams_started").getAsInt();
        }
    }

    @Test
    public void tuningAChannelRowWatchesItLiveAndPlaysIt() throws Exception {
        AppRun run = new AppRun();
        CastJobsTest.loggedIn(run, null);
        // The provider is registered under TvContract.AUTHORITY before any tune, so the session's
        // channel lookups reach it.
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        int before = streamsStarted(run);

        // The service is created and settled before any session exists.
        TifService service = Robolectric.buildService(TifService.class).create().get();
        run.settle();
        TvInputService.Session session = service.onCreateSession("com.quickline.player/com.lanvonex.core.service.TifService");
        View overlay = session.onCreateOverlayView();
        // The surface is set before the first tune, so the player has something to render to.
        session.onSetSurface(new Surface(new SurfaceTexture(0)));
        // A row the provider does not have: nothing is watched.
        session.onTune(TvContract.buildChannelUri(2));
        // The sleep gives work off the main thread real time to run before settling and reading
        // the count.
        Thread.sleep(500);
        run.settle();
        // The count is expected to stay the same, because row 2 yields an empty cursor.
        int afterUnknown = streamsStarted(run);
        session.onTune(TvContract.buildChannelUri(1));
        Thread.sleep(500);
        run.settle();
        int afterTune = streamsStarted(run);
        // The app's player (the session is its renderer) plays the watched stream on the surface.
        PlayerControls player = ((CoreApplication) run.app).getComponent().playerControls();
        // Advancing 2000 ms of playback is why a position of at least 1000 is expected.
        PlayerJobsTest.advance(run, 2000);
        boolean playing = player.isPlaying();
        long position = player.getPosition();
        // The system releases the session right after another tune: that tune watches nothing.
        session.onTune(TvContract.buildChannelUri(1));
        // The release comes straight after the tune, before any wait, and the count must stay the
        // same afterwards.
        session.onRelease();
        Thread.sleep(500);
        run.settle();
        int afterRelease = streamsStarted(run);
        // The server stops before the assertions, so a failure cannot leave it running.
        run.server.stop();

        assertNotNull(overlay.findViewById(R.id.tif_overlay_aduicontainer));
        assertNotNull(overlay.findViewById(R.id.tif_subtitles));
        assertEquals(before, afterUnknown);
        assertEquals(before + 1, afterTune);
        assertEquals(afterTune, afterRelease);
        assertTrue(playing);
        assertTrue(String.valueOf(position), position >= 1000);
    }
}
