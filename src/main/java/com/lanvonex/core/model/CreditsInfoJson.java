/*
 * Carries the raw text of a JSON object unchanged between Gson and Android parcels. The
 * Deserializer stores an object's compact text and the Serializer parses that text back into a
 * JsonObject. The Parcelable methods move it as one string, so no field of the object is
 * interpreted here.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

public class CreditsInfoJson implements Parcelable {

    public final String json;

    public CreditsInfoJson(final String json) {
        this.json = json;
    }

    /**
     * Reads the single string written by writeToParcel; both sides must stay at exactly one
     * string.
     */
    protected CreditsInfoJson(Parcel in) {
        json = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreditsInfoJson> CREATOR = new Creator<CreditsInfoJson>() {
        @Override
        public CreditsInfoJson createFromParcel(Parcel in) {
            return new CreditsInfoJson(in);
        }

        @Override
        public CreditsInfoJson[] newArray(int size) {
            return new CreditsInfoJson[size];
        }
    };

    public static class Deserializer implements JsonDeserializer<CreditsInfoJson> {
        @Override
        public CreditsInfoJson deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A non-object element makes getAsJsonObject throw IllegalStateException, and an empty
            // object is stored as "{}".
            if (json != null && !json.isJsonNull() && json.getAsJsonObject() != null && !json.getAsJsonObject().isJsonNull()) {
                if (!TextUtils.isEmpty(json.getAsJsonObject().toString())) {
                    return new CreditsInfoJson(json.getAsJsonObject().toString());
                }
            }
            return null;
        }
    }

    public static class Serializer implements JsonSerializer<CreditsInfoJson> {
        @Override
        public JsonElement serialize(CreditsInfoJson src, Type typeOfSrc, JsonSerializationContext context) {
            final JsonParser jsonParser = new JsonParser();
            // Null or empty text serializes to null, and text that is not a JSON object makes
            // getAsJsonObject throw.
            if (!StringUtils.isEmpty(src.json)) {
                return jsonParser.parse(src.json).getAsJsonObject();
            }
            return null;
        }
    }

}
