/*
 * Checks how RecordingListPresenter fills its hint text, donut maximum, progress and visibility
 * from the saved session limits, the stored playlist duration and the number of recordings. Each
 * case rebuilds the session store, preferences and presenter. It captures the four view calls in
 * fields that are reset first, so any value the presenter does not set stays null.
 */
package com.lanvonex.mobile.components.recording;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.response.PlaylistDurationResponse;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The recordings screen's quota hint and donut: by duration when the session has a maximum, else by count. */
@RunWith(RobolectricTestRunner.class)
// A plain application: these rules need no app start.
@Config(application = android.app.Application.class)
public class RecordingQuotaHintTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String hint;
    private Integer max;
    private Integer progress;
    private Boolean visible;

    /**
     * The session JSON and the playlist minutes go through Gson into the same stores the presenter
     * reads. The presenter's other collaborators are passed as null, so the hint path has to run
     * without them.
     */
    private void show(String sessionJson, int playlistMinutes, int recordings) {
        SessionStore sessionStore = new SessionStore(context);
        sessionStore.save(new Gson().fromJson(sessionJson, SessionInfo.class));
        AppPreferences preferences = new AppPreferences(context);
        preferences.setPlaylistDuration(new Gson().fromJson("{\"playlist_duration\": " + playlistMinutes + "}", PlaylistDurationResponse.class));
        RecordingListPresenter presenter = new RecordingListPresenter(null, new ResourceProvider(context.getResources(), null, null),
                sessionStore, preferences, null);
        hint = null;
        max = null;
        progress = null;
        visible = null;
        presenter.setView(new RecordingListPresenter.RecordingsView() {
            @Override public void setHintText(CharSequence text) { hint = text.toString(); }
            @Override public void setHintVisible(boolean v) { visible = v; }
            @Override public void setProgressMax(int m) { max = m; }
            @Override public void setProgress(int p) { progress = p; }
        });
        // The list holds only nulls, so the presenter may rely on nothing but its size here.
        List<RecordingInfo> list = Collections.nCopies(recordings, (RecordingInfo) null);
        presenter.onRecordingsChanged(list, null, null);
    }

    @Test
    public void quotaHintCountsMinutesUnderAnHourHoursFromAnHourAndEntriesWithoutADurationLimit() {
        String of = context.getString(R.string.of);
        show("{\"max_playlist_duration\": 600}", 45, 1);
        // With a 600-minute maximum, 45 minutes is under an hour and is shown in minutes. The
        // maximum is shown as 600 / 60 = 10 hours, with a donut max of 600 and progress of 45.
        assertEquals(Arrays.asList("45 minutes " + of + " 10 hours", 600, 45, true), Arrays.<Object>asList(hint, max, progress, visible));

        show("{\"max_playlist_duration\": 600}", 135, 3);
        // 135 minutes is at least an hour, so it is shown in hours as 2 (135 / 60 = 2.25).
        // Progress stays in minutes, at 135.
        assertEquals(Arrays.asList("2 " + of + " 10 hours", 600, 135, true), Arrays.<Object>asList(hint, max, progress, visible));

        // No duration limit: the count against the size limit.
        show("{\"max_playlist_size\": 200}", 135, 3);
        // The donut max is the size limit of 200 and progress is the 3 recordings; the 135
        // playlist minutes play no part.
        assertEquals(Arrays.asList("3 " + of + " 200 " + context.getString(R.string.playlist), 200, 3, true),
                Arrays.<Object>asList(hint, max, progress, visible));

        // Neither limit: no donut.
        show("{}", 135, 3);
        // Only visibility is checked here; the other captured values are not compared.
        assertEquals(false, visible);
    }
}
