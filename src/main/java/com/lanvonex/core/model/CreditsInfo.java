/*
 * Wraps a map from string keys to string lists and adapts it to Gson. The Deserializer reads a
 * JSON object into such a map through GsonProvider's Gson and passes it to the constructor, which
 * copies the entries into its own HashMap. The Serializer turns getMap() back into a JSON object.
 * isEmpty looks past the keys and counts the info as empty unless some key holds a non-empty list.
 */
package com.lanvonex.core.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.lanvonex.core.service.GsonProvider;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CreditsInfo implements Serializable {

    private final Map<String, List<String>> credits = new HashMap<>();

    /**
     * Copies the keys into a new map but puts in the same list objects, so later edits to those
     * lists show up here; a null argument throws NullPointerException.
     */
    public CreditsInfo(final Map<String, List<String>> data) {
        for (String key : data.keySet()) {
            credits.put(key, data.get(key));
        }
    }

    /**
     * Returns the internal map itself, so changes made by callers alter this instance.
     */
    public Map<String, List<String>> getMap() {
        return credits;
    }

    /**
     * Returns false at the first non-null, non-empty list; for example {"a": [], "b": null} counts
     * as empty while {"a": ["x"]} does not.
     */
    public boolean isEmpty() {
        if (credits == null || credits.isEmpty()) {
            return true;
        }
        final Iterator<String> i = credits.keySet().iterator();
        while (i.hasNext()) {
            final String key = i.next();
            if (credits.get(key) != null && !credits.get(key).isEmpty())
                return false;
        }
        return true;
    }

    public static class Deserializer implements JsonDeserializer<CreditsInfo> {
        @Override
        public CreditsInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonObject throws IllegalStateException for arrays and primitives, and a JSON
            // null yields null rather than an empty CreditsInfo.
            if (json != null && !json.isJsonNull() && json.getAsJsonObject() != null && !json.getAsJsonObject().isJsonNull()) {
                final Map<String, List<String>> credits = GsonProvider.getGson()
                        .fromJson(json, new TypeToken<Map<String, List<String>>>() {
                        }.getType());
                return new CreditsInfo(credits);
            }
            return null;
        }
    }

    public static class Serializer implements JsonSerializer<CreditsInfo> {
        @Override
        public JsonElement serialize(CreditsInfo src, Type typeOfSrc, JsonSerializationContext context) {
            final Gson gson = GsonProvider.getGson();
            final Type creditsType = new TypeToken<Map<String, List<String>>>() {
            }.getType();
            // Writes the map to JSON text with the explicit map type, then parses that text back
            // into a JsonObject.
            return new JsonParser().parse(gson.toJson(src.getMap(), creditsType)).getAsJsonObject();
        }
    }

}
