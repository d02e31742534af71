/*
 * Defines the recordings content URI and builds program lookups beneath it; program id 42 gives
 * CONTENT_URI/program/42.
 */
package com.lanvonex.core.provider;

import android.net.Uri;

public final class RecordingContract {

    public static class RecordingsTable {

        public static final Uri CONTENT_URI = Uri.parse("content://com.quickline.player.provider.recording/recordings");

        public static Uri buildProgramUri(long programId) {
            return Uri.withAppendedPath(CONTENT_URI, "program/" + programId);
        }
    }
}
