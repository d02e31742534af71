package com.lanvonex.core.util;

import android.content.Context;

import java.text.DateFormat;

import org.apache.commons.lang3.StringUtils;

public class DateFormatter {

  private final DateFormat dateFormat;

  /**
   * The date format is captured once from the device settings at construction.
   */
  public DateFormatter(Context context) {
    dateFormat = android.text.format.DateFormat.getDateFormat(context);
  }

  public String format(org.joda.time.b_2 dateTime) {
    if (dateTime == null) {
      return "";
    }

    return dateFormat.format(dateTime.l());
  }

  /**
   * Any exception thrown while constructing the value yields null instead of propagating.
   */
  public static org.joda.time.b_2 parseDateTime(String dateTime) {
    if (StringUtils.a(dateTime)) {
      return null;
    }

    try {
      return new org.joda.time.b_2(dateTime);
    } catch (Exception e) {
      // noop
    }

    return null;
  }
}
