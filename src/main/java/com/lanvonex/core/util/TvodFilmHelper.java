/*
 * Derives display data for rentable films from model objects. It matches a film to its rental by
 * id, builds an image URL and a transition name from the image token, and composes a summary line
 * of languages, year, runtime and age limit. It also groups credit names by role, builds a
 * remaining-rental-time hint, finds the cheapest price and computes watch progress. Text lookups
 * and emptiness checks go through the shared ResourceProvider, and each method returns null, an
 * empty map or 0 when its film or rental argument is null.
 */
package com.lanvonex.core.util;

import com.quickline.player.R;
import com.lanvonex.core.model.TvodCredit;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.TvodVideo;
import com.lanvonex.core.provider.ResourceProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class TvodFilmHelper {

  private final ResourceProvider settings;

  TvodFilmHelper(ResourceProvider settings) {
    this.settings = settings;
  }

  public TvodFilmRental findRental(TvodFilm film, List<TvodFilmRental> rentals) {
    if (film == null) {
      return null;
    }

    if (rentals == null || rentals.isEmpty()) {
      return null;
    }

    for (TvodFilmRental rental : rentals) {
      // Ids are compared with ==, entries with a null rental or film are skipped, and the first
      // match wins when ids repeat.
      if (rental != null && rental.film != null && rental.film.id == film.id) {
        return rental;
      }
    }

    return null;
  }

  public String buildImageUrl(String base, TvodFilm film) {
    if (film == null || settings.isEmpty(base) || settings.isEmpty(film.imageToken)) {
      return null;
    }

    // With base "B" and token "t1", the result is "B/t1/original.jpg"; a base that already ends in
    // "/" gives a double slash.
    return (base + "/" + film.imageToken + "/original.jpg");
  }

  public String buildInfoLine(TvodFilm film) {
    if (film == null) {
      return null;
    }

    StringBuilder infoText = new StringBuilder();

    // Languages are joined with ", " and upper-cased with Locale.US so the result does not depend
    // on the device locale, for example de and en → "DE, EN".
    String avodLanguages =
        film.audioLanguages != null && !film.audioLanguages.isEmpty()
            ? StringUtils.join(film.audioLanguages, ", ")
            : null;
    int avodProductionYear = film.year;
    // runtime is cast to int and read as seconds, since it is divided by 60 below to get minutes.
    int avodFilmDuration = (int) film.runtime;
    int avodAgeLimit = film.ageLimit;

    if (!settings.isEmpty(avodLanguages)) {
      infoText.append(avodLanguages.toUpperCase(Locale.US));
    }

    // A year of 0 or less is omitted, while duration and age limit are omitted only when negative,
    // so a zero duration or zero age limit is still printed.
    if (avodProductionYear > 0) {
      // Each part after the first is preceded by one space, and checking the builder first keeps
      // the line free of a leading space.
      if (!settings.isEmpty(infoText)) {
        infoText.append(" ");
      }
      infoText.append(avodProductionYear);
    }

    if (avodFilmDuration >= 0) {
      if (!settings.isEmpty(infoText)) {
        infoText.append(" ");
      }
      // Integer division truncates, so 5,430 seconds shows as 90.
      infoText.append(avodFilmDuration / 60);
      infoText.append(" ");
      infoText.append(settings.getString(R.string.avod_min_abr));
    }

    if (avodAgeLimit >= 0) {
      if (!settings.isEmpty(infoText)) {
        infoText.append(" ");
      }
      infoText.append(settings.getString(R.string.tvod_fsk));
      infoText.append(" ");
      infoText.append(avodAgeLimit);
    }

    return infoText.toString();
  }

  public Map<String, List<String>> getCreditNames(TvodFilm film) {

    Map<String, List<String>> result = new HashMap<>();

    if (film == null || film.credits == null) {
      return result;
    }

    // Roles whose credit list is empty are left out, and names keep the order of their credits.
    Set<String> roles = film.credits.keySet();

    for (String role : roles) {
      List<String> names = new ArrayList<>();
      List<TvodCredit> credits = film.credits.get(role);

      for (TvodCredit credit : credits) {
        names.add(credit.name);
      }

      if (!names.isEmpty()) {
        result.put(role, names);
      }
    }

    return result;
  }

  public String buildTransitionName(TvodFilm film) {
    if (film == null || settings.isEmpty(film.imageToken)) {
      return null;
    }
    // Prefix string, underscore and image token, so views showing the same film get the same name.
    return (settings.getString(R.string.transition_name_preview) + "_" + film.imageToken);
  }

  public String buildRemainingTimeHint(TvodFilmRental rental) {

    if (rental == null || settings.isEmpty(rental.endsAt)) {
      return null;
    }

    // Both now and the end time are in epoch seconds, and the difference is converted to
    // fractional minutes.
    long now = Calendar.getInstance().getTimeInMillis() / 1000;
    float endsInMinutes = (parseToEpochSeconds(rental.endsAt) - now) / 60.0f;

    // An end time already past gives null, and so does a failed parse, because the -1 it returns
    // makes the difference negative.
    if (endsInMinutes < 0) {
      return null;
    }

    // From 120 minutes upward the hint uses rounded hours, for example 150 minutes → 2.5 → 3
    // hours. Below that it uses truncated minutes, for example 119.8 → 119.
    if (endsInMinutes >= 60f * 2.0f) {
      int endsInHours = Math.round(endsInMinutes / 60.0f);
      return settings.formatString(
          R.string.tvod_rented_movie_remaining_time_hint,
          new Object[] {
            endsInHours
                + " "
                + settings.getQuantityString(
                    R.plurals.recall_availability_window_hint_hour, endsInHours, new Object[0])
          });
    } else {
      int endsInMinutesInt = (int) endsInMinutes;
      return settings.formatString(
          R.string.tvod_rented_movie_remaining_time_hint,
          new Object[] {
            endsInMinutesInt
                + " "
                + settings.getQuantityString(
                    R.plurals.recall_availability_window_hint_minute,
                    endsInMinutesInt,
                    new Object[0])
          });
    }
  }

  /**
   * Parses with the local pattern, which expects a numeric zone offset. A string the pattern
   * cannot parse returns -1.
   */
  private static long parseToEpochSeconds(String time) {
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat stringToEpoch = DateUtils.createLocalFormat();

    try {
      cal.setTime(stringToEpoch.parse(time));
      return cal.getTimeInMillis() / 1000;
    } catch (ParseException e) {
      return -1;
    }
  }

  public String getCheapestPrice(TvodFilm film) {

    if (film == null || film.videos == null || film.videos.isEmpty()) {
      return null;
    }

    // A linear scan keeps the first video with the strictly lowest price, so on a tie the earlier
    // video stays.
    TvodVideo cheapestVideo = film.videos.get(0);

    int videosCount = film.videos.size();
    for (int i = 1; i < videosCount; ++i) {
      if (film.videos.get(i).price < cheapestVideo.price) {
        cheapestVideo = film.videos.get(i);
      }
    }

    // The currency is put before the number, which is formatted to two decimals in the default
    // locale. For example, "CHF" and 4.5 give "CHF 4.50", or "CHF 4,50" where the comma is the
    // decimal mark.
    return String.format(
        Locale.getDefault(), cheapestVideo.currency + " %.2f", cheapestVideo.price);
  }

  public int getWatchProgressPercent(TvodFilmRental rental) {
    if (rental != null && rental.film != null && rental.film.runtime > 0) {
      // Multiplying by 100L before dividing uses long arithmetic and keeps precision: 1,800 of
      // 5,400 seconds → 33. The runtime > 0 check prevents division by zero, and the result is not
      // clamped to 100.
      return (int) ((rental.positionInSec * 100L) / rental.film.runtime);
    }
    return 0;
  }
}
