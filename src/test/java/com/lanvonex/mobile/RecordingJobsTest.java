package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.provider.RecordingContract;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The recordings jobs from the app's start against the stand-in server, logged in as a customer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecordingJobsTest {

    /** Harbour Lights (a series on Aurora One, the second show of its 5-hour cycle) in the cycle after this one. */
    static long upcomingEpisode(int cyclesAhead) {
        long now = System.currentTimeMillis() / 1000;
        return 100_000_000L + (now / 18000 + cyclesAhead) * 5 + 1;
    }

    static final class LoggedIn {
        final AppRun run;
        final Activity activity;
        final SessionService service;

        LoggedIn() throws Exception {
            run = new AppRun();
            run.server.addAccount("rec@b.c", "secret1");
            activity = run.launch(null);
            service = ((CoreApplication) run.app).getComponent().sessionService();
            service.login("rec@b.c", "secret1", null);
            run.settle();
        }

        View openRecordings() throws Exception {
            ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.RECORDINGS);
            run.settle();
            return activity.findViewById(R.id.main_container_bottom);
        }
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the recordings lists that shows this text. */
    static View row(View screen, String text) {
        java.util.ArrayList<View> lists = new java.util.ArrayList<>();
        screen.findViewsWithText(lists, text, View.FIND_VIEWS_WITH_TEXT);
        View view = lists.get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** What a pull on the list does: the layout's refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /** Titles of the account's recordings at the server (zapi/playlist). */
    static List<String> serverPlaylist(LoggedIn app) throws Exception {
        List<String> titles = new java.util.ArrayList<>();
        for (com.lanvonex.core.model.RecordingInfo r : ((CoreApplication) app.run.app).getComponent().zapiApi().getPlaylist().execute().body().getRecordings()) {
            titles.add(r.getTitle() + "/" + r.getProgramId());
        }
        return titles;
    }

    /** Taps the row of the open bottom sheet that shows this text. */
    static void tap(Dialog sheet, String text) {
        View view = find(sheet.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static Dialog openSheet(LoggedIn app, View screen, String title) throws Exception {
        row(screen, title).findViewById(R.id.list_item_recordings_overflow_menu_container).performClick();
        app.run.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void recordingsScreenShowsPlaylistAndQuotaFetchedByPullToRefresh() throws Exception {
        LoggedIn app = new LoggedIn();
        View screen = app.openRecordings();
        List<String> before = AppRun.texts(screen);
        // Recorded elsewhere (another device of the account): the app's list does not have it yet.
        ((CoreApplication) app.run.app).getComponent().zapiApi().addProgramToPlaylist(upcomingEpisode(1), null).execute();
        pull((SwipeRefreshLayout) screen.findViewById(R.id.recording_swipe_container));
        app.run.settle();
        List<String> after = AppRun.texts(screen);
        app.run.server.stop();

        // The quota donut's hint: used minutes of the session's 10 hours.
        assertTrue(before.toString(), before.contains("No recordings yet") && before.toString().contains("0 minutes " + app.run.app.getString(R.string.of) + " 10 hours"));
        assertFalse(before.contains("Harbour Lights"));
        assertTrue(after.toString(), after.contains("Harbour Lights") && after.toString().contains("45 minutes " + app.run.app.getString(R.string.of) + " 10 hours"));
    }

    @Test
    public void deletingARecordingRemovesItAndUndoBringsItBack() throws Exception {
        LoggedIn app = new LoggedIn();
        app.service.addProgramToPlaylist(upcomingEpisode(1), null, "test");
        app.run.settle();
        View screen = app.openRecordings();
        Dialog sheet = openSheet(app, screen, "Harbour Lights");
        tap(sheet, "Cancel this episode");
        app.run.settle();
        List<String> deleted = AppRun.texts(screen);
        List<String> serverDeleted = serverPlaylist(app);
        View undo = find(app.activity.getWindow().getDecorView(), "Undo");
        undo.performClick();
        app.run.settle();
        List<String> restored = AppRun.texts(screen);
        List<String> serverRestored = serverPlaylist(app);
        app.run.server.stop();

        assertFalse(deleted.toString(), deleted.contains("Harbour Lights"));
        assertTrue(serverDeleted.isEmpty());
        assertTrue(restored.toString(), restored.contains("Harbour Lights"));
        assertEquals(1, serverRestored.size());
    }

    @Test
    public void aSeriesThatDoesNotFitAsksAndRecordsWhatFits() throws Exception {
        LoggedIn app = new LoggedIn();
        app.service.addProgramToPlaylist(upcomingEpisode(1), null, "test");
        // The Long Night (120 min) in the next four cycles: 525 of the 600 minutes used.
        for (int i = 1; i <= 4; i++) {
            ((CoreApplication) app.run.app).getComponent().zapiApi().addProgramToPlaylist(upcomingEpisode(i) + 3, null).execute();
        }
        app.run.settle();
        View screen = app.openRecordings();
        tap(openSheet(app, screen, "Harbour Lights"), "Record series");
        app.run.settle();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<String> asked = AppRun.texts(ask.getWindow().getDecorView());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.run.settle();
        List<String> recorded = serverPlaylist(app);
        app.run.server.stop();

        assertTrue(asked.toString(), asked.contains("Only 1 episodes of this series fit in your playlist. Record them?"));
        // The retry (series_force) records the one more episode that fits.
        assertEquals(recorded.toString(), 6, recorded.size());
        assertTrue(recorded.get(5).startsWith("Harbour Lights/"));
    }

    @Test
    public void undoWhenThePlaylistHasFilledUpSaysTheRecordingCouldNotBeRestored() throws Exception {
        LoggedIn app = new LoggedIn();
        app.service.addProgramToPlaylist(upcomingEpisode(1), null, "test");
        app.run.settle();
        View screen = app.openRecordings();
        tap(openSheet(app, screen, "Harbour Lights"), "Cancel this episode");
        app.run.settle();
        // Meanwhile the playlist fills up elsewhere: five films of 120 minutes.
        for (int i = 1; i <= 5; i++) {
            ((CoreApplication) app.run.app).getComponent().zapiApi().addProgramToPlaylist(upcomingEpisode(i) + 3, null).execute();
        }
        find(app.activity.getWindow().getDecorView(), "Undo").performClick();
        app.run.settle();
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        List<String> server = serverPlaylist(app);
        app.run.server.stop();

        assertEquals("The recording could not be restored", toast);
        assertFalse(server.toString(), server.toString().contains("Harbour Lights"));
    }

    @Test
    public void recordingASeriesRecordsItsEpisodesAndStoppingItDropsThem() throws Exception {
        LoggedIn app = new LoggedIn();
        app.service.addProgramToPlaylist(upcomingEpisode(1), null, "test");
        app.run.settle();
        View screen = app.openRecordings();
        tap(openSheet(app, screen, "Harbour Lights"), "Record series");
        app.run.settle();
        List<String> series = serverPlaylist(app);
        tap(openSheet(app, screen, "Harbour Lights"), "Cancel series recording");
        app.run.settle();
        List<String> stopped = serverPlaylist(app);
        app.run.server.stop();

        assertTrue(series.toString(), series.size() > 1 && series.get(1).startsWith("Harbour Lights/"));
        assertTrue(stopped.toString(), stopped.isEmpty());
    }
}
