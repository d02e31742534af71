/*
 * Exercises GsonEnumFactory as a Gson type adapter factory. By default reading matches
 * @SerializedName names regardless of case, an unknown name falls back to the @DefaultValue
 * constant, and writing emits the serialized name. An enum marked case-sensitive that has no
 * default reads a mismatched name as null. The locale test swaps the default locale to Turkish
 * only around building and using its Gson, and restores it in finally so later tests keep the
 * original locale.
 */
package com.lanvonex.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import org.junit.Test;

import java.util.Locale;

public class GsonEnumFactoryTest {

    enum Quality {
        @GsonEnumFactory.DefaultValue SD,
        @SerializedName("hd_plus") HD
    }

    @GsonEnumFactory.CaseInsensitive(caseInsensitive = false)
    enum Strict { ON, OFF }

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonEnumFactory()).create();

    @Test
    public void readsSerializedNamesIgnoringCaseAndFallsBackToTheDefault() {
        assertEquals(Quality.HD, gson.fromJson("\"HD_Plus\"", Quality.class));
        assertEquals(Quality.SD, gson.fromJson("\"uhd\"", Quality.class));
        assertEquals("\"hd_plus\"", gson.toJson(Quality.HD));
    }

    enum Mode { LIVE }

    @Test
    public void readsNamesAlikeInATurkishLocale() {
        Locale locale = Locale.getDefault();
        // Turkish case rules map the letter i differently, so case-insensitive matching that
        // relied on the default locale could fail to pair live with LIVE.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Gson turkish = new GsonBuilder().registerTypeAdapterFactory(new GsonEnumFactory()).create();
            assertEquals(Mode.LIVE, turkish.fromJson("\"live\"", Mode.class));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void caseSensitiveEnumWithoutDefaultReadsUnknownAsNull() {
        assertEquals(Strict.ON, gson.fromJson("\"ON\"", Strict.class));
        assertNull(gson.fromJson("\"on\"", Strict.class));
    }
}
