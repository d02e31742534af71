/*
 * Two genders, each with the string used in JSON and a string resource id for its label. The Gson
 * adapters write that string and read it back through find, which returns null for any value it
 * does not know.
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

public enum Gender {

    FEMALE("female", R.string.register_gender_female),
    MALE("male", R.string.register_gender_male);

    public final String serialized;
    public final int resIdLabel;

    Gender(String serialized, int resId) {
        this.serialized = serialized;
        this.resIdLabel = resId;
    }

    /**
     * Matching is exact and case-sensitive, so "Female" or null returns null.
     */
    public static Gender find(String serialized) {
        for (Gender gender : values()) {
            if (gender.serialized.equals(serialized)) {
                return gender;
            }
        }

        return null;
    }


    public static class Serializer implements JsonSerializer<Gender> {
        @Override
        public JsonElement serialize(Gender gender, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(gender.serialized);
        }
    }

    public static class Deserializer implements JsonDeserializer<Gender> {
        @Override
        public Gender deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            // A JSON array or object makes getAsString throw, and an unknown string deserializes
            // to null.
            return Gender.find(json.getAsString());
        }
    }
}
