/*
 * Describes one teaser entry: its type, image and logo tokens, texts, an optional embedded item
 * object and a URL. The nested Deserializer turns JSON into a Teaser and picks the concrete class
 * of the embedded object from the teasable type. The result can travel as a Parcelable. getImage
 * and getLogo combine a base URL supplied by the caller with the stored tokens to build image
 * addresses. Equality and hashing rest on teasableId alone.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class Teaser implements Parcelable {
    @SerializedName("teasable_type")
    private final TeasableType type;
    @SerializedName("image_token")
    private final String imageToken;
    @SerializedName("logo_token")
    private final String logoToken;
    @SerializedName("teasable_id")
    private final String teasableId;
    @SerializedName("text")
    private final String text;
    @SerializedName("title")
    private final String title;
    /**
     * Declared as Parcelable because its concrete class varies. The Deserializer stores a
     * ProgramInfo, AvodVideo or TvodFilm here according to the type, and null for any other type.
     */
    @SerializedName("teasable")
    private final Parcelable teasable;
    @SerializedName("display_subtitle_in_marquee")
    private final boolean displaySubtitleInMarquee;
    @SerializedName("url")
    private final String url;

    public Teaser(TeasableType type, String imageToken, String logoToken, String teasableId, String text, String title,
                  Parcelable teasable, boolean displaySubtitleInMarquee, String url) {
        this.type = type;
        this.imageToken = imageToken;
        this.logoToken = logoToken;
        this.teasableId = teasableId;
        this.text = text;
        this.title = title;
        this.teasable = teasable;
        this.displaySubtitleInMarquee = displaySubtitleInMarquee;
        this.url = url;
    }

    public TeasableType getType() {
        return type;
    }

    /**
     * Returns null when the base URL or the image token is null or empty; otherwise it builds
     * base/token/format_resolution.jpg. For example, base "img", token "abc" and resolution
     * "640x360" give "img/abc/format_640x360.jpg".
     */
    public String getImage(String imageUrl, String resolution) {
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(imageToken)) {
            return null;
        }
        return imageUrl + "/" + imageToken + "/" + "format_" + resolution + ".jpg";
    }

    /**
     * Follows the same null rule as getImage but checks the logo token, and the flag picks the
     * color folder. For example, base "img", token "abc", black true and resolution "100" give
     * "img/abc/black/100.png", while black false gives "img/abc/white/100.png".
     */
    public String getLogo(String imageUrl, String resolution, boolean black) {
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(logoToken)) {
            return null;
        }
        return imageUrl + "/" + logoToken + (black ? "/black" : "/white") + "/" + resolution + ".png";
    }

    public String getLogoToken() {
        return logoToken;
    }

    public String getTeasableId() {
        return teasableId;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public Parcelable getTeasable() {
        return teasable;
    }

    public boolean getDisplaySubtitleInMarquee() {
        return displaySubtitleInMarquee;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Teaser teaser = (Teaser) o;

        // Only teasableId is compared, so two teasers with the same id but different texts or
        // images are equal.
        return teasableId.equals(teaser.teasableId);

    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal teasers share a hash code.
        return teasableId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 and any other type as its ordinal. The Parcel constructor
        // reverses this, so the TeasableType constant order must be the same on both ends.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.imageToken);
        dest.writeString(this.logoToken);
        dest.writeString(this.teasableId);
        dest.writeString(this.text);
        dest.writeString(this.title);
        // writeParcelable records the concrete class together with the value, so the reader can
        // rebuild whichever item class was stored.
        dest.writeParcelable(this.teasable, flags);
        dest.writeByte(this.displaySubtitleInMarquee ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them.
     */
    protected Teaser(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : TeasableType.values()[tmpType];
        this.imageToken = in.readString();
        this.logoToken = in.readString();
        this.teasableId = in.readString();
        this.text = in.readString();
        this.title = in.readString();
        // Uses this class's loader to find the concrete item class named in the parcel.
        this.teasable = in.readParcelable(Teaser.class.getClassLoader());
        this.displaySubtitleInMarquee = in.readByte() != 0;
        this.url = in.readString();
    }

    public static final Creator<Teaser> CREATOR = new Creator<Teaser>() {
        public Teaser createFromParcel(Parcel source) {
            return new Teaser(source);
        }

        public Teaser[] newArray(int size) {
            return new Teaser[size];
        }
    };

    /**
     * A hand-written Gson adapter that takes effect once registered with a Gson builder. It reads
     * each key separately, so absent keys leave defaults instead of failing.
     */
    public static class Deserializer implements JsonDeserializer<Teaser> {
        @Override
        public Teaser deserialize(JsonElement element, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            // A JSON null, a primitive or an array yields a null Teaser rather than an exception.
            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                return null;
            }
            JsonObject jsonObject = element.getAsJsonObject();

            // An absent "teasable_type" key becomes TeasableType.NULL, not Java null, so getType
            // returns that constant for such teasers.
            TeasableType teasableType = TeasableType.NULL;
            if (jsonObject.has("teasable_type")) {
                teasableType = context.deserialize(jsonObject.get("teasable_type"), TeasableType.class);
            }

            String image_token = null;
            if (jsonObject.has("image_token")) {
                image_token = context.deserialize(jsonObject.get("image_token"), String.class);
            }

            String teasable_id = null;
            if (jsonObject.has("teasable_id")) {
                teasable_id = context.deserialize(jsonObject.get("teasable_id"), String.class);
            }

            String text = null;
            if (jsonObject.has("text")) {
                text = context.deserialize(jsonObject.get("text"), String.class);
            }

            String title = null;
            if (jsonObject.has("title")) {
                title = context.deserialize(jsonObject.get("title"), String.class);
            }

            String logoToken = null;
            if (jsonObject.has("logo_token")) {
                logoToken = context.deserialize(jsonObject.get("logo_token"), String.class);
            }

            Parcelable teasable = null;
            // The embedded object is parsed only after the type is known, because the type picks
            // its class. For any type other than the three listed, teasable stays null even when
            // the key is present.
            if (jsonObject.has("teasable")) {
                if (TeasableType.TV_BROADCAST.equals(teasableType)) {
                    teasable = context.deserialize(jsonObject.get("teasable"), ProgramInfo.class);
                } else if (TeasableType.AVOD_VIDEO.equals(teasableType)) {
                    teasable = context.deserialize(jsonObject.get("teasable"), AvodVideo.class);
                } else if (TeasableType.TVOD_FILM.equals(teasableType)) {
                    teasable = context.deserialize(jsonObject.get("teasable"), TvodFilm.class);
                }
            }

            // Stays false when the key is absent.
            boolean displaySubtitleInMarquee = false;
            if (jsonObject.has("display_subtitle_in_marquee")) {
                displaySubtitleInMarquee = context.deserialize(jsonObject.get("display_subtitle_in_marquee"),
                        Boolean.class);
            }

            String url = null;
            if (jsonObject.has("url")) {
                url = context.deserialize(jsonObject.get("url"), String.class);
            }

            // The constructor takes the logo token right after the image token, which differs from
            // the order the values were parsed above.
            return new Teaser(teasableType, image_token, logoToken, teasable_id, text, title, teasable,
                    displaySubtitleInMarquee, url);
        }
    }
}
