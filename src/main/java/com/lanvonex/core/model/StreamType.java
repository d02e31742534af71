/*
 * Maps each stream format to its wire string and converts in both directions. find and the Gson
 * Deserializer turn a string into a constant, and the Serializer writes the constant's string
 * back. The Parcelable methods write that same string and read it back through find. A string that
 * matches no constant becomes UNKNOWN instead of failing.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Stream formats, keyed by the wire strings sent in the stream_type fields and read from the
 * stream_types lists. StreamInfo parcels the ordinal, so the order of the constants is part of the
 * parcel format.
 */
public enum StreamType implements Parcelable {
    UNKNOWN("unknown"),
    SMOOTH("smooth"),
    SMOOTH_PLAYREADY("smooth_playready"),
    HLS("hls"),
    DASH("dash"),
    DASH_WIDEVINE("dash_widevine"),
    DASH_PLAYREADY("dash_playready");

    /**
     * Exact, case-sensitive match. Unknown or null input returns UNKNOWN.
     */
    public static StreamType find(String serialized) {
        for (StreamType streamType : StreamType.values()) {
            // equals is called on the constant's string, not on the input, so a null argument
            // falls through to UNKNOWN instead of throwing.
            if (streamType.serialized.equals(serialized)) {
                return streamType;
            }
        }
        return UNKNOWN;
    }

    public static class Deserializer implements JsonDeserializer<StreamType> {
        @Override
        public StreamType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A value that matches no constant becomes UNKNOWN, so an unrecognised format does not
            // make parsing fail.
            return find(json.getAsString());
        }
    }

    public static class Serializer implements JsonSerializer<StreamType> {
        @Override
        public JsonElement serialize(StreamType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.serialized);
        }
    }

    public final String serialized;

    StreamType(String serialized) {
        this.serialized = serialized;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelled as the wire string, which CREATOR maps back with find, so a string that no
        // constant matches reads back as UNKNOWN.
        dest.writeString(this.serialized);
    }

    public static final Parcelable.Creator<StreamType> CREATOR = new Parcelable.Creator<StreamType>() {
        @Override
        public StreamType createFromParcel(Parcel source) {
            return find(source.readString());
        }

        @Override
        public StreamType[] newArray(int size) {
            return new StreamType[size];
        }
    };
}
