package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.player.StreamPlayer;
import com.lanvonex.mobile.components.bottomsheet.AudioSubtitleBottomSheet;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.List;

/** The player's audio/subtitle choice, youth PIN and Wi-Fi/high-quality dialogs, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerTracksPinJobsTest {

    @Test
    public void audioSubtitleSheetListsTheStreamsTracksAndAChoiceReachesThePlayer() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        PlayerControls controls = PlayerJobsTest.tapAuroraOne(run, activity);
        View tracksButton = activity.findViewById(R.id.player_control_media_tracks);
        boolean offered = tracksButton.isShown();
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
        english.performClick();
        PlayerJobsTest.advance(run, 500);
        String audioAfter = audioFormat(controls).language;
        int audioState = controls.getTrackState(C.TRACK_TYPE_AUDIO);
        boolean sheetGone = sheet(activity) == null || !sheet.isAdded();
        run.server.stop();

        assertTrue(offered);
        assertEquals("[German, English]", audioRows.toString());
        assertEquals(2, subtitleRows.size());
        assertEquals("German", subtitleRows.get(0));
        assertEquals("de", audioBefore);
        assertEquals("en", audioAfter);
        assertEquals(1, audioState);
        assertTrue(sheetGone);
        assertTrue(controls.isPlaying());
    }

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
        Field f = StreamPlayer.class.getDeclaredField("exoPlayer");
        f.setAccessible(true);
        SimpleExoPlayer exo = (SimpleExoPlayer) f.get(controls);
        assertNotNull(exo);
        return exo.getAudioFormat();
    }
}
