/*
 * Pairs a content payload with a TYPE tag that says which concrete class the payload is, and moves
 * the pair through Android Parcels and through Gson JSON. Every consumer reads the tag and then
 * casts the payload, so the two must agree. getChannel and getProgramBaseInfo cast by tag, and the
 * Parcel constructor picks a class loader by tag. The nested Serializer and Deserializer write and
 * read a two-element JSON array: the first object holds the lowercase type name and the second
 * holds the payload under content. The Deserializer returns null, not a partial object, when the
 * input does not fit this shape.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lanvonex.core.service.GsonEnumFactory;
import com.lanvonex.core.util.AppLog;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.Duration;

public class StreamContent implements Parcelable {

    /**
     * writeToParcel writes the ordinals of these constants and the Parcel constructor reads them
     * back by index, so reordering or inserting constants changes what an existing parcel decodes
     * to.
     */
    @GsonEnumFactory.GsonEnum
    public enum TYPE {
        LIVE,
        RECORDING,
        RECALL,
        AVOD,
        TVOD,
        TRAILER,
        TIMESHIFT,
        @GsonEnumFactory.DefaultValue UNKNOWN
    }

    private TYPE streamContentType;
    /**
     * Its runtime class must match streamContentType, for example Channel for LIVE and
     * ShiftedChannel for TIMESHIFT, or the casts in the getters throw ClassCastException.
     */
    private Parcelable streamContent;

    public StreamContent(TYPE type, Parcelable streamContent) {
        this.streamContentType = type;
        this.streamContent = streamContent;
    }

    public TYPE getStreamContentType() {
        return streamContentType;
    }

    public boolean isLive() {
        return TYPE.LIVE.equals(getStreamContentType());
    }

    public boolean isTrailer() {
        return TYPE.TRAILER.equals(getStreamContentType());
    }

    public boolean isRecall() {
        return TYPE.RECALL.equals(getStreamContentType());
    }

    public boolean isRecording() {
        return TYPE.RECORDING.equals(getStreamContentType());
    }

    public boolean isTimeshift() {
        return TYPE.TIMESHIFT.equals(getStreamContentType());
    }

    public boolean isAvod() {
        return TYPE.AVOD.equals(getStreamContentType());
    }

    public boolean isTvod() {
        return TYPE.TVOD.equals(getStreamContentType());
    }

    /**
     * LIVE returns the payload itself and TIMESHIFT unwraps the Channel inside the ShiftedChannel.
     * Every other type, including a null type, gives null.
     */
    public Channel getChannel() {
        if (isLive()) {
            return (Channel) getStreamContentObject();
        } else if (isTimeshift()) {
            return ((ShiftedChannel) getStreamContentObject()).getChannel();
        }

        return null;
    }

    public Parcelable getStreamContentObject() {
        return streamContent;
    }

    /**
     * Builds the program summary for the current payload. For LIVE and TIMESHIFT the payload is
     * not used: the current program comes from powerGuide for the given channelId, and a null
     * powerGuide gives null. TRAILER and UNKNOWN fall to default and return null.
     */
    public ProgramBaseInfo getProgramBaseInfo(final PowerGuide powerGuide, String channelId, String imageBaseUrl) {
        switch (getStreamContentType()) {
            case RECORDING:
                return ((RecordingInfo) getStreamContentObject());
            case TIMESHIFT:
            case LIVE:
                if (powerGuide == null) {
                    return null;
                }
                return powerGuide.getNow(channelId);
            case RECALL:
                return ((ProgramInfo) getStreamContentObject());
            case AVOD:
                AvodVideo avodVideo = (AvodVideo) getStreamContentObject();
                // The Duration is built from seconds times 1000L, a long product, so long
                // durations do not wrap as an int product could; for example, 125 seconds gives
                // 125000 ms.
                return new AvodVideoInfo(avodVideo.getTitle(), avodVideo.getSubtitle(), avodVideo.getBrandLogo(imageBaseUrl, "240x135", true), avodVideo.getImageToken(), new Duration(avodVideo.getDurationInSec() * 1000L));
            case TVOD:
                TvodFilmRental filmRental = (TvodFilmRental) getStreamContentObject();
                // A rental without a film yields an info object with a null title, not null
                // itself.
                return new TvodFilmRentalInfo(filmRental.film != null ? filmRental.film.title : null);
            default:
                return null;
        }
    }

    /**
     * Equal only when the tags are the same constant and the payloads are equal by their own
     * equals, or both payloads are null.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final StreamContent that = (StreamContent) o;

        if (streamContentType != that.streamContentType) {
            return false;
        }
        return streamContent != null ? streamContent.equals(that.streamContent) : that.streamContent == null;

    }

    /**
     * Combines the same two fields as equals, so equal objects hash alike; a null field counts as
     * 0.
     */
    @Override
    public int hashCode() {
        int result = streamContentType != null ? streamContentType.hashCode() : 0;
        result = 31 * result + (streamContent != null ? streamContent.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null type, since ordinals start at 0; the constructor maps -1 back to
        // null.
        dest.writeInt(this.streamContentType == null ? -1 : this.streamContentType.ordinal());
        // Writes the payload's class name before its data, which lets readParcelable rebuild the
        // right class as long as the given loader can see it.
        dest.writeParcelable(this.streamContent, flags);
    }

    protected StreamContent(Parcel in) {
        int tmpStreamContentType = in.readInt();
        // Any value other than -1 is used as an index into values(), so it must come from the same
        // enum declaration that wrote it.
        this.streamContentType = tmpStreamContentType == -1 ? null : StreamContent.TYPE.values()[tmpStreamContentType];
        // Each payload is read with its own class's loader. A null or UNKNOWN type reads its
        // payload with this class's loader.
        switch (streamContentType == null ? TYPE.UNKNOWN : streamContentType) {
            case RECORDING:
                this.streamContent = in.readParcelable(RecordingInfo.class.getClassLoader());
                break;

            case TIMESHIFT:
                this.streamContent = in.readParcelable(ShiftedChannel.class.getClassLoader());
                break;

            case LIVE:
                this.streamContent = in.readParcelable(Channel.class.getClassLoader());
                break;

            case RECALL:
                this.streamContent = in.readParcelable(ProgramInfo.class.getClassLoader());
                break;
            case AVOD:
                this.streamContent = in.readParcelable(AvodVideo.class.getClassLoader());
                break;
            case TVOD:
                this.streamContent = in.readParcelable(TvodFilmRental.class.getClassLoader());
                break;
            case TRAILER:
                this.streamContent = in.readParcelable(TvodTrailer.class.getClassLoader());
                break;
            default:
                this.streamContent = in.readParcelable(StreamContent.class.getClassLoader());
                break;
        }
    }

    /**
     * Static entry point Android uses to rebuild instances; it hands the work to the Parcel
     * constructor.
     */
    public static final Creator<StreamContent> CREATOR = new Creator<StreamContent>() {
        @Override
        public StreamContent createFromParcel(Parcel source) {
            return new StreamContent(source);
        }

        @Override
        public StreamContent[] newArray(int size) {
            return new StreamContent[size];
        }
    };

    /**
     * Relies on the payload's own toString for the content part.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("StreamContent{");
        result.append("streamContentType=").append(streamContentType);
        result.append(", streamContent=").append(streamContent);
        result.append("}");
        return result.toString();
    }

    /**
     * Shared by Serializer and Deserializer. The JSON form is [{"type":"live"},{"content":{...}}],
     * so renaming a key breaks the reading of data written earlier.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_CONTENT = "content";

    /**
     * this deserialize is performing unsafe casts.. if the content tag in json does
     * not match the content normal explosions occur
     * better don't just change the content field in a json ;)
     */
    public static class Deserializer implements JsonDeserializer<StreamContent> {
        private static final String TAG = "StreamContent$Deserializer";

        /**
         * Walks the array form step by step and returns null at every check that fails: not an
         * array, fewer than two elements, either of the first two not an object, a missing or
         * empty type, or a missing or JSON-null content. Elements after the second are ignored.
         */
        @Override
        public StreamContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // if json is empty array no object is returned
            if (json != null && !json.isJsonNull() && json.isJsonArray()) {
                JsonArray jsonArray = (JsonArray) json;

                if (jsonArray != null && jsonArray.size() > 1 && jsonArray.get(0).isJsonObject() && jsonArray.get(1).isJsonObject()) {
                    JsonObject jsonElementType = (JsonObject) jsonArray.get(0);

                    if (jsonElementType != null && !jsonElementType.isJsonNull() && jsonElementType.get(KEY_TYPE) != null) {
                        String type = jsonElementType.get(KEY_TYPE).getAsString();

                        if (type != null && !type.isEmpty()) {

                            JsonObject jsonElementContent = (JsonObject) jsonArray.get(1);

                            if (jsonElementContent != null && !jsonElementContent.isJsonNull() && jsonElementContent.get(KEY_CONTENT) != null) {
                                JsonElement content = jsonElementContent.get(KEY_CONTENT);

                                if (content != null && !content.isJsonNull()) {
                                    // Any exception from nested deserialization, such as content
                                    // that does not fit the chosen class, is logged at debug level
                                    // and turns into a null result.
                                    try {
                                        // The type string is compared with each constant's
                                        // lowercase name, so live maps to LIVE. An unmatched
                                        // string, such as unknown or LIVE in capitals, falls
                                        // through every branch and ends at the final null.
                                        if (type.equals(TYPE.LIVE.toString().toLowerCase(Locale.getDefault()))) {
                                            return new StreamContent(TYPE.LIVE, context.<Channel>deserialize(content, Channel.class));
                                        } else if (type.equals(TYPE.RECORDING.toString().toLowerCase(Locale.getDefault()))) {
                                            return new StreamContent(TYPE.RECORDING, context.<RecordingInfo>deserialize(content, RecordingInfo.class));
                                        } else if (type.equals(TYPE.RECALL.toString().toLowerCase(Locale.getDefault()))) {
                                            return new StreamContent(TYPE.RECALL, context.<ProgramInfo>deserialize(content, ProgramInfo.class));
                                        } else if (type.equals(TYPE.AVOD.toString().toLowerCase(Locale.getDefault()))) {
                                            return new StreamContent(TYPE.AVOD, context.<AvodVideo>deserialize(content, AvodVideo.class));
                                        } else if (type.equals(TYPE.TVOD.toString().toLowerCase(Locale.getDefault()))) {
                                            return new StreamContent(TYPE.TVOD, context.<TvodFilmRental>deserialize(content, TvodFilmRental.class));
                                        } else if (type.equals(TYPE.TRAILER.toString().toLowerCase(Locale.getDefault()))) {
                                            return new StreamContent(TYPE.TRAILER, context.<TvodTrailer>deserialize(content, TvodTrailer.class));
                                        } else if (type.equals(TYPE.TIMESHIFT.toString().toLowerCase(Locale.getDefault()))) {
                                            return new StreamContent(TYPE.TIMESHIFT, context.<ShiftedChannel>deserialize(content, ShiftedChannel.class));
                                        }
                                    } catch (Exception e) {
                                        AppLog.logDebug(TAG, "Problem deserializing StreamContent", e);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Produces the same two-element array form that Deserializer reads, so the output of one can
     * be fed to the other for the types both handle.
     */
    public static class Serializer implements JsonSerializer<StreamContent> {

        @Override
        public JsonElement serialize(StreamContent src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray jsonArray = new JsonArray();

            JsonObject jsonElementForTypeObject = new JsonObject();
            // The lowercased name, for example timeshift for TIMESHIFT, matches the comparison in
            // Deserializer.
            jsonElementForTypeObject.add(KEY_TYPE, new JsonPrimitive(src.getStreamContentType().toString().toLowerCase(Locale.getDefault())));

            JsonObject jsonElementForContentObject = new JsonObject();
            JsonElement jsonElementForContent;

            // Serializes the payload with the declared class for its tag, so Gson uses that
            // class's adapter rather than one chosen from the runtime type.
            switch (src.getStreamContentType()) {
                case LIVE:
                    jsonElementForContent = context.serialize(src.getStreamContentObject(), Channel.class);
                    break;

                case RECALL:
                    jsonElementForContent = context.serialize(src.getStreamContentObject(), ProgramInfo.class);
                    break;

                case RECORDING:
                    jsonElementForContent = context.serialize(src.getStreamContentObject(), RecordingInfo.class);
                    break;

                case AVOD:
                    jsonElementForContent = context.serialize(src.getStreamContentObject(), AvodVideo.class);
                    break;

                case TVOD:
                    jsonElementForContent = context.serialize(src.getStreamContentObject(), TvodFilmRental.class);
                    break;

                case TIMESHIFT:
                    jsonElementForContent = context.serialize(src.getStreamContentObject(), ShiftedChannel.class);
                    break;

                default:
                    jsonElementForContent = null;
                    break;

            }

            // other types leave the content object empty
            if (jsonElementForContent != null) {
                jsonElementForContentObject.add(KEY_CONTENT, jsonElementForContent);
            }

            // Order matters: Deserializer reads the type from index 0 and the content from index
            // 1.
            jsonArray.add(jsonElementForTypeObject);
            jsonArray.add(jsonElementForContentObject);

            return jsonArray;
        }
    }
}
