/*
 * Lists the two stream quality choices, each tied to its JSON string and to a string resource for
 * its label. The nested Gson adapter classes convert between a constant and its string.
 */
package com.lanvonex.core.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quickline.player.R;

import java.lang.reflect.Type;

public enum Bitrate {
    LOW("low", R.string.menu_item_low),
    HIGH("high", R.string.menu_item_high);

    /**
     * Public, unlike the lookup in AdStyle, so other code can resolve a stored string directly;
     * the match is case-sensitive, so "high" gives HIGH but "HIGH" or an unknown string gives
     * null.
     */
    public static Bitrate find(String serialized) {
        for (Bitrate bitrate : Bitrate.values()) {
            if (bitrate.serialized.equals(serialized)) {
                return bitrate;
            }
        }
        return null;
    }

    public static class Deserializer implements JsonDeserializer<Bitrate> {
        @Override
        public Bitrate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return find(json.getAsString());
        }
    }

    public static class Serializer implements JsonSerializer<Bitrate> {
        @Override
        public JsonElement serialize(Bitrate src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.serialized);
        }
    }

    public final String serialized;
    /**
     * Android string resource id of the label for this choice.
     */
    public final int resIdLabel;

    Bitrate(String serialized, int resIdLabel) {
        this.serialized = serialized;
        this.resIdLabel = resIdLabel;
    }
}
