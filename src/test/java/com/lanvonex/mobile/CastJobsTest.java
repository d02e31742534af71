/*
 * Drives the app's casting end to end under Robolectric with a lazily started application. Each
 * cast-flow test builds an AppRun, which starts the local ZAPI server and the app. Some tests also
 * start a SetTopBoxServer and give its URL to the ZAPI server. The test then logs in, plays a
 * channel, opens the toolbar's cast dialog and picks a device by its listed name. Box state is
 * read and changed over HTTP with boxStatus and boxCommand, and the Cast side is read through
 * CastContext. The cast-flow tests end casting and stop their servers before their assertions, so
 * a failing check still leaves the phone route selected for the next test in the JVM.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.StandInChromecast;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.cast.CastManager;
import com.lanvonex.mobile.components.easycast.onboarding.CastOnboardingDialogFragment;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastDialogFactory;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastFullOnboardingDialog;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastOnboardingPresenter;
import com.quickline.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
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

    /**
     * The media router and the Cast context are process-wide; a test before this one in the same
     * JVM leaves them holding an earlier app's callbacks and routes. The app starts with new ones,
     * as a process does.
     */
    @Before
    public void freshProcessWideCastState() throws Exception {
        // Nulling each class's static instance field makes the next getInstance build a new router
        // or context; this depends on both classes keeping their singleton in a field named
        // instance.
        for (Class<?> type : new Class<?>[]{MediaRouter.class, CastContext.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void castButtonMovesTheChannelToTheBoxOrChromecastAndTheControllersDriveIt() throws Exception {
        // The box's URL is handed to the ZAPI server, so the server lists the box and the cast
        // dialog shows it as Living room box.
        SetTopBoxServer box = SetTopBoxServer.start(0);
        AppRun run = new AppRun();
        run.server.setSetTopBoxUrl(box.url());
        // aurora is the channel cid played before casting; the other tests reuse it, and the zap
        // check later asserts the box moved away from it.
        MobileActivity activity = loggedInPlaying(run, "aurora");

        List<String> devices = openCastDialog(run, activity);
        // The listed device texts are the failure message, so a missing device shows what the
        // dialog did list.
        assertTrue(devices.toString(), devices.contains("Living Room TV") && devices.contains("Living room box"));
        pickDevice(run, activity, "Living room box");

        // Picking the box must select it, start playback there and show the mini cast bar.
        assertTrue(activity.castController.isSetTopBoxSelected());
        assertEquals("playing", boxStatus(box).get("player_state").getAsString());
        assertEquals(View.VISIBLE, activity.castControl.getVisibility());
        // The bar's texts are captured now, while the box plays; like the other values here they
        // are only asserted after the servers stop.
        List<String> miniBar = AppRun.texts(activity.castControl);
        // The programme on now on the channel (the stand-in guide follows the clock).
        String onNow = miniBar.isEmpty() ? null : miniBar.get(0);

        // The mini bar's pause button must reach the box, which then reports paused.
        activity.castControl.findViewById(R.id.castPauseButton).performClick();
        run.settle();
        assertEquals("paused", boxStatus(box).get("player_state").getAsString());

        // Tapping the header opens the full controller dialog. Its texts are read from the dialog
        // window, and full stays null if no CastControllerDialog is found, which the later
        // assertNotNull catches.
        activity.castControl.findViewById(R.id.castHeader).performClick();
        run.settle();
        List<String> full = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonex.mobile.views.cast.CastControllerDialog) {
                full = AppRun.texts(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }

        // Close must end casting to the box: the box goes back to tv mode, the router falls back
        // to the phone's default route, and cast playback is no longer active.
        activity.castControl.findViewById(R.id.playerControlsButtonClose).performClick();
        run.settle();
        JsonObject after = boxStatus(box);
        boolean phoneRoute = MediaRouter.getInstance(activity).getSelectedRoute().isDefault();
        boolean castActive = activity.castController.isCastPlaybackActive();

        // The same channel through the Chromecast stand-in.
        openCastDialog(run, activity);
        // Same channel on the Cast device: its remote media client must hold media in a non-idle
        // state, and its bar must show the same programme as the box did.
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

        // The first bar text (the programme on now) must be present, must not be X, and must
        // appear alongside an X entry. It must also appear in the full controller and in the Cast
        // device's bar.
        assertTrue(miniBar.toString(), onNow != null && !onNow.equals("X") && miniBar.contains("X"));
        assertNotNull(full);
        assertTrue(full.toString(), full.contains(onNow));
        assertEquals("tv", after.get("mode").getAsString());
        assertTrue(phoneRoute);
        assertFalse(castActive);
        assertNotNull(chromecastMedia);
        assertTrue(chromecastState != MediaStatus.PLAYER_STATE_IDLE);
        assertTrue(chromecastBar.toString(), chromecastBar.contains(onNow));
    }

    /**
     * The Chromecast: its player going idle (stopped from elsewhere) hides the cast bar; a session
     * that joins the receiver application already running there turns the cast button off.
     */
    @Test
    public void castBarAndButtonFollowTheChromecastSession() throws Exception {
        // Only the Cast device is used here, so no box server is started.
        AppRun run = new AppRun();
        MobileActivity activity = loggedInPlaying(run, "aurora");
        openCastDialog(run, activity);
        pickDevice(run, activity, "Living Room TV");
        com.google.android.gms.cast.framework.SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu();
        // Visibility while the receiver plays; stopping its remote media client from the test acts
        // as a stop from elsewhere, after which the bar must be gone.
        int barCasting = activity.castControl.getVisibility();
        // The loaded content id is kept so the same URL can be loaded later without the app's
        // data.
        String castUrl = sessions.getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getContentId();
        sessions.getCurrentCastSession().getRemoteMediaClient().stop();
        run.settle();
        int barIdle = activity.castControl.getVisibility();
        // After the player goes idle, the cast menu item must stay enabled.
        boolean launchedEnabled = menu.findItem(R.id.action_cast).isEnabled();
        // Left without stopping the receiver application, then chosen again: the session joins it.
        sessions.endCurrentSession(false);
        run.settle();
        openCastDialog(run, activity);
        pickDevice(run, activity, "Living Room TV");
        boolean joinedEnabled = menu.findItem(R.id.action_cast).isEnabled();
        // Another sender's media (without this app's data) playing on the joined receiver is no stream of the app's.
        sessions.getCurrentCastSession().getRemoteMediaClient().load(new com.google.android.gms.cast.MediaInfo.Builder(castUrl)
                .setStreamType(com.google.android.gms.cast.MediaInfo.STREAM_TYPE_LIVE).build());
        // Media loaded without the app's data must not be taken as the app's stream, so
        // getStreamInfo must return null.
        run.settle();
        com.lanvonex.core.model.StreamInfo foreign = activity.castHelper.getStreamInfo();
        // endCurrentSession(true) also stops the receiver application before the app goes to the
        // background.
        sessions.endCurrentSession(true);
        run.settle();
        // The app left with Home: the phone stops looking for cast devices.
        run.controller.pause().stop();
        // Pausing and stopping the launcher activity's controller acts as leaving with Home; the
        // default route's provider must then hold no discovery request.
        boolean discovering = MediaRouter.getInstance(activity).getDefaultRoute().getProvider().getProviderInstance().getDiscoveryRequest() != null;
        run.server.stop();

        assertEquals(View.VISIBLE, barCasting);
        assertEquals(View.GONE, barIdle);
        assertTrue(launchedEnabled);
        assertFalse(joinedEnabled);
        assertNull(foreign);
        assertFalse("the phone still looks for cast devices for the app in the background", discovering);
    }

    // ---- helpers ----

    /** Launches the app, logs in as the login screen does (then loads channels and guide) and plays a channel. */
    static MobileActivity loggedInPlaying(AppRun run, String cid) throws Exception {
        // loggedIn returns with channels and guide loaded, so openLive can find the cid.
        MobileActivity activity = loggedIn(run, null).get();
        activity.openLive(cid);
        run.settle();
        return activity;
    }

    /** Starts the launcher activity (with the intent's data, if any), logs in and loads channels and guide. */
    static ActivityController<MobileActivity> loggedIn(AppRun run, Intent view) throws Exception {
        // Every call registers the same account on this run's server, and the login below uses it.
        run.server.addAccount("cast@example.org", "secret");
        Intent launcher = run.app.getPackageManager().getLaunchIntentForPackage(run.app.getPackageName());
        // Only the action and data are copied from the given intent, so the launcher intent keeps
        // its component.
        if (view != null) {
            launcher.setAction(view.getAction()).setData(view.getData());
        }
        // setup takes the activity through create, start, resume and visible; the controller is
        // kept on the run so a test can pause and stop it later.
        ActivityController<MobileActivity> controller = Robolectric.buildActivity(MobileActivity.class, launcher).setup();
        run.controller = controller;
        MobileActivity activity = controller.get();
        run.settle();
        // A one-element array lets the anonymous callback hand its result out; the callback must
        // have run by the time settle returns, or the login assertion fails.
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
        // Reads the next started service on each pass until the queue is empty, so a service
        // started while another runs is also picked up.
        while ((intent = shadowOf((Application) run.app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Each service is created and given one start command with flags 0 and start id 1; it
            // is not destroyed here.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** The toolbar's cast button; returns the device names the dialog lists. */
    static List<String> openCastDialog(AppRun run, MobileActivity activity) throws Exception {
        // clickMenuItem returns false if the cast item could not be clicked, which fails the test.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_cast));
        run.settle();
        return AppRun.texts(castDialogList(activity));
    }

    /**
     * Every row whose texts contain the name is clicked, so a name found in no row changes nothing
     * and a name found in several rows clicks each.
     */
    static void pickDevice(AppRun run, MobileActivity activity, String name) throws Exception {
        RecyclerView list = castDialogList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        run.settle();
        // Six seconds of looper time lets delayed main-thread work run, such as the status polls
        // the box tests wait on; settle then delivers the network answers.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        run.settle();
    }

    private static RecyclerView castDialogList(MobileActivity activity) {
        // The dialog is found by its fragment tag; if it is not added this dereferences null and
        // the test fails.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EasyCastDialogFragment");
        return dialog.getDialog().findViewById(R.id.easycast_device_list);
    }

    /**
     * A plain GET on the box's get_status endpoint, parsed as a JSON object; the tests read
     * player_state, mode, position, volume and the audio tracks from it.
     */
    static JsonObject boxStatus(SetTopBoxServer box) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(box.url() + "/get_status").openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void theControllersFollowTheRemotePlayerAndTheFullControllerSeeksChoosesTracksZapsAndSetsTheVolume() throws Exception {
        SetTopBoxServer box = SetTopBoxServer.start(0);
        AppRun run = new AppRun();
        run.server.setSetTopBoxUrl(box.url());
        MobileActivity activity = loggedInPlaying(run, "aurora");
        openCastDialog(run, activity);
        pickDevice(run, activity, "Living room box");
        TextView playPause = activity.castControl.findViewById(R.id.castPauseButton);
        // The icon is read while playing; the box is then paused and played directly over HTTP, so
        // the app only learns of each change from its polls.
        String pauseIcon = playPause.getText().toString();

        // Paused at the box itself: the next status poll turns the mini bar's icon to play.
        boxCommand(box, "pause");
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        run.settle();
        String pausedIcon = playPause.getText().toString();
        boxCommand(box, "play");
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        run.settle();

        // The full controller: 30 s back reaches the box as a skip.
        activity.castControl.findViewById(R.id.castHeader).performClick();
        run.settle();
        RecyclerView cards = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonex.mobile.views.cast.CastControllerDialog) {
                cards = ((DialogFragment) f).getDialog().findViewById(R.id.castControllerDialogRecycler);
            }
        }
        // The rewind button must lower the position the box reports; two seconds of looper time
        // let the skip go out.
        long before = boxStatus(box).get("position").getAsLong();
        cards.getChildAt(0).findViewById(R.id.player_control_rewind).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        run.settle();
        long after = boxStatus(box).get("position").getAsLong();

        // The volume keys (while a route is selected they go to it) raise the box's volume.
        MediaRouter.getInstance(activity).getSelectedRoute().requestUpdateVolume(1);
        run.settle();
        int volume = boxStatus(box).get("volume").getAsInt();
        // Turned back to 50 at the box itself: the polls bring the route along, so the next key gives 55 again.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        run.settle();
        boxCommand(box, "set_volume", "{\"volume\": 50}");
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        run.settle();
        MediaRouter.getInstance(activity).getSelectedRoute().requestUpdateVolume(1);
        run.settle();
        int volumeAfterTheBox = boxStatus(box).get("volume").getAsInt();

        // The tracks button (the box reports the stream's German and English audio) opens the
        // audio/subtitle sheet; choosing English reaches the box.
        int firstCard = ((android.support.v7.widget.LinearLayoutManager) cards.getLayoutManager()).findFirstVisibleItemPosition();
        View tracksButton = cards.getChildAt(0).findViewById(R.id.player_control_media_tracks);
        int tracksShown = tracksButton.getVisibility();
        tracksButton.performClick();
        run.settle();
        // Finds the audio/subtitle sheet among the fragments and clicks the row labelled English;
        // the box must then report en as its playing audio language.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonex.mobile.components.bottomsheet.AudioSubtitleBottomSheet) {
                android.view.ViewGroup audio = f.getView().findViewById(com.lanvonex.core.R.id.mediaAudioContainer);
                for (int i = 0; i < audio.getChildCount(); i++) {
                    if (AppRun.texts(audio.getChildAt(i)).contains("English")) {
                        audio.getChildAt(i).performClick();
                    }
                }
            }
        }
        run.settle();
        String chosenAudio = audioLanguage(boxStatus(box));
        // A drag that settles back on the playing card leaves it playing (no reload: English stays).
        java.lang.reflect.Method scrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        scrollState.setAccessible(true);
        scrollState.invoke(cards, RecyclerView.SCROLL_STATE_DRAGGING);
        scrollState.invoke(cards, RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        run.settle();
        String audioAfterSettling = audioLanguage(boxStatus(box));

        // Swiping to the next card zaps: the box loads that channel.
        String zapped = swipeToNextCard(run, cards);
        String boxChannel = boxCommand(box, "get_media_info").getAsJsonObject("channel").get("id").getAsString();
        activity.castControl.findViewById(R.id.playerControlsButtonClose).performClick();
        run.settle();

        // The Chromecast: paused from the mini bar, the icon follows; closing brings the phone back.
        openCastDialog(run, activity);
        pickDevice(run, activity, "Living Room TV");
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        // Its full controller's tracks button: the sheet lists the tracks its receiver reports from the
        // stream; choosing English has its player play the English audio, and the app's tracks follow.
        activity.castControl.findViewById(R.id.castHeader).performClick();
        run.settle();
        // Chooses English in the Cast device's full controller; the device's playing audio track
        // and the app's enabled track must then both be en.
        List<String> chromecastAudioChoices = chooseInTrackSheet(run, activity, "English");
        StandInChromecast chromecast = CastContext.getSharedInstance(activity).getStandInDevice();
        String chromecastAudio = null;
        // Each track array holds an id and a language; the language of the track whose id is
        // playing is kept.
        for (String[] track : chromecast.getStreamTracks(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO)) {
            if (track[0].equals(chromecast.getPlayingTrackId(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO))) {
                chromecastAudio = track[1];
            }
        }
        String appAudio = null;
        // Of the tracks getTracks(1) returns, the language of the last enabled one is kept.
        for (com.lanvonex.core.model.MediaTrack track : activity.castHelper.getTracks(1)) {
            if (track.isEnabled()) {
                appAudio = track.getLanguageIso();
            }
        }
        // Pause from the mini bar while on the Cast device: its player must report paused and the
        // icon must turn to play.
        playPause.performClick();
        run.settle();
        int chromecastState = session.getRemoteMediaClient().getPlayerState();
        String chromecastIcon = playPause.getText().toString();
        activity.castControl.findViewById(R.id.playerControlsButtonClose).performClick();
        run.settle();
        // After close, the selected route must be the phone's default again.
        boolean phoneRoute = MediaRouter.getInstance(activity).getSelectedRoute().isDefault();
        box.stop();
        run.server.stop();

        assertEquals(activity.getString(R.string.ic_z_pause), pauseIcon);
        assertEquals(activity.getString(R.string.ic_z_play), pausedIcon);
        assertTrue(before + " -> " + after, after < before);
        assertEquals(55, volume);
        assertEquals(55, volumeAfterTheBox);
        assertTrue("the card list starts in its middle", firstCard > 0);
        assertEquals(View.VISIBLE, tracksShown);
        assertEquals("en", chosenAudio);
        assertEquals("en", audioAfterSettling);
        assertFalse("aurora".equals(zapped));
        assertEquals(zapped, boxChannel);
        assertTrue(chromecastAudioChoices.toString(), chromecastAudioChoices.contains("German") && chromecastAudioChoices.contains("English"));
        assertEquals("en", chromecastAudio);
        assertEquals("en", appAudio);
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, chromecastState);
        assertEquals(activity.getString(R.string.ic_z_play), chromecastIcon);
        assertTrue(phoneRoute);
    }

    /** A user's swipe in the full controller's card list: dragged, then settled on the next card. Returns its channel id. */
    private static String swipeToNextCard(AppRun run, RecyclerView cards) throws Exception {
        java.lang.reflect.Method scrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        scrollState.setAccessible(true);
        // The next card index is taken before scrolling, from the first visible card.
        int next = ((android.support.v7.widget.LinearLayoutManager) cards.getLayoutManager()).findFirstVisibleItemPosition() + 1;
        scrollState.invoke(cards, RecyclerView.SCROLL_STATE_DRAGGING);
        // One card width of scroll between the drag and idle states makes a swipe; a second of
        // looper time lets the list settle and the zap go out.
        cards.scrollBy(cards.getChildAt(0).getWidth(), 0);
        scrollState.invoke(cards, RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        run.settle();
        com.lanvonex.mobile.views.cast.ChannelCardAdapter adapter = (com.lanvonex.mobile.views.cast.ChannelCardAdapter) cards.getAdapter();
        // The modulo wraps past the last channel: with 5 channels and first visible 4, next is 5
        // and 5 % 5 = 0 picks the first channel.
        return adapter.getZappingDataSource().getChannelData(next % adapter.getZappingDataSource().getCount()).getCid();
    }

    /** The open full controller's tracks button, then the audio choice with that label in the sheet; returns the audio labels listed. */
    private static List<String> chooseInTrackSheet(AppRun run, MobileActivity activity, String label) throws Exception {
        // If no full controller dialog is open, cards stays null and the click below throws.
        RecyclerView cards = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonex.mobile.views.cast.CastControllerDialog) {
                cards = ((DialogFragment) f).getDialog().findViewById(R.id.castControllerDialogRecycler);
            }
        }
        cards.getChildAt(0).findViewById(R.id.player_control_media_tracks).performClick();
        run.settle();
        // Labels are read from the whole audio container before any click, and stay empty if no
        // sheet is found.
        List<String> labels = new java.util.ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvonex.mobile.components.bottomsheet.AudioSubtitleBottomSheet) {
                android.view.ViewGroup audio = f.getView().findViewById(com.lanvonex.core.R.id.mediaAudioContainer);
                labels = AppRun.texts(audio);
                for (int i = 0; i < audio.getChildCount(); i++) {
                    if (AppRun.texts(audio.getChildAt(i)).contains(label)) {
                        audio.getChildAt(i).performClick();
                    }
                }
            }
        }
        run.settle();
        return labels;
    }

    /** The language of the audio track the box plays. */
    private static String audioLanguage(JsonObject status) {
        // Returns the language of the track whose id equals audio_track_id, or null when none
        // matches.
        for (com.google.gson.JsonElement track : status.getAsJsonArray("audio_tracks")) {
            if (track.getAsJsonObject().get("id").equals(status.get("audio_track_id"))) {
                return track.getAsJsonObject().get("language_code").getAsString();
            }
        }
        return null;
    }

    /**
     * Commands without arguments send an empty JSON object.
     */
    static JsonObject boxCommand(SetTopBoxServer box, String command) throws Exception {
        return boxCommand(box, command, "{}");
    }

    /**
     * POSTs the body to the command's path on the box and returns its parsed JSON answer; writing
     * the body before reading the input stream sends the request.
     */
    static JsonObject boxCommand(SetTopBoxServer box, String command, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(box.url() + "/" + command).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The cast onboarding over the player: off with the brand's config (no default Chromecast app
     * id); with an app id the full introduction shows once, the short hint at most 4 times, and a
     * later start shows nothing again.
     */
    @Test
    @Config(application = Application.class)
    public void castOnboardingShowsOnceWithAChromecastAppId() throws Exception {
        // Overriding show counts each display without adding a real dialog fragment.
        final int[] shown = new int[2]; // full introduction, short hint
        EasycastDialogFactory dialogs = new EasycastDialogFactory() {
            @Override
            public CastOnboardingDialogFragment easycastOnboardingDialog() {
                return new CastOnboardingDialogFragment() {
                    @Override
                    public void show(FragmentManager manager, String tag) {
                        shown[1]++;
                    }
                };
            }

            @Override
            public EasycastFullOnboardingDialog easycastFullOnboardingDialog() {
                return new EasycastFullOnboardingDialog() {
                    @Override
                    public void show(FragmentManager manager, String tag) {
                        shown[0]++;
                    }
                };
            }
        };
        // A Chromecast or a box is around.
        CastManager routes = new CastManager(null, null, null, null, null, null, null, null, null, null, null, null) {
            // hasOtherRoutes returning true keeps a cast target available; the listener methods do
            // nothing, so route changes never reach the presenter.
            @Override
            public boolean hasOtherRoutes() {
                return true;
            }

            @Override
            public void addRouteListener(RouteListener listener) {
            }

            @Override
            public void removeRouteListener(RouteListener listener) {
            }
        };
        // Only the Chromecast app id is overridden here, so this config differs from the plain
        // AppConfig in that alone.
        AppConfig withAppId = new AppConfig() {
            @Override
            public String getDefaultChromecastAppId() {
                return "CC1AD845";
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        FragmentManager fragments = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
        // The same preferences go to every presenter below, as a later app start reads the same
        // stored preferences.
        AppPreferences prefs = new AppPreferences(app);
        ResourceProvider text = new ResourceProvider(app.getResources(), null, null);
        // A view in preview state: not in full playback, not fully expanded, no top offset.
        EasycastOnboardingPresenter.OnboardingView player = new EasycastOnboardingPresenter.OnboardingView() {
            @Override
            public boolean shouldShowFullPlayback() {
                return false;
            }

            @Override
            public boolean shouldShowPreview() {
                return true;
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public int getTopOffset() {
                return 0;
            }

            @Override
            public boolean isFullyExpanded() {
                return false;
            }
        };

        // With the plain AppConfig, setView shows nothing.
        new EasycastOnboardingPresenter(dialogs, routes, fragments, new DelayedRunner(), prefs, text, new AppConfig()).setView(player);
        assertEquals("[0, 0]", java.util.Arrays.toString(shown));

        EasycastOnboardingPresenter onboarding = new EasycastOnboardingPresenter(dialogs, routes, fragments, new DelayedRunner(), prefs, text, withAppId);
        onboarding.setView(player);
        // setView and five refreshes give six chances to show. After the third presenter's setView
        // the totals must still be one introduction and four hints, so both the hint limit and
        // what is already shown hold across a new presenter.
        for (int i = 0; i < 5; i++) {
            onboarding.refresh();
        }
        new EasycastOnboardingPresenter(dialogs, routes, fragments, new DelayedRunner(), prefs, text, withAppId).setView(player);
        assertEquals("[1, 4]", java.util.Arrays.toString(shown));
    }
}
