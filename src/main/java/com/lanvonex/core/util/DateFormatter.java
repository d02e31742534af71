/*
 * Formats Joda DateTime values with the device's locale-specific date format. It also parses
 * strings into DateTime, returning an empty string or null instead of throwing.
 */
package com.lanvonex.core.util;

import android.content.Context;

import java.text.DateFormat;

import org.apache.commons.lang3.StringUtils;

public class DateFormatter {

  private final DateFormat dateFormat;

  public DateFormatter(Context context) {
    // The format is captured once here, so this instance keeps the locale format that was current
    // at construction.
    dateFormat = android.text.format.DateFormat.getDateFormat(context);
  }

  public String format(org.joda.time.DateTime dateTime) {
    if (dateTime == null) {
      return "";
    }

    return dateFormat.format(dateTime.toDate());
  }

  public static org.joda.time.DateTime parseDateTime(String dateTime) {
    if (StringUtils.isEmpty(dateTime)) {
      return null;
    }

    try {
      // Any parse failure is swallowed and yields null, the same result as empty input.
      return new org.joda.time.DateTime(dateTime);
    } catch (Exception e) {
      // noop
    }

    return null;
  }
}
