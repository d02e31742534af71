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

    /** The tests' clock: a test that runs across the end of a cycle keeps its episodes. */
    static final long NOW = System.currentTimeMillis() / 1000;

    /** Harbour Lights (a series on Aurora One, the second show of its 5-hour cycle) in the cycle after this one. */
    static long upcomingEpisode(int cyclesAhead) {
        return 100_000_000L + (NOW / 18000 + cyclesAhead) * 5 + 1;
    }

    static final class LoggedIn {
        final AppRun run;
        final Activity activity;
        final SessionService service;

        LoggedIn() throws Exception {
            this(false);
        }

        /** homeRecorder: the account has a home recorder (the session then allows local recording). */
        LoggedIn(boolean homeRecorder) throws Exception {
            run = new AppRun();
            run.server.addAccount("rec@b.c", "secret1");
            run.server.setLocalRecorder("rec@b.c", homeRecorder);
            activity = run.launch(null);
            service = ((CoreApplication) run.app).getComponent().sessionService();
            service.login("rec@b.c", "secret1", null);
            run.settle();
            runStartedServices();
        }

        /** Runs the intent services the app started (channel list, guide...), on a worker thread as Android would; Robolectric only records them. */
        void runStartedServices() throws Exception {
            org.robolectric.shadows.ShadowApplication shadow = org.robolectric.Shadows.shadowOf((android.app.Application) run.app);
            java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", android.content.Intent.class);
            handle.setAccessible(true);
            android.content.Intent intent;
            while ((intent = shadow.getNextStartedService()) != null) {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (!android.app.IntentService.class.isAssignableFrom(type)) {
                    continue;
                }
                android.app.IntentService service = org.robolectric.Robolectric.buildIntentService(type.asSubclass(android.app.IntentService.class), intent).create().get();
                android.content.Intent work = intent;
                Thread worker = new Thread(() -> {
                    try {
                        handle.invoke(service, work);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                });
                worker.start();
                worker.join(20000);
            }
            run.settle();
        }

        /** Opens the guide (it loads the programme guide), then a programme's details from it, as a tap on the programme does. */
        Activity openDetails(String cid, long programId) throws Exception {
            ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.GUIDE);
            run.settle();
            runStartedServices();
            return openDetailsAgain(cid, programId);
        }

        Activity openDetailsAgain(String cid, long programId) throws Exception {
            ((MobileActivity) activity).onProgramRequested(cid, programId, com.lanvonex.core.util.Tracking.Screen.GUIDE);
            android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            Activity details = org.robolectric.Robolectric.buildActivity(com.lanvonex.mobile.components.detail.DetailsActivity.class, next).setup().get();
            run.settle();
            return details;
        }

        View openRecordings() throws Exception {
            ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.RECORDINGS);
            // The screen fetches the playlist when it opens; let that and the list's reload finish
            // before the user acts on a row (as a user would, seconds later).
            for (int i = 0; i < 3; i++) {
                run.settle();
            }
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

    /** The view showing this text once it shows (network answers may take a while on a busy machine). */
    static View waitFor(LoggedIn app, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 10 && found == null; i++) {
            app.run.settle();
            found = find(app.activity.getWindow().getDecorView(), text);
        }
        return found;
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
        ((CoreApplication) app.run.app).getComponent().zapiApi().addProgramToPlaylist(upcomingEpisode(-1) + 1, null).execute();
        pull((SwipeRefreshLayout) screen.findViewById(R.id.recording_swipe_container));
        app.run.settle();
        List<String> after = AppRun.texts(screen);
        // A tap on a recording that has been recorded plays it.
        row(screen, "Quiz Tower").findViewById(R.id.list_item_recording_root).performClick();
        app.run.settle();
        Object player = ((android.support.v7.app.AppCompatActivity) app.activity).getSupportFragmentManager().findFragmentByTag("player");
        app.run.server.stop();

        // The quota donut's hint: used minutes of the session's 10 hours.
        assertTrue(before.toString(), before.contains("No recordings yet") && before.toString().contains("0 minutes " + app.run.app.getString(R.string.of) + " 10 hours"));
        assertFalse(before.contains("Harbour Lights"));
        // 75 minutes: whole hours from an hour on.
        assertTrue(after.toString(), after.contains("Harbour Lights") && after.contains("Quiz Tower")
                && after.toString().contains("1 " + app.run.app.getString(R.string.of) + " 10 hours"));
        assertTrue(String.valueOf(player), player instanceof com.lanvonex.mobile.fragments.MobilePlayerFragment);
    }

    @Test
    public void recordingAProgrammeFromItsDetailsAddsItToThePlaylistAndTheListAndATapCancelsIt() throws Exception {
        LoggedIn app = new LoggedIn();
        // Quiz Tower on Aurora One in the next cycle (not a series: the button records at once).
        Activity details = app.openDetails("aurora", upcomingEpisode(1) + 1);
        View button = details.findViewById(R.id.record_button);
        List<String> before = AppRun.texts(details.getWindow().getDecorView());
        button.performClick();
        app.run.settle();
        List<String> recorded = serverPlaylist(app);
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // What the recordings list shows: the recordings provider (leaving the guide for the list stops
        // the guide, which fails in the guide's channel loader; guide area).
        List<String> listed = new java.util.ArrayList<>();
        try (android.database.Cursor c = app.run.app.getContentResolver().query(RecordingContract.RecordingsTable.CONTENT_URI, null, null, null, null)) {
            for (com.lanvonex.core.model.RecordingInfo r : new com.lanvonex.core.provider.RecordingCursor(c).readAllRecordings()) {
                listed.add(r.getTitle());
            }
        }
        // The details follow the recording: the button now cancels it.
        List<String> again = AppRun.texts(details.getWindow().getDecorView());
        button.performClick();
        app.run.settle();
        List<String> cancelled = serverPlaylist(app);
        List<String> afterCancel = AppRun.texts(details.getWindow().getDecorView());
        // The snackbar's Undo brings the recording back, on the server and on the button.
        find(details.getWindow().getDecorView(), app.run.app.getString(R.string.undo)).performClick();
        app.run.settle();
        List<String> undone = serverPlaylist(app);
        List<String> afterUndo = AppRun.texts(details.getWindow().getDecorView());
        app.run.server.stop();

        assertTrue(before.toString(), before.contains("Quiz Tower") && before.contains(app.run.app.getString(R.string.add_to_playlist)));
        assertEquals(java.util.Collections.singletonList("Quiz Tower/" + (upcomingEpisode(1) + 1)), recorded);
        assertEquals(app.run.app.getString(R.string.added_to_playlist), toast);
        assertTrue(listed.toString(), listed.contains("Quiz Tower"));
        assertTrue(again.toString(), again.contains(app.run.app.getString(R.string.playlist_remove)) && !again.contains(app.run.app.getString(R.string.add_to_playlist)));
        assertTrue(cancelled.toString(), cancelled.isEmpty());
        assertTrue(afterCancel.toString(), afterCancel.contains(app.run.app.getString(R.string.add_to_playlist)));
        assertEquals(recorded, undone);
        assertTrue(afterUndo.toString(), afterUndo.contains(app.run.app.getString(R.string.playlist_remove)));
    }

    @Test
    public void withAHomeRecorderRecordingFromDetailsSchedulesItOnTheRecorderAndTheButtonThenStopsIt() throws Exception {
        LoggedIn app = new LoggedIn(true);
        Activity details = app.openDetails("aurora", upcomingEpisode(1) + 1);
        details.findViewById(R.id.record_button).performClick();
        app.run.settle();
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        List<com.lanvonex.core.model.LocalRecordingInfo> pending = ((CoreApplication) app.run.app).getComponent().zapiApi()
                .getPendingRecordings(1).blockingGet().getLocalRecordings();
        List<String> playlist = serverPlaylist(app);
        // Back on the details, the button stops the recorder's recording.
        details.finish();
        details = app.openDetailsAgain("aurora", upcomingEpisode(1) + 1);
        List<String> again = AppRun.texts(details.getWindow().getDecorView());
        details.findViewById(R.id.record_button).performClick();
        app.run.settle();
        String stopToast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        List<com.lanvonex.core.model.LocalRecordingInfo> stopped = ((CoreApplication) app.run.app).getComponent().zapiApi()
                .getPendingRecordings(1).blockingGet().getLocalRecordings();
        app.run.server.stop();

        assertEquals(app.run.app.getString(R.string.local_recordings_schedule_recording), toast);
        assertEquals(1, pending.size());
        assertEquals(upcomingEpisode(1) + 1, pending.get(0).getProgramId());
        // Not in the network playlist.
        assertTrue(playlist.toString(), playlist.isEmpty());
        assertTrue(again.toString(), again.contains(app.run.app.getString(R.string.playlist_remove)));
        assertEquals(app.run.app.getString(R.string.local_recordings_stop_recording), stopToast);
        assertTrue(stopped.toString(), stopped.isEmpty());
    }

    @Test
    public void aProgrammeThatMayNotBeRecordedExplainsWhyAndChangesNothing() throws Exception {
        LoggedIn app = new LoggedIn();
        // Quiz Tower of the last cycle: over, and the account has not activated recall.
        Activity details = app.openDetails("aurora", upcomingEpisode(-1) + 1);
        details.findViewById(R.id.record_button).performClick();
        app.run.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> server = serverPlaylist(app);
        app.run.server.stop();

        assertTrue(String.valueOf(dialog), AppRun.texts(dialog.getWindow().getDecorView()).contains(app.run.app.getString(R.string.recording_button_disabled_info_message)));
        assertTrue(server.toString(), server.isEmpty());
    }

    @Test
    public void deletingARecordingRemovesItFromTheListAndTheServerAndUndoBringsItBack() throws Exception {
        LoggedIn app = new LoggedIn();
        app.service.addProgramToPlaylist(upcomingEpisode(1), null, "test");
        app.run.settle();
        View screen = app.openRecordings();
        Dialog sheet = openSheet(app, screen, "Harbour Lights");
        tap(sheet, "Cancel this episode");
        app.run.settle();
        List<String> deleted = AppRun.texts(screen);
        List<String> serverDeleted = serverPlaylist(app);
        View undo = waitFor(app, "Undo");
        assertTrue("no undo snackbar", undo != null);
        String hint = String.valueOf(find(app.activity.getWindow().getDecorView(), "\"Harbour Lights\" deleted"));
        undo.performClick();
        app.run.settle();
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        List<String> restored = AppRun.texts(screen);
        List<String> serverRestored = serverPlaylist(app);
        app.run.server.stop();

        assertFalse(deleted.toString(), deleted.contains("Harbour Lights"));
        assertTrue(serverDeleted.isEmpty());
        assertFalse(hint, hint.equals("null"));
        assertEquals("Recording restored", toast);
        assertTrue(restored.toString(), restored.contains("Harbour Lights"));
        assertEquals(java.util.Collections.singletonList("Harbour Lights/" + upcomingEpisode(1)), serverRestored);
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
        waitFor(app, "Undo").performClick();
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
