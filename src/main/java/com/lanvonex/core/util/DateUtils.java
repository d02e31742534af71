/*
 * Static date helpers: rounding to whole hours in the default time zone, epoch-second conversion
 * with a fixed +3h server shift, UTC ISO-8601 formatting and parsing at second precision, US-style
 * date parsing and a locale-dependent clock pattern. formatPaddedStart chains parseDateTime and
 * formatDateTime to move a recording start by a padding difference.
 */
package com.lanvonex.core.util;

import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.StreamInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class DateUtils {

  private static final String TAG = "ap";

  private static final DateTimeFormatter isoFormatter;

  static {
    // Pads day and month to two digits and the year to exactly four, separated by dots, in the
    // default locale.
    isoFormatter =
        new DateTimeFormatterBuilder()
            .appendDayOfMonth(2)
            .appendLiteral('.')
            .appendMonthOfYear(2)
            .appendLiteral('.')
            .appendYear(4, 4)
            .toFormatter()
            .withLocale(Locale.getDefault());
  }

  /**
   * 10:37:12.345 becomes 10:00:00.000.
   */
  public static long floorToHour(long timeInMillis) {
    // Works in the default time zone, so hour boundaries follow local time.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  /**
   * Already on the hour (minute, second and milliseconds all 0) stays unchanged; anything later
   * moves to the next hour.
   */
  public static long ceilToHour(long timeInMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    // The time moves only when something below the hour is set. For example, 10:00:00.001 becomes
    // 11:00:00.000.
    if (calendar.get(Calendar.MINUTE) != 0 || calendar.get(Calendar.SECOND) != 0 || calendar.get(Calendar.MILLISECOND) != 0) {
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      // Adding through HOUR_OF_DAY rolls into the next day, so 23:30 becomes 00:00 of the
      // following day.
      calendar.add(Calendar.HOUR_OF_DAY, 1);
    }
    return calendar.getTimeInMillis();
  }

  /** Current time in seconds */
  public static long nowEpochSeconds() {
    return DateUtils.currentEpochSeconds();
  }

  /** Shifts the given time by +3h */
  public static org.joda.time.Instant shiftToServerTime(org.joda.time.Instant local) {
    // 3 × 3,600,000 ms = 10,800,000 ms, added as a fixed offset whatever the device's zone or
    // daylight saving.
    return local.plus(new org.joda.time.Duration(3 * 3_600_000));
  }

  /** Shifts the given time by +3h. Time in seconds */
  @Deprecated
  public static long toServerEpochSeconds(long local) {
    // Seconds are scaled to milliseconds for the shift, then divided back. For example, 1,000 s →
    // 1,000,000 ms → 11,800,000 ms → 11,800 s.
    final long serverTimeInMs = shiftToServerTime(new org.joda.time.Instant(local * 1000)).getMillis();
    final long serverTimeInSeconds = serverTimeInMs / 1000;
    return serverTimeInSeconds;
  }

  public static long currentEpochSeconds() {
    // Integer division drops the sub-second part.
    return Calendar.getInstance().getTimeInMillis() / 1000;
  }

  public static SimpleDateFormat createIsoFormat() {
    // The trailing Z is a quoted literal and the zone is forced to UTC. Output therefore always
    // ends in Z, and parsing reads input as UTC. Each call builds a new formatter.
    SimpleDateFormat format =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }

  public static SimpleDateFormat createLocalFormat() {
    SimpleDateFormat format =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    return format;
  }

  public static String formatPaddedStart(
      StreamInfo streamInfo, RecordingInfo recordingInfo, long paddingPre) {

    // Moves the parsed start by the requested pre-padding minus the stream's own pre-padding, both
    // in milliseconds. For example, requested 300,000 and stream 120,000 shift the start 180,000
    // ms later.
    long offset =
        DateUtils.parseDateTime(recordingInfo.getStart())
            + (paddingPre - streamInfo.getPaddingInfo().getPre().getMillis());

    return DateUtils.formatDateTime(offset);
  }

  /** Parses iso date without milliseconds and milliseconds are lost. */
  @Deprecated
  public static long parseDateTime(String date) {
    // Null or unparsable input yields 0, the epoch itself.
    SimpleDateFormat sdf = DateUtils.createIsoFormat();
    Calendar cal = Calendar.getInstance();
    if (date != null && sdf != null) {
      try {
        cal.setTime(sdf.parse(date));
        return cal.getTimeInMillis();
      } catch (ParseException exception) {
        AppLog.logDebug(TAG, "Parse DateTime response from server exception: " + exception.toString());
      }
    }
    return 0;
  }

  public static String formatDateTime(long timestamp) {
    SimpleDateFormat sdf = DateUtils.createIsoFormat();
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timestamp);
    // Output is in UTC whatever the device zone, and milliseconds are dropped.
    return sdf.format(cal.getTime());
  }

  private static boolean isUsDate(String dateString) {
    if (dateString == null) {
      return false;
    }

    // Checks only the shape (two digits, slash, two digits, slash, four digits), so a string like
    // 99/99/9999 passes this check and is left to the parser.
    return dateString.matches("\\d{2}/\\d{2}/\\d{4}");
  }

  /**
   * Parses a string containing a US date.
   * Date shall be in "MM/dd/yyyy" format.
   *
   * @param usDate String containing a date.
   * @return The parsed date or null.
   */
  public static Date parseUsDate(String usDate) {
    if (isUsDate(usDate)) {
      // Month comes before day, and parsing uses the default time zone.
      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
      try {
        return sdf.parse(usDate);
      } catch (ParseException exception) {
        // noop
      }
    }

    return null;
  }

  public static String getTimePattern() {
    String pattern;

    String language = Locale.getDefault().getLanguage();
    // English uses a 12-hour clock with an AM/PM marker, and every other language uses 24 hours.
    if (language.equals("en")) {
      pattern = "h:mm a";
    } else {
      pattern = "HH:mm";
    }

    return pattern;
  }

  public static boolean equalsNullable(Object obj1, Object obj2) {
    // Two nulls count as equal, and a null first argument never equals a non-null second.
    // Otherwise the first object's equals decides.
    return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
  }
}
