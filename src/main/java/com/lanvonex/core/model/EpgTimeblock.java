/*
 * Splits each UTC day into eight three-hour guide blocks and represents one of them, together with
 * a JSON string that can be replaced later. The constructor turns a millisecond time into block
 * bounds in seconds through getBlockStart and getBlockEnd. shouldContain decides whether a program
 * overlaps those bounds.
 */
package com.lanvonex.core.model;

import com.lanvonex.core.util.AppLog;

import java.util.Calendar;
import java.util.TimeZone;

public class EpgTimeblock {

    private static final String TAG = EpgTimeblock.class.getSimpleName();

    /**
     * Block length in seconds, which is 10800.
     */
    public static final int GUIDE_BLOCK_DURATION = 3 * 60 * 60;

    public final long blockStart;
    public final long blockEnd;
    private String blockJson;

    public EpgTimeblock(long time, String json) {
        blockStart = getBlockStart(time);
        blockEnd = getBlockEnd(time);
        this.blockJson = json;
    }

    /**
     * Offsets in seconds from UTC midnight. The final 24-hour entry ends the search, since every
     * time of day is below 86400 seconds.
     */
    public static final int[] GUIDE_TIMEBLOCKS = {
            0, (3 * 60 * 60), (6 * 60 * 60),
            (9 * 60 * 60), (12 * 60 * 60), (15 * 60 * 60),
            (18 * 60 * 60), (21 * 60 * 60), (24 * 60 * 60)
    };




    /**
     * Both bounds are inclusive, so a program ending exactly at blockStart or starting exactly at
     * blockEnd counts. A zero start or end on either side is treated as unusable and gives false.
     */
    public boolean shouldContain(ProgramInfo info) {
        boolean contains = false;


        if (info != null && info.getStartInSeconds() != 0 && info.getEndInSeconds() != 0) {
            if (blockStart != 0 && blockEnd != 0) {
                long blockStart = this.blockStart;
                long blockEnd = this.blockEnd;

                long programStart = info.getStartInSeconds();
                long programEnd = info.getEndInSeconds();

                // Matches a program that ends inside the block, starts inside it, or spans the
                // whole block.
                if ((programEnd <= blockEnd && programEnd >= blockStart) ||
                        (programStart >= blockStart && programStart <= blockEnd) ||
                        (programStart <= blockStart && programEnd >= blockEnd)) {
                    contains = true;
                }
            } else {
                AppLog.logDebug(TAG, "start or end of block is 0, this doesn't make sense!");
                contains = false;
            }
        } else {
            AppLog.logDebug(TAG, "program info was null or useless!");
            contains = false;
        }

        return contains;
    }

    /**
     * Returns the start of the fixed EPG guide block that contains the given time.
     * A time exactly on a later block boundary belongs to the block before it.
     *
     * @param time milliseconds
     * @return block start time in seconds
     */
    public static long getBlockStart(long time) {
        int[] blocks = GUIDE_TIMEBLOCKS;
        long blockStart;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        long dayStartMillis = cal.getTimeInMillis();
        long dayStart = dayStartMillis / 1000;

        int offset = 0;
        // The milliseconds of time are not reset in the calendar, but this subtraction removes
        // them, and dividing by 1000 yields whole seconds since midnight.
        long timeFromMidnight = (time - dayStartMillis) / 1000;
        for (int i = 0; i < blocks.length; i++) {
            if (timeFromMidnight > blocks[i]) {
                continue;
            } else {
                // Takes the block before the first boundary not below the time. 04:30 is 16200
                // seconds, first reached at 21600 (index 2), giving offset 1 and a start of 03:00.
                // Exactly 03:00 stops at index 1 and gives 00:00, and midnight stops at index 0
                // and stays there.
                offset = i > 0 ? i - 1 : i;
                break;
            }
        }

        blockStart = dayStart + blocks[offset];
        return blockStart;
    }

    /**
     * The 21:00 block ends at the next UTC midnight.
     */
    public static long getBlockEnd(long time) {
        long blockStart = getBlockStart(time);
        return blockStart + GUIDE_BLOCK_DURATION;
    }

    public void setJson(String json) {
        this.blockJson = json;
    }

    public String getJson() {
        return blockJson;
    }
}
