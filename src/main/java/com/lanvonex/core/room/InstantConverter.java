package com.lanvonex.core.room;

import android.arch.persistence.room.TypeConverter;

import org.joda.time.l;

/**
 * Room converter pair mapping l to a long column and back.
 */
public final class InstantConverter {

    @TypeConverter
    public final l toInstant(long millis) {
        return new l(millis);
    }

    @TypeConverter
    public final long toMillis(l instant) {
        long millis = instant.d();
        return millis;
    }
}
