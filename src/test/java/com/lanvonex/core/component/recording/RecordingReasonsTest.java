/*
 * Runs ProgramRecordingActions.resolveRecordingState against a real SessionStore and
 * ProgramHelper. Each result is turned into a two-element list of button state and action list, so
 * one assertEquals checks both at once. The helpers build a 5700-second programme, a channel that
 * allows recording, and a recording over the same span, all on the same cid. The session is first
 * saved as one that may record, then replaced by a logged-out session without recording rights.
 */
package com.lanvonex.core.component.recording;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.ProgramHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The record button's state for a programme (ProgramRecordingActions): which reason the disabled
 * button explains, and that a session that may not record offers no button at all.
 */
@RunWith(RobolectricTestRunner.class)
// A plain application: these rules need no app start.
@Config(application = android.app.Application.class)
public class RecordingReasonsTest {

    /**
     * The Robolectric application gives real resources and storage for the session store and
     * helpers.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SessionStore sessionStore = new SessionStore(context);
    private final ProgramRecordingActions actions = new ProgramRecordingActions(sessionStore,
            new ProgramHelper(sessionStore, new ResourceProvider(context.getResources(), null, null), new LocaleProvider(context)));
    /**
     * Times are kept in seconds to match the programme's start and end; recording() multiplies
     * them by 1000 for DateTime, which expects milliseconds.
     */
    private final long now = System.currentTimeMillis() / 1000;

    private ProgramInfo program(long start, boolean recordingEligible) {
        // Only start and recordingEligible vary between calls. For example, a start of now + 3600
        // ends at now + 9300, so that programme lies wholly in the future.
        return new ProgramInfo(7, "Glacier", null, start, start + 5700, "kinoplex", null, false, null, null, 0, 0, null, null,
                null, 0, false, recordingEligible, null, 0, 0);
    }

    private ChannelData channel() {
        // The channel comes from JSON with recording enabled and one available HD quality, and is
        // built against the same session store the actions read.
        Channel channel = new Gson().fromJson("{\"id\": 2, \"cid\": \"kinoplex\", \"title\": \"Kinoplex\", \"recording\": true,"
                + " \"qualities\": [{\"title\": \"Kinoplex HD\", \"level\": \"hd\", \"availability\": \"available\"}]}", Channel.class);
        return new ChannelData.Builder(new ConnectivityProvider(context), sessionStore).build(channel);
    }

    private RecordingInfo recording(long start) {
        // It uses the same programme id 7 and channel as program(), over the same interval, with
        // both ends written as date-time strings.
        return new RecordingInfo(1, "kinoplex", new org.joda.time.DateTime(start * 1000).toString(), new org.joda.time.DateTime((start + 5700) * 1000).toString(),
                7, "Glacier", null, null, null, null, false, "hd", null, 0, false, null);
    }

    private Object state(ProgramInfo program, RecordingInfo recording, boolean playing, boolean timeshift) {
        // A fresh channel is built on each call, and playing and timeshift are passed through
        // unchanged, so each assertion sets these conditions directly.
        RecordingState state = actions.resolveRecordingState(program, channel(), recording, null, playing, timeshift);
        return Arrays.asList(state.getButtonState(), state.getActions());
    }

    @Test
    public void disabledRecordButtonExplainsWhyAndAGuestGetsNoButton() {
        // The session must be saved before resolving, because the actions read recording rights
        // from the session store.
        sessionStore.save(new Gson().fromJson("{\"loggedin\": true, \"recording_eligible\": true, \"series_recording_eligible\": true}", SessionInfo.class));
        // An upcoming programme that may be recorded.
        assertEquals(Arrays.asList(RecordingState.RecordingButtonState.PLUS, Collections.singletonList(RecordingState.RecordingAction.RECORD_PROGRAM)),
                state(program(now + 3600, true), null, false, false));
        // Not recordable (the programme's rights): the legal reason.
        assertEquals(Arrays.asList(RecordingState.RecordingButtonState.DEACTIVATED_REASON_LEGAL,
                        Collections.singletonList(RecordingState.RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL)),
                state(program(now + 3600, false), null, false, false));
        // Recorded and playing now: it cannot be cancelled while it plays.
        assertEquals(Arrays.asList(RecordingState.RecordingButtonState.DEACTIVATED_REASON_PLAYING,
                        Collections.singletonList(RecordingState.RecordingAction.CANCEL_RECORDING_DISABLED_REASON_PLAYING)),
                state(program(now - 600, true), recording(now - 600), true, false));
        // Recordable, not recorded, while the player is time-shifted.
        assertEquals(Arrays.asList(RecordingState.RecordingButtonState.DEACTIVATED_REASON_TIMESHIFT,
                        Collections.singletonList(RecordingState.RecordingAction.RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT)),
                state(program(now + 3600, true), null, false, true));

        // Saving again replaces the earlier session, so the following call sees a logged-out user
        // without recording rights.
        sessionStore.save(new Gson().fromJson("{\"loggedin\": false, \"recording_eligible\": false}", SessionInfo.class));
        // These are the same inputs as the first PLUS case, so only the session differs: no button
        // and no actions.
        assertEquals(Arrays.asList(RecordingState.RecordingButtonState.NONE, Collections.emptyList()),
                state(program(now + 3600, true), null, false, false));
    }
}
