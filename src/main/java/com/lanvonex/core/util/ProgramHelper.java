/*
 * Answers questions about TV programs, recordings and on-demand videos: how long they run, how far
 * playback has progressed and how to label their times. It also decides whether recall, selective
 * recall, recording or local recording is allowed. Static helpers work only on the objects passed
 * in, while instance methods read the current session from SessionStore on each call, so
 * eligibility follows session changes. Date formatters are built once in the constructor from the
 * locale at that moment. The recall checks build on one another: isRecallAvailable and canRecord
 * combine session flags, blackout, start-time tests and the shared window test in
 * isWithinRecallWindow.
 */
package com.lanvonex.core.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.stream.ChannelData;

import org.joda.time.Seconds;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.PeriodFormatterBuilder;

import java.util.Locale;

public class ProgramHelper {
    private static final String TAG = "w";
    private final SessionStore sessionPrefs;
    private final ResourceProvider resourceProvider;
    private final LocaleProvider localeProvider;
    /**
     * Built once at class load with the device default locale, not with LocaleProvider. It prints
     * the day of the month, the full month name and a trailing comma, such as "5 March,".
     */
    private static final org.joda.time.format.DateTimeFormatter TIME_FORMATTER = new DateTimeFormatterBuilder()
            .appendDayOfMonth(1)
            .appendLiteral(' ')
            .appendMonthOfYearText()
            .appendLiteral(',')
            .toFormatter()
            .withLocale(Locale.getDefault());
    /**
     * Set by initFormatters from the locale given at construction; a later locale change does not
     * rebuild them.
     */
    private org.joda.time.format.DateTimeFormatter shortTimeFormatter;
    private org.joda.time.format.DateTimeFormatter dateFormatter;
    private org.joda.time.format.DateTimeFormatter fullDateFormatter;

    public ProgramHelper(SessionStore sessionPrefs, ResourceProvider resourceProvider,
                         LocaleProvider localeProvider) {
        this.sessionPrefs = sessionPrefs;
        this.resourceProvider = resourceProvider;
        this.localeProvider = localeProvider;
        // Must run in the constructor because the three formatter fields start out null and every
        // formatting method reads them.
        initFormatters();
    }

    private void initFormatters() {
        Locale locale = localeProvider.getLocale();
        // Only the country picks the pattern; the locale's language still supplies the month and
        // weekday names.
        String country = localeProvider.getLocale().getCountry();
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
                .appendDayOfWeekShortText()
                .appendLiteral(' ');
        String delimiter;
        // US dates put the month first with at least one digit and use slashes, as in "Mon 3/07".
        // Every other country gets the day then the month, two digits each, as in "Mon 07.03".
        if (Locale.US.getCountry().equals(country)) {
            delimiter = "/";
            builder.appendMonthOfYear(1).appendLiteral(delimiter).appendDayOfMonth(2);
        } else {
            delimiter = ".";
            builder.appendDayOfMonth(2).appendLiteral(delimiter).appendMonthOfYear(2);
        }
        shortTimeFormatter = builder.toFormatter().withLocale(locale);
        // Reuses the same builder, so dateFormatter is the short pattern followed by the delimiter
        // and the year.
        dateFormatter = builder.appendLiteral(delimiter).appendYear(2, 2).toFormatter().withLocale(locale);

        DateTimeFormatterBuilder fullDateBuilder = new DateTimeFormatterBuilder();
        if (Locale.US.getCountry().equals(country)) {
            // The two-digit year pivot of 2050 matters only when parsing; printing shows the
            // year's last two digits. US output looks like "Monday 3/7/24, 8:05 PM".
            fullDateBuilder.appendDayOfWeekText().appendLiteral(' ').appendMonthOfYear(1).appendLiteral('/').appendDayOfMonth(1).appendLiteral('/').appendTwoDigitYear(2050).appendLiteral(", ").appendClockhourOfHalfday(1).appendLiteral(':').appendMinuteOfHour(2).appendLiteral(' ').appendHalfdayOfDayText();
        } else if (Locale.GERMANY.getCountry().equals(country)) {
            // Germany uses a 24-hour clock with no AM/PM marker; the final branch keeps day-first
            // dates but uses a 12-hour clock.
            fullDateBuilder.appendDayOfWeekText().appendLiteral(' ').appendDayOfMonth(2).appendLiteral('.').appendMonthOfYear(2).appendLiteral('.').appendTwoDigitYear(2050).appendLiteral(", ").appendHourOfDay(2).appendLiteral(':').appendMinuteOfHour(2);
        } else {
            fullDateBuilder.appendDayOfWeekText().appendLiteral(' ').appendDayOfMonth(2).appendLiteral('.').appendMonthOfYear(2).appendLiteral('.').appendTwoDigitYear(2050).appendLiteral(", ").appendClockhourOfHalfday(1).appendLiteral(':').appendMinuteOfHour(2).appendLiteral(' ').appendHalfdayOfDayText();
        }
        fullDateFormatter = fullDateBuilder.toFormatter().withLocale(locale);
    }

    /**
     * Both times must be positive, and the difference is truncated to whole minutes. Start 1000
     * and end 4600 give 60, while an end before the start gives -1.
     */
    public static int getDurationInMinutes(ProgramInfo program) {
        long startSeconds = program.getStartInSeconds();
        long endSeconds = program.getEndInSeconds();
        if (startSeconds > 0 && endSeconds > 0) {
            int duration = (int) ((endSeconds - startSeconds) / 60);
            return duration >= 0 ? duration : -1;
        } else {
            return -1;
        }
    }

    public static int getDurationInMinutes(AvodVideo video) {
        long seconds = video.getDurationInSec();
        // The value is truncated to whole minutes, so 125 seconds give 2; zero or negative
        // durations return -1.
        if (seconds > 0) {
            int duration = (int) (seconds / 60);
            return duration >= 0 ? duration : -1;
        } else {
            return -1;
        }
    }

    /**
     * Update progress from the recording's current position.
     */
    public static void updateProgress(final ProgressBar progressBar, final RecordingInfo recording) {
        // A null recording leaves the bar unchanged. The recording's own position, not the clock,
        // sets the progress.
        if (recording != null) {
            setProgressBar(progressBar, recording.getStartDateTime(), recording.getEndDateTime(),
                    recording.getPositionDateTime());
        }
    }

    /**
     * Update progress with current system date
     */
    @Deprecated
    public static void updateProgress(final ProgressBar progressBar, final ProgramInfo program) {
        // Measures progress against the device clock rather than a playback position.
        if (program != null) {
            setProgressBar(progressBar, program.getStartDateTime(), program.getEndDateTime(), DateTime.now());
        }
    }

    /**
     * Returns without change if the bar, start or end is null; date itself must be non-null.
     */
    private static void setProgressBar(ProgressBar progressBar, DateTime start, DateTime end, DateTime date) {
        if (progressBar == null || start == null || end == null) {
            return;
        }
        long startMillis = start.getMillis();
        // Scales elapsed time to the bar's maximum: start 0, end 3,600,000 ms, date 900,000 ms and
        // max 100 give 25. The double cast makes the division floating point, so equal start and
        // end yield infinity or NaN rather than an exception.
        progressBar.setProgress((int) ((double) (date.getMillis() - startMillis) * progressBar.getMax() / (end.getMillis() - startMillis)));
    }

    public static String buildRecordingPath(Long recordingId, String programIdUrl, String programTitle) {
        // An empty string, not null, signals that no path can be built.
        if (recordingId == null || recordingId <= 0 || TextUtils.isEmpty(programIdUrl)) {
            return "";
        }
        // Id 42, URL "/p/5" and title "Die Schöne Welt!" give "/p/5/42-die-schoene-welt". An empty
        // title leaves a trailing hyphen.
        return programIdUrl + "/" + recordingId + "-" + toUrlSlug(programTitle);
    }

    public static String toUrlSlug(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // German umlauts and ß are spelled out before the non-word filter below can delete them;
        // capital umlauts map to lowercase pairs.
        String slug = name.replace("ä", "ae")
                .replace("Ä", "ae")
                .replace("ö", "oe")
                .replace("Ö", "oe")
                .replace("ü", "ue")
                .replace("Ü", "ue")
                .replace("ß", "ss");
        slug = slug.replaceAll("\\s", "_");
        // Without Unicode flags, \W removes everything except ASCII letters, digits and
        // underscores, so other accented letters vanish. Whitespace was turned into underscores
        // first so that it survives this step.
        slug = slug.replaceAll("\\W", "");
        // "Die Schöne Welt!" has become "Die_Schoene_Welt" at this point and becomes
        // "Die-Schoene-Welt" here, before lowercasing.
        slug = slug.replace("_", "-");
        slug = slug.toLowerCase(Locale.getDefault());
        return slug;
    }

    /**
     * Returns a value between 0 and 7; without a store or a session it assumes the full 7 days.
     */
    public int getRecallDays() {
        if (sessionPrefs != null && sessionPrefs.getSession() != null) {
            SessionInfo session = sessionPrefs.getSession();
            int days = 7;
            if (session != null) {
                // A negative recall time keeps the default of 7; otherwise whole days are counted,
                // so 259,200 seconds give 3.
                if (session.getRecallSeconds() >= 0) {
                    days = (session.getRecallSeconds() / (60 * 60 * 24));
                }
                if (days > 7) {
                    days = 7;
                }
            }
            // sessions in DE always get the full seven days
            if (days < 7 && session.getAliasedCountryCode().equals("DE")) {
                days = 7;
            }
            return days;
        }
        return 7;
    }

    public String getRecallHint(ProgramInfo program) {
        // Both values are in epoch seconds. A program that has not started yet gives a negative
        // difference and falls into the minutes branch.
        long now = Instant.now().getMillis() / 1000L;
        long start = program.getStartDateTime().getMillis() / 1000;
        long duration = now - start;
        int unit;
        String plural;
        // More than one hour is shown in whole hours, so 7,300 seconds give 2. Shorter spans use
        // minutes with a floor of one, so 30 seconds give 1, and exactly 3,600 seconds gives 60
        // minutes.
        if (duration > 3600L) {
            duration = duration / 3600;
            unit = R.plurals.recall_availability_window_hint_hour;
        } else {
            duration = Math.max(1, duration / 60);
            unit = R.plurals.recall_availability_window_hint_minute;
        }
        // The same count selects the plural form and is also printed before it.
        plural = resourceProvider.getQuantityString(unit, (int) duration, new Object[0]);
        return resourceProvider.getString(R.string.highlights_since) + " " + duration + " " + plural;
    }

    public static boolean isRecordingRecallable(RecordingInfo recording) {
        if (recording == null) {
            return false;
        }
        DateTime start = recording.getStartDateTime();
        DateTime end = recording.getEndDateTime();
        if (start == null || end == null) {
            return false;
        }
        // True only while the recording is running: it started at or before the current instant
        // and ends after it.
        return (start.isBeforeNow() || start.isEqualNow()) && end.isAfterNow();
    }

    public boolean isRecallable(ProgramBaseInfo programInfo) {
        if (programInfo == null) {
            return false;
        }
        DateTime start = programInfo.getStartDateTime();
        DateTime end = programInfo.getEndDateTime();
        // Unlike isRecordingRecallable, this method does not check start and end for null, so the
        // program must carry both.
        return (start.isBeforeNow() || start.isEqualNow()) && end.isAfterNow();
    }

    public boolean isProgramRecallable(ProgramInfo programInfo) {
        if (programInfo == null) {
            return false;
        }
        // Blackout programs are excluded before the time test runs.
        return !programInfo.isBlackout() && isRecallable(programInfo);
    }

    /**
     * Returns true if the given time is after "now"
     *
     * @param dateTime The time to check.
     */
    public boolean isAfterNow(DateTime dateTime) {
        return dateTime.isAfterNow();
    }

    /**
     * Returns true if the program start time is after "now"
     *
     * @param programInfo program to check.
     */
    public boolean isStartAfterNow(ProgramInfo programInfo) {
        if (programInfo == null) {
            return false;
        }
        return isAfterNow(programInfo.getStartDateTime());
    }

    /**
     * Returns true if the recording start time is after "now"
     *
     * @param recording program to check.
     */
    public boolean isRecordingStartAfterNow(RecordingInfo recording) {
        if (recording == null) {
            return false;
        }
        return isAfterNow(recording.getStartDateTime());
    }

    public boolean isRecallAvailable(ChannelData channelData, ProgramInfo programInfo) {
        if (programInfo == null || channelData == null || sessionPrefs == null) {
            return false;
        }
        // All conditions must hold and are evaluated left to right, so later session and window
        // lookups are skipped once an earlier check fails. isStartingSoon also admits programs
        // that have already started, and the window test uses the program start as its reference.
        return channelData.isConnectivityAvailable()
                && channelData.isRecording()
                && canRecallInSession()
                && !programInfo.isBlackout()
                && isStartingSoon(programInfo.getStartDateTime())
                && isRecallWindowOpen()
                && isInRecallWindow(programInfo, true);
    }

    public boolean canRecallInSession() {
        // Returns false when no session exists, so callers need no separate null check.
        return sessionPrefs.getSession() != null && sessionPrefs.getSession().isRecallEligible();
    }

    public boolean isRecallWindowOpen() {
        SessionInfo sessionInfo = sessionPrefs.getSession();
        // Recall counts as open only when the session carries a recall start time.
        // isWithinRecallWindow parses that value, and in isRecallAvailable, canRecord and
        // isRecordingRecordable it runs only after this check passes.
        return sessionInfo != null
                && !resourceProvider.isEmpty(sessionInfo.getRecallStartTime());
    }

    public boolean isInRecallWindow(ProgramInfo programInfo, boolean useProgramStart) {
        if (programInfo == null) {
            return false;
        }
        final DateTime start = programInfo.getStartDateTime();
        // A start at or before the epoch is treated as unknown and rejected.
        if (start.getMillis() <= 0) {
            return false;
        }
        return isWithinRecallWindow(start.toInstant(), programInfo.getEndDateTime().toInstant(), useProgramStart);
    }

    public boolean isRecordingInRecallWindow(RecordingInfo recording) {
        if (recording == null || recording.getStartDateTime() == null || recording.getEndDateTime() == null) {
            return false;
        }
        return isWithinRecallWindow(recording.getStartDateTime().toInstant(), recording.getEndDateTime().toInstant(), false);
    }

    private boolean isWithinRecallWindow(Instant start, Instant end, boolean useProgramStart) {
        SessionInfo sessionInfo = sessionPrefs.getSession();
        if (sessionInfo == null) {
            return false;
        }

        // The rolling window begins recallSeconds before now. With 86,400 seconds at noon on day
        // 2, it begins at noon on day 1.
        final Instant windowStart = new Instant().minus(Seconds.seconds(sessionInfo.getRecallSeconds()).toStandardDuration());
        // The session's recall start time sets a fixed lower bound that applies in addition to the
        // rolling window.
        final Instant forcedRecallStart = new Instant(DateUtils.parseDateTime(sessionInfo.getRecallStartTime()));
        final boolean afterWindowStart;
        final boolean beforeWindowEnd;
        // With useProgramStart, the program start must fall after both bounds; otherwise only the
        // end must. For a program from 11:00 to 13:00 on day 1 and the window above, the end-based
        // test passes while the start-based test fails.
        if (useProgramStart) {
            afterWindowStart = start.isAfter(windowStart);
            beforeWindowEnd = forcedRecallStart.isBefore(start);
        } else {
            afterWindowStart = windowStart.isBefore(end);
            beforeWindowEnd = forcedRecallStart.isBefore(end);
        }

        DateTime dateTime = new DateTime(start);
        // In both modes the program must already have started.
        boolean beforeNow = !isAfterNow(dateTime);
        return beforeNow && afterWindowStart && beforeWindowEnd;
    }

    public boolean isSelectiveRecallAvailable(ProgramInfo program) {
        if (program == null) {
            return false;
        }
        // Future programs are rejected before the session is consulted.
        if (program.getStartDateTime().isAfterNow()) {
            return false;
        }
        return canSelectiveRecall() && isSelectiveRecallWindowOpen(program);
    }

    public boolean isAnyRecallAvailable(ChannelData channelData, ProgramInfo program) {
        // Selective recall is tried first, so the channel checks run only when it fails.
        return isSelectiveRecallAvailable(program) || isRecallAvailable(channelData, program);
    }

    private boolean canSelectiveRecall() {
        SessionInfo sessionInfo = sessionPrefs.getSession();
        return sessionInfo != null && sessionInfo.isSelectiveRecallEligible();
    }

    public boolean isSelectiveRecallWindowOpen(ProgramInfo program) {
        // The selective-recall deadline must be non-null; it is compared with the current clock.
        return program.getSelectiveRecallUntilDateTime().isAfterNow();
    }

    /**
     * Returns true if the program can be recorded based on the given channel and program metadata.
     *
     * @param channelData The channel on which to record the program.
     * @param program     The program to record.
     * @return true if the program can be recorded
     */
    public boolean canRecord(ChannelData channelData, ProgramInfo program) {
        if (channelData == null || program == null) {
            return false;
        }
        final SessionInfo session = sessionPrefs.getSession();
        if (session == null) {
            return false;
        }
        // The country code must be non-null. For DE sessions the recall-window route is disabled,
        // so recording needs a program that is running now or starts later.
        String country = session.getAliasedCountryCode();
        // Because && binds tighter than ||, the last alternative is a single condition: a non-DE
        // session, an open window, and a program end that lies inside the window.
        boolean programRecordable = program.isRecordingEligible()
                && !program.isBlackout()
                && (isRecallable(program) ||
                isStartAfterNow(program) ||
                !country.equals("DE") && isRecallWindowOpen() && isInRecallWindow(program, false));
        // The channel and session checks come after the program test, and all four must hold.
        return channelData.isConnectivityAvailable()
                && channelData.isRecording()
                && canRecordInSession()
                && programRecordable;
    }

    public boolean isRecordingRecordable(RecordingInfo recording) {
        if (recording == null) {
            return false;
        }
        // Recordings skip the country and blackout tests used in canRecord, and the window test
        // uses the recording's end.
        boolean programRecordable = isRecordingRecallable(recording)
                || isRecordingStartAfterNow(recording)
                || (isRecallWindowOpen() && isRecordingInRecallWindow(recording));
        return canRecordInSession() && programRecordable;
    }

    public boolean canRecordInSession() {
        SessionInfo sessionInfo = sessionPrefs.getSession();
        return sessionInfo != null && sessionInfo.isRecordingEligible();
    }

    public boolean canLocalRecord(ProgramInfo program) {
        // Local recording has no recall-window route. The program must be running or still ahead,
        // must not be blacked out, and the session must allow local recording.
        return program != null
                && !program.isBlackout()
                && canLocalRecordInSession()
                && (isRecallable(program) || isStartAfterNow(program));
    }

    public boolean canLocalRecordInSession() {
        SessionInfo sessionInfo = sessionPrefs.getSession();
        return sessionInfo != null && sessionInfo.isLocalRecordingEligible();
    }

    /**
     * Returns true if the given time starts is in the next 60 minutes.
     *
     * @param dateTime The time to check.
     */
    public boolean isStartingSoon(DateTime dateTime) {
        // Any past time also passes, so programs already running or finished count as starting
        // soon. A start 30 minutes ahead gives a check time 30 minutes ago, which is before now.
        return dateTime.minusMinutes(60).isBeforeNow();
    }

    public String getTimelineLabel(ProgramInfo program) {
        SpannableStringBuilder label = new SpannableStringBuilder();
        if (program != null) {
            DateTime now = new DateTime();
            // Start seconds are converted to milliseconds in the default time zone, and only the
            // local dates are compared below.
            DateTime time = new DateTime(program.getStartInSeconds() * 1000);
            // Today and yesterday get a word followed by the "at" string. Any other day uses
            // TIME_FORMATTER, such as "5 March,", and then the time.
            if (now.toLocalDate().isEqual(time.toLocalDate())) {
                label.append(resourceProvider.getString(R.string.tv_guide_timeline_today) + " " + resourceProvider.getString(R.string.highlights_at));
            } else if (now.minusDays(1).toLocalDate().isEqual(time.toLocalDate())) {
                label.append(resourceProvider.getString(R.string.highlights_yesterday) + " " + resourceProvider.getString(R.string.highlights_at));
            } else {
                label.append(time.toString(TIME_FORMATTER));
            }
            // A space and the start time are appended in every case.
            label.append(" " + time.toString(DateUtils.getTimePattern()));
        }
        return label.toString();
    }

    public String formatTimeRange(DateTime start, DateTime end) {
        return formatTimeRange(start, end, false);
    }

    public String formatTimeRange(DateTime start, DateTime end, boolean omitToday) {
        SpannableStringBuilder timeRange = new SpannableStringBuilder();
        if (start != null && end != null) {
            DateTime now = new DateTime();
            // Produces output such as "Today, 20:15 - 21:00"; with omitToday the date part stays
            // empty.
            if (now.toLocalDate().isEqual(start.toLocalDate())) {
                if (!omitToday) {
                    timeRange.append(resourceProvider.getString(R.string.tv_guide_timeline_today));
                }
            } else if (now.getYear() == start.getYear()) {
                // Other days in the current year omit the year, while dates in other years use
                // dateFormatter, which includes it.
                timeRange.append(start.toString(shortTimeFormatter));
            } else {
                timeRange.append(start.toString(dateFormatter));
            }

            // The separator is added only when a date part was written, so with omitToday the
            // label starts directly with the start time.
            if (timeRange.length() > 0) {
                timeRange.append(", ");
            }
            timeRange.append(start.toString(DateUtils.getTimePattern()))
                    .append(" - ").append(end.toString(DateUtils.getTimePattern()));
        }
        return timeRange.toString();
    }

    public String getFormattedDuration(AvodVideo video) {
        // Zero gives an empty string; any other value, negative included, is formatted.
        if (video.getDurationInSec() == 0) {
            return "";
        }
        return formatDurationSeconds(video.getDurationInSec());
    }

    public String getPreviewTransitionName(ProgramInfo program) {
        // Without an image token there is no transition name, and callers get null.
        if (program == null || resourceProvider.isEmpty(program.getImageToken())) {
            return null;
        }
        // Token "abc" yields the preview string followed by "_abc", so each program image gets its
        // own name.
        return resourceProvider.getString(R.string.transition_name_preview) + "_" + program.getImageToken();
    }

    public String formatFullDate(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return dateTime.toString(fullDateFormatter);
    }

    public String formatDurationBetween(DateTime startTime, DateTime endTime) {
        if (startTime == null || endTime == null) {
            return null;
        }
        // The difference is truncated to whole seconds, so a 90-minute span gives "(1 h 30 min)"
        // with the abbreviations taken from resources.
        long secondsBetween = (endTime.getMillis() - startTime.getMillis()) / 1000;
        return "(" + formatDurationSeconds(secondsBetween) + ")";
    }

    /**
     * Formats a duration given in seconds as hours and minutes.
     */
    private String formatDurationSeconds(long durationMs) {
        PeriodFormatterBuilder formatter = new PeriodFormatterBuilder();
        boolean hasPrintedHourAlready = false;
        // The argument is treated as seconds: it is compared with 3,600 here and multiplied by
        // 1,000 below.
        if (durationMs >= 3600) { // at least one hour
            formatter.appendHours();
            formatter.appendLiteral(" " + resourceProvider.getString(R.string.avod_hours_abr));
            hasPrintedHourAlready = true;
        }

        // Minutes appear only when the duration is not a whole number of hours: 5,400 prints hours
        // and minutes, 3,600 only hours, 1,800 only minutes. Leftover seconds are never shown.
        if (durationMs % 3600 > 0) { // show minutes if there is a remainder
            if (hasPrintedHourAlready) {
                formatter.appendLiteral(" ");
            }
            formatter.appendMinutes();
            formatter.appendLiteral(" " + resourceProvider.getString(R.string.avod_min_abr));
        }
        // toPeriod splits the milliseconds into period fields, and the formatter prints only the
        // hours and minutes appended above.
        return new Duration(durationMs * 1000).toPeriod().toString(formatter.toFormatter());
    }

    public boolean isRecallOrRecordable(ProgramInfo selectedProgramInfo, ChannelData channel) {
        // The program must be running now, and then either normal recall or selective recall must
        // be available.
        return this.isRecallable(selectedProgramInfo) && (isRecallAvailable(channel, selectedProgramInfo)
                || isSelectiveRecallAvailable(selectedProgramInfo));
    }
}
