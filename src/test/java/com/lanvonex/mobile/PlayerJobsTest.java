/*
 * Runs the player's jobs as a user would, from the launcher against the test server: live play,
 * pause into timeshift, seeking, recall from the details screen, trailers, recordings,
 * picture-in-picture, refused and switched channels, AVOD videos and swipe zapping. Most tests
 * begin with tapAuroraOne, which logs in, runs the intent services the login started, reloads the
 * channel list and taps Aurora One. Time moves only through advance, which steps the main looper's
 * clock. Each test reads what it needs from the app, stops the server, and only then asserts.
 * streamsStarted and serverStream ask the server itself, so some checks cover what the server saw
 * and not only the app's state.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.watchintent.AvodWatchIntentParams;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.player.PlayerFragment;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.response.PlaylistResponse;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.response.ZapiSuccessResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.fragments.MobilePlayerFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.time.Duration;

/** The player's jobs, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerJobsTest {

    /**
     * Live play from a tapped channel: the player is visible and playing, its position moves with
     * the clock, and the play/pause control reads "Pause".
     */
    @Test
    public void tappedChannelPlaysLive() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = tapAuroraOne(run, activity);
        android.support.v4.app.Fragment player = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        // The position is read before and after 2000 ms of looper time. The assertion then needs a
        // gain of only 1500 ms, leaving 500 ms of slack for start-up and step rounding.
        long first = controls.getPosition();
        advance(run, 2000);
        long later = controls.getPosition();
        TextView playPause = activity.findViewById(R.id.player_control_play_pause);
        // The player sorts the stream's URLs by the bitrate chosen for the connection (mobile data: low) and plays the first.
        String played = ((CoreApplication) run.app).getComponent().watchManager().getStreamInfo().getWatchUrlList().get(0).getUrl();
        run.server.stop();

        assertTrue(played, played.contains("/sd/"));
        assertTrue(player.isVisible());
        assertTrue(controls.isPlaying());
        assertTrue(first + " -> " + later, later >= first + 1500);
        assertTrue(playPause.isShown());
        assertEquals("Pause", playPause.getText().toString());
    }

    /**
     * Pausing live creates a timeshift. The label turns to "Play" while paused, and playing again
     * continues the timeshift stream instead of jumping back to live.
     */
    @Test
    public void pauseOnLiveRegistersTimeshiftAndPlayResumesFromThePausedPoint() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = tapAuroraOne(run, activity);
        WatchManager watchManager = ((CoreApplication) run.app).getComponent().watchManager();
        TextView playPause = activity.findViewById(R.id.player_control_play_pause);

        playPause.performClick();
        advance(run, 2000);
        // These values are read after 2000 ms of pause, so the timeshift registration has had time
        // to reach the server and its answer has had time to come back.
        boolean playingWhilePaused = controls.isPlaying();
        boolean registered = watchManager.getTimeshift().getSettings().isRegistered();
        String pausedLabel = playPause.getText().toString();
        advance(run, 10000);
        playPause.performClick();
        advance(run, 3000);
        StreamContent content = watchManager.getStreamContent();
        long resumed = controls.getPosition();
        run.server.stop();

        assertFalse(playingWhilePaused);
        assertTrue(registered);
        assertEquals("Play", pausedLabel);
        assertTrue(controls.isPlaying());
        assertEquals("Pause", playPause.getText().toString());
        // The timeshift stream starts where live was paused: 3 s played, not the 10 s waited since.
        assertTrue(String.valueOf(content), content.isTimeshift());
        assertTrue(String.valueOf(resumed), resumed < 4000);
    }

    /**
     * Timeshift seeking: rewind moves back exactly 30 s, and forward moves ahead but less than its
     * full 60 s.
     */
    @Test
    public void timeshiftRewindsThirtySecondsAndForwardStopsAtLive() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = tapAuroraOne(run, activity);
        TextView playPause = activity.findViewById(R.id.player_control_play_pause);
        playPause.performClick();
        // 40 s paused followed by 35 s of play puts the position past 30 s. The rewind can then be
        // checked as a full 30000 ms jump (within 200 ms) without being cut short at the stream's
        // start.
        advance(run, 40000);
        playPause.performClick();
        advance(run, 35000);
        long beforeRewind = controls.getPosition();

        activity.findViewById(R.id.player_control_rewind).performClick();
        // Each position is read right after its click, with no advance in between, so the
        // difference measured is the jump alone and not time played.
        long rewound = controls.getPosition();
        activity.findViewById(R.id.player_control_forward).performClick();
        long forwarded = controls.getPosition();
        ProgressBar progress = activity.findViewById(R.id.player_control_progress);
        run.server.stop();

        assertTrue(beforeRewind + " -> " + rewound, Math.abs(beforeRewind - 30000 - rewound) < 200);
        // +60 s would pass the live point (the app's clock is the machine's: far less than 60 s
        // have passed since the pause), so the jump stops at live.
        assertTrue(rewound + " -> " + forwarded, forwarded > rewound && forwarded < rewound + 60000);
        assertTrue(progress.getProgress() > 0);
    }

    /**
     * A watch request for the programme now on air, handed back as the details screen would hand
     * it back, makes the player switch to a recall stream and show that programme's title.
     */
    @Test
    public void watchRequestOfAProgrammeFromDetailsPlaysAsRecall() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = tapAuroraOne(run, activity);
        // A one-element array lets the anonymous callback store a result that the test reads after
        // settle. Only onSuccess sets the flag, so an error answer fails the first assertion.
        final boolean[] recallOn = new boolean[1];
        ((CoreApplication) run.app).getComponent().sessionService().fetchRecordingsCleanup(new ZapiCallback<ZapiSuccessResponse>() {
            @Override
            public void onSuccess(ZapiSuccessResponse data) {
                recallOn[0] = true;
            }

            @Override
            public void onError(ZapiException e) {
            }
        });
        run.settle();
        Object player = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        // getDeclaredField only finds fields declared in that exact class, so the field is looked
        // up on PlayerFragment and read from the fragment object, which is a subclass instance.
        Field guideField = PlayerFragment.class.getDeclaredField("powerGuide");
        guideField.setAccessible(true);
        PowerGuide guide = (PowerGuide) guideField.get(player);
        // The guide the app loads starts now, so the programme on air (begun earlier) is the one
        // asked for from its start.
        ProgramInfo past = guide.getNow("aurora");
        ChannelData channel = ((MobileActivity) activity).channelLoader.getChannelById("aurora");
        WatchRequest request = ((PlayerFragment) player).getWatchRequestBuilder().createRecallRequest(channel, past);

        // What the details screen gives back when its watch button is pressed (DetailsActivity.playWatchRequest).
        ((MobileActivity) activity).onActivityResult(1001, 99, new Intent().putExtra("DETAILS_ACTIVITY_WATCH_REQUEST", request));
        // 3000 ms lets the recall stream be fetched and start playing before its content type and
        // the control texts are read.
        advance(run, 3000);
        StreamContent content = ((CoreApplication) run.app).getComponent().watchManager().getStreamContent();
        List<String> texts = AppRun.texts(activity.findViewById(R.id.video_controller_player_control));
        run.server.stop();

        assertTrue(recallOn[0]);
        assertTrue(String.valueOf(content), content.isRecall());
        assertTrue(controls.isPlaying());
        assertTrue(texts + " / " + past.getTitle(), texts.contains(past.getTitle()));
    }

    /**
     * A film's trailer opens in TrailerPlayerActivity and plays: after 4 s the player is playing
     * and its position lies between 3000 and 4100 ms.
     */
    @Test
    public void trailerOfAFilmPlaysInTheTrailerPlayer() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        login(run);
        AppComponent app = ((CoreApplication) run.app).getComponent();
        final TvodFilm[] film = new TvodFilm[1];
        // Film 9001 must come back from the server. If the error path runs instead, film[0] stays
        // null and the trailer request below throws a NullPointerException.
        app.sessionService().getFilm(9001, new ZapiCallback<TvodFilm>() {
            @Override
            public void onSuccess(TvodFilm data) {
                film[0] = data;
            }

            @Override
            public void onError(ZapiException e) {
            }
        });
        run.settle();
        // The film screen asks for the trailer and opens the trailer player with the stream it gets
        // back (TvodDetailsPresenter.startTrailer, TvodDetailsFragment.playTrailer).
        final StreamInfo[] trailer = new StreamInfo[1];
        // The receiver is registered before startWatch so the WATCH_TRAILER broadcast that answers
        // the request is not missed. Without it, trailer[0] would stay null and the activity would
        // get no stream.
        LocalBroadcastManager.getInstance(run.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                trailer[0] = intent.getParcelableExtra("com.lanvonex.player.service.extra.WATCH_TRAILER");
            }
        }, new IntentFilter("com.lanvonex.player.service.event.WATCH_TRAILER"));
        WatchRequest.WatchRequestFactory requests = new WatchRequest.WatchRequestFactory(app.connectivityProvider(), app.programHelper(), app.castWrapper());
        // Only the film's first trailer is used, so the film needs at least one trailer for this
        // line to succeed.
        app.watchManager().startWatch(requests.createTrailerRequest("cinema-shop", film[0].trailers.get(0)));
        run.settle();
        TrailerPlayerActivity activity = Robolectric.buildActivity(TrailerPlayerActivity.class,
                new Intent(run.app, TrailerPlayerActivity.class).putExtra("bundle_args_tvod_trailer", trailer[0])).setup().get();
        advance(run, 4000);
        PlayerControls trailerPlayer = (PlayerControls) activity.playerController;
        long position = trailerPlayer.getPosition();
        boolean playing = trailerPlayer.isPlaying();
        run.server.stop();

        assertTrue(playing);
        // Worked numbers: 4000 ms were advanced, so the position must lie above 3000 and at most
        // 4100. The extra 100 ms allows for one advance step.
        assertTrue(String.valueOf(position), position > 3000 && position <= 4100);
    }

    /**
     * Plays a recording of the programme on air. On leaving the app, the server's playlist entry
     * must hold the played position as a time within the recording, and the server must have
     * counted two stream stops.
     */
    @Test
    public void recordingPlaysAndItsPositionIsStoredOnTheServer() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        tapAuroraOne(run, activity);
        final SessionService sessions = ((CoreApplication) run.app).getComponent().sessionService();
        Object player = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        Field guideField = PlayerFragment.class.getDeclaredField("powerGuide");
        guideField.setAccessible(true);
        // The programme currently on air on Aurora One is added to the playlist, which gives a
        // recording that can be opened at once.
        ProgramInfo onAir = ((PowerGuide) guideField.get(player)).getNow("aurora");
        final RecordingInfo[] recording = new RecordingInfo[1];
        sessions.addProgramToPlaylist(onAir.getProgramId(), new ZapiCallback<RecordingResponse>() {
            @Override
            public void onSuccess(RecordingResponse data) {
                recording[0] = data.getRecording();
            }

            @Override
            public void onError(ZapiException e) {
            }
        }, "test");
        run.settle();

        // The recordings list hands the tapped recording to the activity.
        ((MobileActivity) activity).openRecording(recording[0], Tracking.Screen.RECORDINGS);
        advance(run, 5000);
        PlayerControls controls = ((PlayerFragment) player).getLanvonexPlayerControl();
        StreamContent content = ((CoreApplication) run.app).getComponent().watchManager().getStreamContent();
        boolean playing = controls.isPlaying();
        long position = controls.getPosition();
        // The user leaves the app.
        instrumentation().callActivityOnPause(activity);
        instrumentation().callActivityOnStop(activity);
        run.settle();
        // The playlist is fetched only after pause and stop have run, and the entry is matched by
        // id. stored[0] is therefore the server's copy, carrying whatever position the app saved
        // on leaving.
        final RecordingInfo[] stored = new RecordingInfo[1];
        sessions.fetchPlaylist(new ZapiCallback<PlaylistResponse>() {
            @Override
            public void onSuccess(PlaylistResponse data) {
                for (RecordingInfo r : data.getRecordings()) {
                    if (r.getId() == recording[0].getId()) {
                        stored[0] = r;
                    }
                }
            }

            @Override
            public void onError(ZapiException e) {
            }
        });
        run.settle();
        int stops = run.server.stopCount();
        run.server.stop();

        assertTrue(String.valueOf(content), content.isRecording());
        assertTrue(playing);
        assertNotNull(stored[0].getPosition());
        // Stored as the time in the recording: its start plus the position played.
        long storedMs = stored[0].getPositionDateTime().getMillis() - recording[0].getStartDateTime().getMillis();
        // Worked example: a recording starting at S and played for about 5000 ms should be stored
        // near S + 5000 ms. Up to 1000 ms of difference is accepted.
        assertTrue(storedMs + " / " + position, Math.abs(storedMs - position) <= 1000);
        // The live stream's stop URL at the switch to the recording, the recording's on leaving.
        assertEquals(2, stops);
    }

    @Test
    public void leavingTheAppWhilePlayingGoesOnInPictureInPicture() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = tapAuroraOne(run, activity);
        // The feature flag is set before the leave calls so that anything checking for
        // picture-in-picture support while leaving sees it.
        Shadows.shadowOf(run.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);

        // The user-leaving callback comes before onPause, in the order Android uses when the user
        // leaves with Home.
        instrumentation().callActivityOnUserLeaving(activity);
        instrumentation().callActivityOnPause(activity);
        advance(run, 2000);
        run.server.stop();

        assertTrue(activity.isInPictureInPictureMode());
        assertTrue(controls.isPlaying());
    }

    /**
     * A deep link to a channel the account lacks shows a toast. The server starts no new stream,
     * and the current one keeps playing.
     */
    @Test
    public void unknownChannelIsRefusedBeforeAnyWatchCall() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = tapAuroraOne(run, activity);
        // The count comes from the server, so equal counts before and after show that no watch
        // call for the unknown id reached it.
        int streamsBefore = streamsStarted(run);

        // A link to a channel the account does not have.
        ((MobileActivity) activity).openChannel("no-such-channel", Tracking.Screen.DEEP_LINK);
        advance(run, 2000);
        int streamsAfter = streamsStarted(run);
        run.server.stop();

        assertEquals(activity.getString(R.string.invalid_connectivity_title), ShadowToast.getTextOfLatestToast());
        assertEquals(streamsBefore, streamsAfter);
        assertTrue(controls.isPlaying());
    }

    /**
     * An AVOD video handed back from its details screen plays in the main player as AVOD content.
     */
    @Test
    public void avodVideoFromItsDetailsPlaysInThePlayer() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        login(run);
        AppComponent app = ((CoreApplication) run.app).getComponent();
        AvodVideo video = DetailJobsTest.fetch(run, cb -> app.sessionService().getAvodVideo("avod-harbour-making-of", cb));

        // What the AVOD details screen gives back when its play button is pressed.
        ((MobileActivity) activity).onActivityResult(1001, 97,
                new Intent().putExtra("WATCH_INTENT_PARAMS", new AvodWatchIntentParams(video, Tracking.Screen.DEEP_LINK, false)));
        advance(run, 4000);
        Object player = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        PlayerControls controls = ((PlayerFragment) player).getLanvonexPlayerControl();
        StreamContent content = app.watchManager().getStreamContent();
        run.server.stop();

        assertTrue(String.valueOf(content), content.isAvod());
        assertTrue(controls.isPlaying());
        // 4000 ms were advanced, so the position must exceed 2000 and stay at or below 4100. This
        // leaves room for start-up and one 100 ms step.
        assertTrue(String.valueOf(controls.getPosition()), controls.getPosition() > 2000 && controls.getPosition() <= 4100);
    }

    /**
     * Logs in, opens the drawer's channel list and taps Aurora One; the stream then plays for 5 s.
     * Gives the player screen's player (the screen's class is not named in signatures here: outside
     * Robolectric's sandbox it does not load, see the report).
     */
    static PlayerControls tapAuroraOne(AppRun run, Activity activity) throws Exception {
        login(run);
        // The intent services started by the login run first, so whatever they store is in place
        // before the channel loader reloads.
        runStartedServices(run);
        MobileActivity mobile = (MobileActivity) activity;
        // The app-wide channel loader does not pick up the channel rows stored after the login in this
        // run (channels area); it is told to load them again, as a restart would.
        mobile.channelLoader.reload();
        // Up to ten settle rounds wait for the reload to fill the list. If it stays empty, the
        // loop ends anyway and the row search below fails its assertion with the list's texts.
        for (int i = 0; i < 10 && mobile.channelLoader.getAllChannels().isEmpty(); i++) {
            run.settle();
        }
        mobile.onDrawerItemSelected(DrawerItem.CHANNELS);
        run.settle();
        RecyclerView list = activity.findViewById(R.id.channel_list_recyclerview);
        // The list is measured and laid out by hand at 1000 × 2000 so that it creates its row
        // views and getChildCount covers the rows on screen. Only rows inside that area can be
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View aurora = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.list_item_channel_title);
            // startsWith matches the row even when more text follows the name. If several rows
            // match, the last one wins.
            if (title.getText().toString().startsWith("Aurora One")) {
                aurora = list.getChildAt(i);
            }
        }
        assertTrue(AppRun.texts(list).toString(), aurora != null);
        aurora.performClick();
        // 5000 ms gives the stream its 5 s of play before the fragment tagged "player" is looked
        // up and checked to be a MobilePlayerFragment.
        advance(run, 5000);
        Object player = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        assertTrue(String.valueOf(player), player instanceof MobilePlayerFragment);
        return ((MobilePlayerFragment) player).getLanvonexPlayerControl();
    }

    /** How many streams the stand-in server has handed out (its stats page). */
    private static int streamsStarted(AppRun run) throws Exception {
        // Reads the server's JSON stats over plain HTTP on the test thread and returns
        // streams_started. An answer of 400 or above makes getInputStream throw an IOException.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(run.server.url() + "standin/stats").openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("streams_started").getAsInt();
        }
    }

    /** The instrumentation Robolectric drives activities with (leaving the app goes through it). */
    private static Instrumentation instrumentation() throws Exception {
        // RuntimeEnvironment gives the activity thread as an Object, so getInstrumentation is
        // called on it by reflection.
        Object thread = RuntimeEnvironment.getActivityThread();
        return (Instrumentation) thread.getClass().getMethod("getInstrumentation").invoke(thread);
    }

    /** Lets time pass on the app's clock (the stand-in player's clock), with network answers in between. */
    static void advance(AppRun run, long ms) throws InterruptedException {
        // Worked example: 2000 ms runs 20 steps, each with a 5 ms real sleep and 100 ms of looper
        // time. The real sleep gives network threads a chance to answer between steps. A value
        // that is not a multiple of 100 rounds up, so 150 runs 2 steps, or 200 ms.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        run.settle();
    }

    /** Logs in through the app's own session service (the login screen is the login job's). */
    private static void login(AppRun run) throws Exception {
        // The account is added on the server first, so the login cannot fail as an unknown user.
        run.server.addAccount("viewer@example.org", "secret");
        login(run, "viewer@example.org", "secret");
    }

    static void login(AppRun run, String login, String password) throws Exception {
        // result stays null if neither callback ran during settle. The assertion then reports null
        // instead of "ok", and an error answer reports its exception text.
        final String[] result = new String[1];
        ((CoreApplication) run.app).getComponent().sessionService().login(login, password,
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
    static void runStartedServices(AppRun run) throws Exception {
        ShadowApplication app = Shadows.shadowOf((android.app.Application) run.app);
        final Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Intent intent;
        // getNextStartedService hands out each recorded start once, so the loop drains the queue
        // and ends when it returns null.
        while ((intent = app.getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // Started services that are not IntentService subclasses are skipped, and they are
            // gone from the queue afterwards.
            if (!IntentService.class.isAssignableFrom(type)) {
                continue;
            }
            // create() runs the service's onCreate. onHandleIntent is then called by reflection
            // because it is protected.
            final IntentService service = Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().get();
            final Intent work = intent;
            final Throwable[] failure = new Throwable[1];
            // The work runs on its own thread, as an IntentService's worker would, so blocking
            // network calls do not hold the main looper that settle drives.
            Thread worker = new Thread(() -> {
                try {
                    handle.invoke(service, work);
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            worker.start();
            // join waits at most 20 s. A worker still running after that is left behind and the
            // loop moves on. A throwable the worker caught is rethrown as an AssertionError.
            worker.join(20000);
            if (failure[0] != null) {
                throw new AssertionError(failure[0]);
            }
        }
        run.settle();
    }

    /**
     * Swiping the player's pager zaps to the neighbouring channel and back. The channel order
     * wraps, so the page before the first channel holds the last one.
     */
    @Test
    public void swipeZapsToTheNextChannelAndBack() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        tapAuroraOne(run, activity);
        WatchManager watchManager = ((CoreApplication) run.app).getComponent().watchManager();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.fragment_vp_viewpager);

        // A swipe to the left settles on the page after the player's: the next channel.
        swipe(pager, 2);
        advance(run, 2000);
        String next = com.lanvonex.mobile.fragments.PlayerPeek.currentChannel((AppCompatActivity) activity);
        // The manifest is fetched from the server, so the check covers the stream the server
        // handed out and not only the app's choice.
        String nextStream = serverStream(watchManager.getStreamInfo());
        int nextPage = pager.getCurrentItem();
        // A swipe to the right goes back.
        swipe(pager, 0);
        advance(run, 2000);
        String back = com.lanvonex.mobile.fragments.PlayerPeek.currentChannel((AppCompatActivity) activity);
        String backStream = serverStream(watchManager.getStreamInfo());
        // Before the first channel comes the last one.
        swipe(pager, 0);
        advance(run, 2000);
        String last = com.lanvonex.mobile.fragments.PlayerPeek.currentChannel((AppCompatActivity) activity);
        run.server.stop();

        assertEquals("kinoplex", next);
        assertTrue(nextStream, nextStream.contains(" live kinoplex/"));
        // The pager is back on the player's page, with the new channel's neighbours beside it.
        assertEquals(1, nextPage);
        assertEquals("aurora", back);
        assertTrue(backStream, backStream.contains(" live aurora/"));
        assertEquals("music-box", last);
    }

    /** A swipe ends by scrolling the pager to the page, frame by frame, until it settles (Robolectric draws no frames itself). */
    private static void swipe(android.support.v4.view.ViewPager pager, int page) {
        // setCurrentItem with smooth scrolling only starts the scroll. 60 frames of 16 ms, about
        // 960 ms, each followed by computeScroll, move it along until it settles.
        pager.setCurrentItem(page, true);
        for (int frame = 0; frame < 60; frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** The manifest the stand-in server gives for the stream's first URL (it names the stream's kind and channel). */
    private static String serverStream(StreamInfo stream) throws Exception {
        // Only the first watch URL is fetched. A stream the server has ended answers with an error
        // code, which makes getInputStream throw.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(stream.getWatchUrlList().get(0).getUrl()).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Opening another channel makes the app stop the previous stream at the server exactly once,
     * and the new channel's stream is live.
     */
    @Test
    public void switchingToAnotherChannelStopsThePreviousStreamAtTheServer() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        tapAuroraOne(run, activity);
        WatchManager watchManager = ((CoreApplication) run.app).getComponent().watchManager();
        StreamInfo aurora = watchManager.getStreamInfo();
        // The assertion requires zero stops at this point, so the single stop counted later
        // belongs to the switch.
        int stopsBefore = run.server.stopCount();

        ((MobileActivity) activity).openChannel("kinoplex", Tracking.Screen.DEEP_LINK);
        advance(run, 3000);
        int stops = run.server.stopCount();
        // getResponseCode returns the 410 status instead of throwing, unlike getInputStream, so
        // the ended stream's answer can be compared.
        int status = ((java.net.HttpURLConnection) new java.net.URL(aurora.getWatchUrlList().get(0).getUrl()).openConnection()).getResponseCode();
        String kinoplex = serverStream(watchManager.getStreamInfo());
        run.server.stop();

        assertEquals(0, stopsBefore);
        assertEquals(1, stops);
        // The server ended Aurora One's stream; Kinoplex's plays on.
        assertEquals(410, status);
        assertTrue(kinoplex, kinoplex.contains(" live kinoplex/"));
    }

    /**
     * Uses the activity component's PlayerDataSourceRouter directly, giving it the same channel
     * first as a recording and then as live.
     */
    @Test
    public void liveAfterARecordingOfTheSameChannelZapsThroughTheChannelsAgain() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter router =
                ((com.lanvonex.core.BaseActivity) activity).getComponent().playerDataSourceRouter();
        // No real programme is needed here, so the constant PowerGuide.INVALID_PROGRAM_INFO fills
        // the programme slot of both items.
        ProgramInfo program = PowerGuide.INVALID_PROGRAM_INFO;

        // What the player screen tells the router when a recording of Aurora One plays, then its live stream.
        router.selectStream(com.lanvonex.mobile.views.zapping.source.ZappingItem.Companion.create("aurora", program), false, false, StreamContent.TYPE.RECORDING);
        // isFallbackActive is read right after each selectStream call, with no looper run in
        // between, so each value reflects the call just made.
        boolean listAtRecording = router.getLocalSelector().isFallbackActive();
        router.selectStream(com.lanvonex.mobile.views.zapping.source.ZappingItem.Companion.create("aurora", program), false, false, StreamContent.TYPE.LIVE);
        boolean listAtLive = router.getLocalSelector().isFallbackActive();
        run.server.stop();

        // A recording stands alone (nothing to swipe to); the live stream swipes through the channels.
        assertFalse(listAtRecording);
        assertTrue(listAtLive);
    }
}
