/*
 * Exercises the player's audio and subtitle sheet, the youth-protection PIN prompt and the
 * network-availability dialogs. Three tests run end to end through a launched AppRun: they drive
 * the views, move time forward with PlayerJobsTest helpers, and stop the server before any
 * assertion, so the asserts only check values captured earlier. The fourth test drives
 * MediaBottomSheetPresenter on its own through SheetView, which records each call as a string so
 * that row order, titles and dismissals compare as one list. Private helpers read the showing
 * dialog, type a PIN, find the sheet fragment and read the player's selected audio format by
 * reflection.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.watchintent.AvodWatchIntentParams;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.player.PlayerFragment;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.player.StreamPlayer;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.mobile.components.bottomsheet.AudioSubtitleBottomSheet;
import com.lanvonex.mobile.components.bottomsheet.BottomSheetDialog;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The player's audio/subtitle choice, youth PIN and Wi-Fi/high-quality dialogs, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerTracksPinJobsTest {

    @Test
    public void audioSubtitleSheetListsTheStreamsTracksAndAChoiceReachesThePlayer() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        // The helper starts the channel and returns the controls that every later player check
        // reads.
        PlayerControls controls = PlayerJobsTest.tapAuroraOne(run, activity);
        View tracksButton = activity.findViewById(R.id.player_control_media_tracks);
        // Read before the sheet opens, so it shows that the control is offered while playing.
        boolean offered = tracksButton.isShown();
        // The stream starts on German audio, so this holds "de" before any choice.
        String audioBefore = audioFormat(controls).language;

        tracksButton.performClick();
        run.settle();
        AudioSubtitleBottomSheet sheet = sheet(activity);
        RadioGroup audio = sheet.getView().findViewById(R.id.mediaAudioContainer);
        RadioGroup subtitles = sheet.getView().findViewById(R.id.mediaSubtitlesContainer);
        List<String> audioRows = AppRun.texts(audio);
        List<String> subtitleRows = AppRun.texts(subtitles);
        // The user picks English.
        RadioButton english = (RadioButton) audio.getChildAt(1);
        // Row 1 is the second audio track, which makes the player switch to "en" and sets the
        // audio track state to 1.
        english.performClick();
        // Half a second lets the player apply the new selection before the format is read.
        PlayerJobsTest.advance(run, 500);
        String audioAfter = audioFormat(controls).language;
        int audioState = controls.getTrackState(C.TRACK_TYPE_AUDIO);
        // True if the sheet fragment is no longer found, or if the instance held from before is no
        // longer added, because a choice closes the sheet.
        boolean sheetGone = sheet(activity) == null || !sheet.isAdded();
        // Then German subtitles, then the subtitles' off entry: the English audio stays.
        String audioAfterOff = null;
        // Row 0 is the German subtitle and row 1 is the off entry that follows the last track. The
        // sheet must be reopened on each pass because each choice closes it, and it is looked up
        // again rather than reusing the earlier reference.
        for (int row = 0; row < 2; row++) {
            tracksButton.performClick();
            run.settle();
            ((RadioGroup) sheet(activity).getView().findViewById(R.id.mediaSubtitlesContainer)).getChildAt(row).performClick();
            PlayerJobsTest.advance(run, 500);
            // After the last pass this holds the audio language once subtitles are switched off,
            // which should still be English.
            audioAfterOff = audioFormat(controls).language;
        }
        // Expected to be -1 once the off row has been chosen.
        int subtitleState = controls.getTrackState(C.TRACK_TYPE_TEXT);
        // Stopping before the asserts means a failing assertion does not leave the server running.
        run.server.stop();

        assertTrue(offered);
        assertEquals("[German, English]", audioRows.toString());
        // Two rows: the one German subtitle track plus the off entry.
        assertEquals(2, subtitleRows.size());
        assertEquals("German", subtitleRows.get(0));
        assertEquals("de", audioBefore);
        assertEquals("en", audioAfter);
        assertEquals(1, audioState);
        assertTrue(sheetGone);
        assertEquals("en", audioAfterOff);
        assertEquals(-1, subtitleState);
        assertTrue(controls.isPlaying());
    }

    @Test
    public void protectedVideoAsksForThePinRefusesAWrongOneAndPlaysWithTheRightOne() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        // The account and its PIN must exist on the server before the login that follows.
        run.server.addAccount("parent@example.org", "secret");
        run.server.setYouthProtectionPin("parent@example.org", "4711");
        PlayerJobsTest.login(run, "parent@example.org", "secret");
        AppComponent app = ((CoreApplication) run.app).getComponent();
        // The video is fetched through the session service, so its rating comes from the server.
        AvodVideo video = DetailJobsTest.fetch(run, cb -> app.sessionService().getAvodVideo("avod-harbour-making-of", cb));

        // The video's details screen gives back its play button's watch intent (rated 12).
        ((MobileActivity) activity).onActivityResult(1001, 97,
                new Intent().putExtra("WATCH_INTENT_PARAMS", new AvodWatchIntentParams(video, Tracking.Screen.DEEP_LINK, false)));
        // Two seconds let the player fragment start and reach the PIN check.
        PlayerJobsTest.advance(run, 2000);
        Object player = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        // The controls are kept, so later play-state checks read the same player.
        PlayerControls controls = ((PlayerFragment) player).getLanvonexPlayerControl();
        View pinView = activity.findViewById(R.id.fragment_vp_youth_pin);
        // Both values are captured before any PIN is typed: the prompt must show and nothing may
        // play.
        boolean askedForPin = pinView.getVisibility() == View.VISIBLE;
        boolean playingWithoutPin = controls.isPlaying();

        // "1234" differs from the server's "4711", so this attempt must be refused.
        enterPin(activity, "1234");
        PlayerJobsTest.advance(run, 2000);
        boolean stillAsking = pinView.getVisibility() == View.VISIBLE;
        boolean playingWithWrongPin = controls.isPlaying();
        String message = ((TextView) activity.findViewById(R.id.youth_pin_content_text_view)).getText().toString();
        // An empty first field shows that the refused entry clears the digits for the next
        // attempt.
        String firstDigitAfterWrongPin = ((EditText) activity.findViewById(R.id.youth_pin_input_field_1)).getText().toString();

        // The right PIN gets more time, since playback has to start after the check passes.
        enterPin(activity, "4711");
        PlayerJobsTest.advance(run, 3000);
        // The stream content is read from the watch manager to confirm that the AVOD video, and
        // not something else, is what plays.
        StreamContent content = app.watchManager().getStreamContent();
        run.server.stop();

        assertTrue(askedForPin);
        assertFalse(playingWithoutPin);
        assertTrue(stillAsking);
        assertFalse(playingWithWrongPin);
        assertEquals(activity.getString(R.string.youth_pin_wrong), message);
        assertEquals("", firstDigitAfterWrongPin);
        assertEquals(View.GONE, pinView.getVisibility());
        assertTrue(String.valueOf(content), content.isAvod());
        assertTrue(controls.isPlaying());
    }

    @Test
    public void wifiOnlyChannelOnAMobileNetworkShowsTheWifiDialogAndOnWifiPlays() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        // The subscription has Aurora One on Wi-Fi only and Kinoplex not at all; the phone is on 3G.
        run.server.setChannelAvailability("aurora", "needs_wifi");
        run.server.setChannelAvailability("kinoplex", "subscribable");
        // The shadow lets the test switch the reported network without a real radio.
        ShadowConnectivityManager network = Shadows.shadowOf((ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A connected mobile network on UMTS, so the Wi-Fi-only rule for Aurora One applies.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));

        // On mobile the channel must raise the Wi-Fi dialog instead of playing.
        PlayerControls controls = PlayerJobsTest.tapAuroraOne(run, activity);
        // The helper also dismisses this dialog, so the next dialog read is Kinoplex's.
        String wifiDialog = latestDialogMessage();
        boolean playingOnMobile = controls.isPlaying();
        ((MobileActivity) activity).openChannel("kinoplex", Tracking.Screen.DEEP_LINK);
        PlayerJobsTest.advance(run, 1000);
        // Kinoplex is only subscribable, so it raises the high-quality dialog rather than the
        // Wi-Fi one.
        String hiqDialog = latestDialogMessage();
        boolean playingUnsubscribed = controls.isPlaying();
        // Switching to Wi-Fi (subtype 0) lifts the Wi-Fi-only block for the retry below.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((MobileActivity) activity).openChannel("aurora", Tracking.Screen.DEEP_LINK);
        // The same controls object is checked afterwards, so the reopened Aurora One must play
        // through it.
        PlayerJobsTest.advance(run, 3000);
        run.server.stop();

        assertEquals(activity.getString(R.string.wifi_needed_message), wifiDialog);
        assertFalse(playingOnMobile);
        assertEquals(activity.getString(R.string.hiq_needed_message), hiqDialog);
        assertFalse(playingUnsubscribed);
        assertTrue(controls.isPlaying());
    }

    @Test
    public void trackSheetRowsOffEntryAndChoices() {
        SheetView view = new SheetView();
        // The presenter writes to SheetView alone, so no view or activity is needed.
        MediaBottomSheetPresenter presenter = new MediaBottomSheetPresenter(view);
        final List<String> chosen = new ArrayList<>();
        // Records each report as "type/index"; with ExoPlayer's constants, 1 is audio and 3 is
        // text.
        Function2<Integer, Integer, Unit> callback = new Function2<Integer, Integer, Unit>() {
            @Override
            public Unit invoke(Integer type, Integer index) {
                chosen.add(type + "/" + index);
                return Unit.INSTANCE;
            }
        };
        // Only the first audio track is flagged as selected, and no subtitle track is. "deu" and
        // "de" both give the German label, while "xx" falls back to the other-language label.
        presenter.setTracks(Arrays.asList(new MediaTrack("audio/mp4a-latm", "a-de", "deu", true), new MediaTrack("audio/mp4a-latm", "a-en", "en", false)),
                Arrays.asList(new MediaTrack("application/ttml+xml", "t-de", "de", false), new MediaTrack("application/ttml+xml", "t-xx", "xx", false)), callback);
        // onCreate is where the rows, titles and listeners reach the view; setTracks only stores
        // them.
        presenter.onCreate(null);
        view.audioListener.onCheckedChanged(null, -1);
        // Audio row 1 is reported as "1/1" and triggers the first dismiss.
        view.audioListener.onCheckedChanged(null, 1);
        // Row 2 is the subtitle off entry, reported as "3/2", which shows that the off row's index
        // is one past the last track.
        view.subtitlesListener.onCheckedChanged(null, 2);

        assertEquals(Arrays.asList("show",
                "audio " + R.string.language_german + " true 0", "audio " + R.string.language_english + " false 1", "audio title true",
                "subtitle " + R.string.language_german + " false 0", "subtitle " + R.string.language_other + " false 1",
                // No subtitle is on: the "off" row after the last track is the checked one.
                "subtitle " + R.string.player_choose_language_off + " true 2", "subtitle title true",
                "dismiss", "dismiss"), view.calls);
        // A cleared group (-1) reports nothing; a choice is reported as (track type, row) and closes the sheet.
        assertEquals(Arrays.asList("1/1", "3/2"), chosen);

        // A stream without subtitles gets neither rows nor the "off" row, and no subtitle title.
        SheetView plain = new SheetView();
        MediaBottomSheetPresenter noSubtitles = new MediaBottomSheetPresenter(plain);
        // A single selected audio track with an empty subtitle list.
        noSubtitles.setTracks(Arrays.asList(new MediaTrack("audio/mp4a-latm", "a-de", "de", true)), new ArrayList<MediaTrack>(), callback);
        noSubtitles.onCreate(null);
        // The subtitle title is set to hidden rather than left unset.
        assertEquals(Arrays.asList("show", "audio " + R.string.language_german + " true 0", "audio title true", "subtitle title false"), plain.calls);
    }

    /** The sheet as the presenter drives it, noting each call. */
    private static final class SheetView implements BottomSheetDialog {
        /**
         * One string per view call, in call order, which the tests compare whole.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The captured listeners let the test fire selections directly; they pass a null group, so
         * the presenter must not need it.
         */
        RadioGroup.OnCheckedChangeListener audioListener;
        RadioGroup.OnCheckedChangeListener subtitlesListener;

        /**
         * Left empty: the presenter is given to this view through its constructor instead.
         */
        @Override
        public void attachTo(MediaBottomSheetPresenter mediaBottomSheetPresenter) {
        }

        @Override
        public void show() {
            calls.add("show");
        }

        @Override
        public void dismiss() {
            calls.add("dismiss");
        }

        @Override
        public void addAudioTrack(int labelRes, boolean selected, int index) {
            calls.add("audio " + labelRes + " " + selected + " " + index);
        }

        @Override
        public void addSubtitleTrack(int labelRes, boolean selected, int index) {
            calls.add("subtitle " + labelRes + " " + selected + " " + index);
        }

        @Override
        public void setAudioTitleVisible(boolean visible) {
            calls.add("audio title " + visible);
        }

        @Override
        public void setSubtitlesTitleVisible(boolean visible) {
            calls.add("subtitle title " + visible);
        }

        @Override
        public void setAudioCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
            audioListener = listener;
        }

        @Override
        public void setSubtitlesCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
            subtitlesListener = listener;
        }
    }

    /**
     * Fails unless a dialog exists and is showing, reads the framework message view, and dismisses
     * the dialog before returning its text.
     */
    private static String latestDialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        dialog.dismiss();
        return text;
    }

    /** Types the four digits into the PIN fields and presses the keyboard's done key. */
    private static void enterPin(Activity activity, String pin) {
        // The four fields in order; the PIN needs at least four characters, or substring throws.
        int[] fields = {R.id.youth_pin_input_field_1, R.id.youth_pin_input_field_2, R.id.youth_pin_input_field_3, R.id.youth_pin_input_field_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(pin.substring(i, i + 1));
        }
        ((EditText) activity.findViewById(fields[3])).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Returns the first AudioSubtitleBottomSheet among the activity's fragments, or null when none
     * is attached, which the audio test uses to tell that the sheet has closed.
     */
    private static AudioSubtitleBottomSheet sheet(Activity activity) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioSubtitleBottomSheet) {
                return (AudioSubtitleBottomSheet) f;
            }
        }
        return null;
    }

    /** The audio format the stand-in player has selected. */
    private static com.google.android.exoplayer2.Format audioFormat(PlayerControls controls) throws Exception {
        // The player is held in a private field of StreamPlayer, so the controls must be a
        // StreamPlayer instance for the read to work.
        Field f = StreamPlayer.class.getDeclaredField("exoPlayer");
        f.setAccessible(true);
        SimpleExoPlayer exo = (SimpleExoPlayer) f.get(controls);
        assertNotNull(exo);
        // Gives the format of the audio track the player has currently selected, whose language
        // the tests compare.
        return exo.getAudioFormat();
    }
}
