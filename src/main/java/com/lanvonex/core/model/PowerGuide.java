/*
 * Answers guide queries over a map from cid to lists of ProgramInfo: programs within a window, the
 * current, next and previous program, and the program at a given time. getNext sorts the stored
 * list ascending and getPrevious sorts it descending, both in place, so list order depends on
 * which ran last. Misses from the single-program queries return the shared INVALID_PROGRAM_INFO,
 * except getNext(ProgramInfo), which returns null. getPrograms returns an empty list on a miss.
 */
package com.lanvonex.core.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class PowerGuide {
    public static final String TAG = PowerGuide.class.getSimpleName();
    private final Map<String, List<ProgramInfo>> guide;

    public PowerGuide(Map<String, List<ProgramInfo>> guide) {
        // A null map becomes an empty one so later lookups need no null check.
        this.guide = guide != null ? guide : new HashMap<String, List<ProgramInfo>>(0);
    }

    public Map<String, List<ProgramInfo>> getGuide() {
        return guide;
    }

    /**
     * Returns an empty list for an empty or unknown cid, a non-positive bound, or an end before
     * the start. Bounds are half-open: in window 100..200 a program 50..100 or 200..300 is left
     * out, while 150..250 or 50..300 is included.
     */
    public List<ProgramInfo> getPrograms(String cid, long startSeconds, long endSeconds) {
        List<ProgramInfo> programs = new ArrayList<>();

        if (!guide.isEmpty() && !TextUtils.isEmpty(cid) && guide.get(cid) != null && !guide.get(cid).isEmpty()
                && endSeconds > 0 && startSeconds > 0 && endSeconds >= startSeconds) {

            for (ProgramInfo prog : guide.get(cid)) {
                long epgEnd = prog.getEndInSeconds();
                long epgStart = prog.getStartInSeconds();
                if ((epgEnd <= endSeconds && epgEnd > startSeconds)) {
                    programs.add(prog);
                } else if (epgStart >= startSeconds && epgStart < endSeconds) {
                    programs.add(prog);
                } else if (epgStart <= startSeconds && epgEnd >= endSeconds) {
                    programs.add(prog);
                }
            }
        }

        return programs;
    }

    public ProgramInfo getNow(String cid) {
        List<ProgramInfo> programs = guide.get(cid);
        if (programs == null) {
            return INVALID_PROGRAM_INFO;
        }
        // Uses the device clock. Both ends are inclusive, so at a boundary the program earlier in
        // list order wins.
        Calendar now = Calendar.getInstance();
        long nowSeconds = now.getTimeInMillis() / 1000L;
        for (ProgramInfo programInfo : programs) {

            try {
                long startInSeconds = programInfo.getStartInSeconds();
                long endInSeconds = programInfo.getEndInSeconds();

                if (nowSeconds >= startInSeconds && nowSeconds <= endInSeconds) {
                    return programInfo;
                }
            } catch (NumberFormatException e) {
                // noop
            }
        }
        return INVALID_PROGRAM_INFO;
    }

    public ProgramInfo getNext(String cid) {
        List<ProgramInfo> program = guide.get(cid);
        if (program == null) {
            return INVALID_PROGRAM_INFO;
        }

        // Sorts the guide's own list by ProgramInfo's natural order, so findFirstShowStartsAfter
        // meets programs in that order.
        Collections.sort(program);

        ProgramInfo result = findFirstShowStartsAfter(program, Calendar.getInstance().getTimeInMillis());
        if (result == null) {
            return INVALID_PROGRAM_INFO;
        }
        return result;
    }

    /**
     * Linear scan that returns the first program whose start is strictly after timeMillis, or
     * null.
     */
    private ProgramInfo findFirstShowStartsAfter(final List<ProgramInfo> listOfPrograms, final long timeMillis) {
        for (ProgramInfo programInfo : listOfPrograms) {
            if (programInfo.getStartDateTime().getMillis() > timeMillis) {
                return programInfo;
            }
        }
        return null;
    }

    /**
     * A program starting at the same moment as current is passed over, and current must be
     * non-null.
     */
    public ProgramInfo getNext(ProgramInfo current) {
        List<ProgramInfo> programInfoList = guide.get(current.getCid());
        if (programInfoList == null) {
            return null;
        }

        Collections.sort(programInfoList);

        return findFirstShowStartsAfter(programInfoList, current.getStartDateTime().getMillis());
    }

    public ProgramInfo getPrevious(ProgramInfo current) {
        List<ProgramInfo> programInfoList = guide.get(current.getCid());
        if (programInfoList == null) {
            return INVALID_PROGRAM_INFO;
        }

        // With the latest start first, the first program starting strictly before current is its
        // immediate predecessor.
        Collections.sort(programInfoList, START_DATE_DESC_COMPARATOR);

        DateTime currentStart = current.getStartDateTime();
        for (ProgramInfo programInfo : programInfoList) {
            DateTime programInfoStart = programInfo.getStartDateTime();
            if (programInfoStart.isBefore(currentStart)) {
                return programInfo;
            }
        }
        return INVALID_PROGRAM_INFO;
    }

    /**
     * time is in milliseconds and is widened by one second each way, so 10_000_500 gives the
     * window 9999..10001 seconds. Times under 2000 ms give a start of 0, which getPrograms
     * rejects. The first match in list order is returned.
     */
    public ProgramInfo getAtTime(String cid, long time) {
        List<ProgramInfo> programInfos = getPrograms(cid,
                (time - 1000L) / 1000L,
                (time + 1000L) / 1000L);
        if (programInfos.size() > 0) {
            return programInfos.get(0);
        }
        return INVALID_PROGRAM_INFO;
    }

    public static final Comparator<ProgramInfo> START_DATE_DESC_COMPARATOR = new Comparator<ProgramInfo>() {
        @Override
        public int compare(ProgramInfo a, ProgramInfo b) {
            return -1 * a.getStartDateTime().compareTo(b.getStartDateTime());
        }
    };

    /**
     * Shared sentinel with -1 numbers, null references and false flags, handed out for misses.
     */
    public static ProgramInfo INVALID_PROGRAM_INFO = new ProgramInfo(
        -1,
        null,
        null,
        -1,
        -1,
        null,
        null,
        false,
        null,
        null,
        -1,
        -1,
        null,
        null,
        null,
        -1,
        false,
        false,
        null,
        -1,
        -1
    );

}
