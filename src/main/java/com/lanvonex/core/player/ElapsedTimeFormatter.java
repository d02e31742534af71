/*
 * Formats millisecond durations as seconds with exactly two decimals, US digits and no grouping;
 * formatElapsed measures from this instance's creation on the monotonic elapsed-realtime clock.
 */
package com.lanvonex.core.player;

import android.os.SystemClock;

import com.google.android.exoplayer2.C;

import java.text.NumberFormat;
import java.util.Locale;

public final class ElapsedTimeFormatter {

    private static final NumberFormat TIME_FORMAT;

    static {
        TIME_FORMAT = NumberFormat.getInstance(Locale.US);
        TIME_FORMAT.setMinimumFractionDigits(2);
        TIME_FORMAT.setMaximumFractionDigits(2);
        TIME_FORMAT.setGroupingUsed(false);
    }

    private final long startRealtime = SystemClock.elapsedRealtime();

    public final String formatElapsed() {
        return formatMillis(SystemClock.elapsedRealtime() - startRealtime);
    }

    public final String formatMillis(long timeMs) {
        // C.TIME_UNSET gives "?"; otherwise, for example, 1234 ms becomes 1.234f and prints as
        // 1.23.
        return timeMs == C.TIME_UNSET ? "?" : TIME_FORMAT.format((timeMs / 1000f));
    }
}
