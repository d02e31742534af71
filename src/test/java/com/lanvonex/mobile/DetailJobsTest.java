/*
 * Opens DetailsActivity in the states a user reaches: a live programme, a past one with and
 * without recall, one being recorded, an unknown id, an AVOD video, a TVOD film, a channel needing
 * Wi-Fi, and the player's mini-detail strip. Each test launches the main activity and logs in
 * before calling currentProgram, which reads programmes stored at login. The details helper builds
 * the activity with setup(), settles and runs the ZapiService work it queued; play is then clicked
 * and the result code and extras are read from the shadow: 97 with watch intent params, 99 with a
 * WatchRequest, or 98 for the connection restriction.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.provider.ChannelContract;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.quickline.player.R;

import org.joda.time.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Details jobs from the app's start against the stand-in server: a programme opened by channel and
 * programme id (as the guide, hub, channel list and search open it), an AVOD video and a TVOD film.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DetailJobsTest {

    /** The programme of a channel running now, from the app's EPG database (filled at login). */
    static ProgramInfo currentProgram(AppRun run, final String cid) throws Exception {
        // The repository read blocks, so it runs on its own thread; join() both waits for it and
        // makes the write to found visible here. The match is half-open: with now = 2000, a
        // programme from 1000 to 2000 is not chosen but one from 2000 to 3000 is. An exception in
        // the thread, such as for a cid absent from the guide, leaves found null, so assertNotNull
        // fails.
        final ProgramInfo[] found = {null};
        Thread worker = new Thread(() -> {
            PowerGuide guide = ((CoreApplication) run.app).getComponent().epgRepository().getPowerGuide(Instant.now()).blockingFirst();
            long now = System.currentTimeMillis() / 1000;
            for (ProgramInfo p : guide.getGuide().get(cid)) {
                if (p.getStartInSeconds() <= now && now < p.getEndInSeconds()) {
                    found[0] = p;
                }
            }
        });
        worker.start();
        worker.join();
        assertNotNull(found[0]);
        return found[0];
    }

    /**
     * Builds the activity through create, start and resume, settles, then runs the service work it
     * started, so that work has finished before the caller reads the screen.
     */
    static Activity details(AppRun run, Activity from, Intent intent) throws Exception {
        Activity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        run.settle();
        GuideJobsTest.services(run);
        return details;
    }

    /**
     * All texts of the window's view tree as one string; the tests search it with contains.
     */
    static String texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView()).toString();
    }

    /**
     * Sends the ACTIVATE_RECALL action to ZapiService and runs it at once through services, then
     * settles, so details opened afterwards see the session with recall.
     */
    static void activateRecall(AppRun run) throws Exception {
        run.app.startService(new Intent(run.app, ZapiService.class).setAction("com.lanvonex.player.service.action.ACTIVATE_RECALL"));
        GuideJobsTest.services(run);
        run.settle();
    }

    /**
     * Turns a callback call into a return value: the consumer starts the request with a callback
     * that keeps only the success value, settle lets the answer arrive, and no value, including
     * after onError, fails assertNotNull. The unchecked cast holds because only onSuccess(T)
     * writes the slot.
     */
    static <T> T fetch(AppRun run, java.util.function.Consumer<ZapiCallback<T>> call) throws Exception {
        final Object[] result = {null};
        call.accept(new ZapiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result[0] = data;
            }

            @Override
            public void onError(ZapiException e) {
            }
        });
        run.settle();
        assertNotNull(result[0]);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    @Test
    public void liveProgrammeShowsServerDataAndPlayAsksForTheChannel() throws Exception {
        AppRun run = new AppRun();
        Activity main = run.launch(null);
        GuideJobsTest.login(run);
        ProgramInfo live = currentProgram(run, "kinoplex");

        // A live kinoplex programme: play must end the details with 97 and watch intent params
        // naming the channel, and the activity must be finishing.
        Activity details = details(run, main, DetailsActivity.createIntent(main, "kinoplex", live.getProgramId()));
        String shown = texts(details);
        View play = details.findViewById(R.id.play_button);
        play.performClick();
        run.settle();
        ShadowActivity result = shadowOf(details);
        run.server.stop();

        TextView title = details.findViewById(R.id.details_title);
        assertEquals(live.getTitle(), title.getText().toString());
        assertTrue(shown, shown.contains(live.getDescription()));
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(97, result.getResultCode());
        WatchIntentParams params = result.getResultIntent().getParcelableExtra("WATCH_INTENT_PARAMS");
        assertTrue(String.valueOf(params), String.valueOf(params).contains("kinoplex"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void pastProgrammeOffersRecallOnlyWhenTheSessionAllowsIt() throws Exception {
        AppRun run = new AppRun();
        Activity main = run.launch(null);
        GuideJobsTest.login(run);
        // The stand-in numbers a channel's programmes in order: one less is the one before.
        long past = currentProgram(run, "aurora").getProgramId() - 1;

        // Opened before recall is activated: the play button is expected to be GONE and the recall
        // hint absent.
        Activity noRecall = details(run, main, DetailsActivity.createIntent(main, "aurora", past));
        int playWithoutRecall = noRecall.findViewById(R.id.play_button).getVisibility();
        String hintWithoutRecall = texts(noRecall);

        activateRecall(run);
        // A fresh details activity after activateRecall, since the first was built under the old
        // session; its play returns 99 with a WatchRequest for the same past programme.
        Activity recall = details(run, main, DetailsActivity.createIntent(main, "aurora", past));
        String hint = texts(recall);
        View play = recall.findViewById(R.id.play_button);
        int playWithRecall = play.getVisibility();
        play.performClick();
        run.settle();
        ShadowActivity result = shadowOf(recall);
        run.server.stop();

        // Without recall: no play button and no recall hint; with it, both (selective recall runs
        // 7 days from the programme's end, so about 7 days from its start).
        assertEquals(View.GONE, playWithoutRecall);
        assertTrue(hintWithoutRecall, !hintWithoutRecall.contains("Available to watch for"));
        assertTrue(hint, hint.contains("Available to watch for 7 days"));
        assertEquals(View.VISIBLE, playWithRecall);
        assertEquals(99, result.getResultCode());
        WatchRequest request = result.getResultIntent().getParcelableExtra("DETAILS_ACTIVITY_WATCH_REQUEST");
        assertEquals(past, request.getProgramBaseInfo().getProgramId());
    }

    @Test
    public void recordedProgrammeShowsItsRecordingStateAndPlaysTheRecording() throws Exception {
        AppRun run = new AppRun();
        Activity main = run.launch(null);
        GuideJobsTest.login(run);
        ProgramInfo live = currentProgram(run, "delta-news");
        // Read before recording, so the test can show the playlist offer being replaced by the
        // recording notice.
        Activity before = details(run, main, DetailsActivity.createIntent(main, "delta-news", live.getProgramId()));
        String notRecorded = texts(before);

        GuideJobsTest.record(run, live.getProgramId());
        // Reopened after record() so the screen reflects the new recording; play must then return
        // 97 with RecordingWatchIntentParams.
        Activity details = details(run, main, DetailsActivity.createIntent(main, "delta-news", live.getProgramId()));
        String shown = texts(details);
        // Play on a recording that has started plays the recording.
        details.findViewById(R.id.play_button).performClick();
        run.settle();
        ShadowActivity result = shadowOf(details);
        run.server.stop();
        assertEquals(97, result.getResultCode());
        assertTrue(result.getResultIntent().getParcelableExtra("WATCH_INTENT_PARAMS") instanceof RecordingWatchIntentParams);
        assertTrue(notRecorded, notRecorded.contains("Add to playlist") && !notRecorded.contains("being recorded"));
        assertTrue(shown, !shown.contains("Add to playlist") && shown.contains("Episode is being recorded"));
    }

    @Test
    public void detailsWithoutAKnownProgrammeShowAnErrorOrClose() throws Exception {
        AppRun run = new AppRun();
        Activity main = run.launch(null);
        GuideJobsTest.login(run);

        // A programme the server does not know: the details fetch fails and the error is shown.
        Activity unknown = details(run, main, DetailsActivity.createIntent(main, "aurora", 100L));
        // The toast and the play button are read before the next activity is built, so only this
        // failed fetch's error is seen.
        String toast = ShadowToast.getTextOfLatestToast();
        int play = unknown.findViewById(R.id.play_button).getVisibility();
        // No channel and programme, film or video: nothing to show, the activity closes at once.
        Activity none = Robolectric.buildActivity(DetailsActivity.class, new Intent(main, DetailsActivity.class)).setup().get();
        run.server.stop();

        assertEquals(main.getString(R.string.unknown_error), toast);
        assertTrue(play != View.VISIBLE);
        assertTrue(none.isFinishing());
    }

    @Test
    public void avodVideoAndTvodFilmDetailsShowTheirData() throws Exception {
        AppRun run = new AppRun();
        Activity main = run.launch(null);
        GuideJobsTest.login(run);
        // Both objects come from the session service through fetch, so the details get what the
        // server returned rather than hand-built objects.
        AvodVideo video = fetch(run, cb -> ((CoreApplication) run.app).getComponent().sessionService().getAvodVideo("avod-harbour-making-of", cb));
        TvodFilm film = fetch(run, cb -> ((CoreApplication) run.app).getComponent().sessionService().getFilm(9001, cb));

        Activity avod = details(run, main, DetailsActivity.createIntent(main, video));
        String avodShown = texts(avod);
        // Only the AVOD play is clicked and must give 97; the TVOD details are checked for their
        // title text alone.
        avod.findViewById(R.id.play_button).performClick();
        run.settle();
        ShadowActivity avodResult = shadowOf(avod);
        Activity tvod = details(run, main, DetailsActivity.createIntent(main, film));
        String tvodShown = texts(tvod);
        run.server.stop();

        assertTrue(avodShown, avodShown.contains("Harbour Lights: the making of"));
        assertEquals(97, avodResult.getResultCode());
        assertTrue(tvodShown, tvodShown.contains("The Lighthouse Keeper"));
    }

    /**
     * Play on a live programme whose channel needs Wi-Fi, on a slow mobile network: the connection
     * dialog; once it is closed the details return 98 and the main screen opens the settings.
     */
    @Test
    public void connectionRestrictionReturns98AndOpensTheSettings() throws Exception {
        AppRun run = new AppRun();
        Activity main = run.launch(null);
        GuideJobsTest.login(run);
        ProgramInfo live = currentProgram(run, "aurora");
        ContentValues values = new ContentValues();
        // Rewrites the aurora row's qualities text in the channel provider: every "available"
        // token becomes "needs_wifi", e.g. a value holding it twice holds "needs_wifi" twice. The
        // query must return the row, or moveToFirst is false and getString fails.
        try (Cursor row = run.app.getContentResolver().query(ChannelContract.ChannelsTable.CONTENT_URI, null, "cid = ?", new String[]{"aurora"}, null)) {
            row.moveToFirst();
            values.put("qualities", row.getString(row.getColumnIndex("qualities")).replace("\"available\"", "\"needs_wifi\""));
        }
        run.app.getContentResolver().update(ChannelContract.ChannelsTable.CONTENT_URI, values, "cid = ?", new String[]{"aurora"});
        // A connected UMTS mobile network becomes the active one, so the channel's Wi-Fi need is
        // not met.
        shadowOf((ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));

        ((MobileActivity) main).onProgramRequested("aurora", live.getProgramId(), com.lanvonex.core.util.Tracking.Screen.DEEP_LINK);
        // onProgramRequested starts the details for a result; the test builds that activity from
        // the captured intent and later hands its result back to main with receiveResult on the
        // same intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity details = details(run, main, request.intent);
        details.findViewById(R.id.play_button).performClick();
        run.settle();
        // Play shows the connection dialog; its message is read before the positive button closes
        // it and the details finish with 98.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        ShadowActivity result = shadowOf(details);
        shadowOf(main).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
        run.settle();
        // Main is expected to answer 98 by putting SettingsFragment under the "overlay" tag.
        Object overlay = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("overlay");
        run.server.stop();

        assertEquals(main.getString(R.string.hiq_needed_message), message);
        assertEquals(98, result.getResultCode());
        assertTrue(details.isFinishing());
        assertTrue(String.valueOf(overlay), overlay instanceof com.lanvonex.mobile.components.settings.SettingsFragment);
    }

    /**
     * Playing a channel shows the player's mini-detail strip with the programme on now, while the
     * channel goes on playing; the strip's header opens the programme's full details.
     */
    @Test
    public void playerShowsTheProgrammeOnNowInItsMiniDetailStrip() throws Exception {
        AppRun run = new AppRun();
        Activity main = run.launch(null);
        // The strip, the current programme and the playing check all concern aurora, the channel
        // tapped here.
        com.lanvonex.core.player.PlayerControls controls = PlayerJobsTest.tapAuroraOne(run, main);
        ProgramInfo live = currentProgram(run, "aurora");
        View strip = main.findViewById(R.id.main_container_top_mini);
        String shown = AppRun.texts(strip).toString();
        boolean playing = controls.isPlaying();
        // Both show below the player: the strip with the programme's title, then the screen below it.
        View title = strip.findViewById(R.id.details_title);
        View below = main.findViewById(R.id.main_container_bottom);
        // getLocationInWindow fills x then y, and only y is compared: with the title at y 300 and
        // 40 high, the screen below must start at y 340 or further down.
        int[] titleAt = new int[2];
        int[] belowAt = new int[2];
        title.getLocationInWindow(titleAt);
        below.getLocationInWindow(belowAt);
        // A click on the strip's header must start DetailsActivity for a result, carrying the live
        // programme's id in bundle_args_program_id.
        strip.findViewById(R.id.mini_detail_header).performClick();
        run.settle();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        run.server.stop();

        assertEquals(View.VISIBLE, strip.getVisibility());
        assertTrue(shown, shown.contains(live.getTitle()));
        assertTrue(playing);
        assertTrue(below.getHeight() > 0);
        assertTrue(titleAt[1] + title.getHeight() <= belowAt[1]);
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(live.getProgramId(), opened.getLongExtra("bundle_args_program_id", 0));
    }
}
