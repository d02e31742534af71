package com.lanvonex.core.room;

import android.arch.persistence.room.TypeConverter;

import org.joda.time.Instant;

/**
 * Room converter pair mapping Instant to a long column and back.
 */
public final class InstantConverter {

    @TypeConverter
    public final Instant toInstant(long millis) {
        return new Instant(millis);
    }

    @TypeConverter
    public final long toMillis(Instant instant) {
        long millis = instant.getMillis();
        return millis;
    }
}
