/*
 * Lists the ad styles the app knows and ties each one to the exact string used for it in JSON. The
 * nested Gson adapter classes convert between the constant and that string in both directions.
 */
package com.lanvonex.core.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public enum AdStyle {
    MOBILE_BANNER("mobile-banner"),
    INTERSTITIAL("prestitial"),
    BRANDING_DAY("branding_day"),
    TV_SIDE_AD("tvsa");

    /**
     * Linear, case-sensitive search over values(): "tvsa" yields TV_SIDE_AD, while an unknown or
     * null string yields null.
     */
    private static AdStyle find(String serialized) {
        for (AdStyle bitrate : AdStyle.values()) {
            if (bitrate.serialized.equals(serialized)) {
                return bitrate;
            }
        }
        return null;
    }

    public static class Deserializer implements JsonDeserializer<AdStyle> {
        @Override
        public AdStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An unrecognised JSON string becomes a null AdStyle rather than an exception.
            return find(json.getAsString());
        }
    }

    public static class Serializer implements JsonSerializer<AdStyle> {
        @Override
        public JsonElement serialize(AdStyle src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.serialized);
        }
    }

    /**
     * Exact JSON text for the constant, matched by find and written by Serializer.
     */
    public final String serialized;

    AdStyle(String serialized) {
        this.serialized = serialized;
    }
}
