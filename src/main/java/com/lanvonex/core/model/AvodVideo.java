/*
 * Represents one ad-supported video as returned by the API, filled from the JSON keys named by
 * @SerializedName and carried between components as a Parcelable on top of ZapiResponse's own
 * parcelled state. All fields are final and set once, either by the full constructor or by the
 * Parcel constructor. The Parcel constructor first lets ZapiResponse read its part and then reads
 * this class's fields in the order writeToParcel writes them. Nested JSON objects are kept as
 * string maps, and helpers read known keys from them, build image URLs from tokens, and flatten
 * the credits into a CreditsInfo.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.service.response.ZapiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Duration;

@SuppressWarnings("unused")
public class AvodVideo extends ZapiResponse implements Parcelable {

    @SerializedName("title")
    private final String title;

    @SerializedName("subtitle")
    private final String subtitle;

    /**
     * Length in whole seconds; getDuration scales it to milliseconds.
     */
    @SerializedName("duration")
    private final long durationInSec;

    /**
     * Raw brand object, read by getBrandId, getBrandLogoToken and getBrandTitle through its "id",
     * "logo_token" and "title" keys.
     */
    @SerializedName("brand")
    private final HashMap<String, String> brand;

    @SerializedName("token")
    private final String token;

    @SerializedName("genres")
    private final List<String> genres;

    @SerializedName("categories")
    private final List<String> categories;

    @SerializedName("countries")
    private final String countries;

    @SerializedName("year")
    private final int year;

    /**
     * Raw series object, read through its "title" and "tv_series_id" keys.
     */
    @SerializedName("avod_series")
    private final HashMap<String, String> avodSeries;

    @SerializedName("season_number")
    private final int seasonNumber;

    @SerializedName("episode_number")
    private final int episodeNumber;

    @SerializedName("published_until")
    private final long publishedUntil;

    @SerializedName("image_token")
    private final String imageToken;

    @SerializedName("description")
    private final String description;

    @SerializedName("drm_required")
    private final boolean drmRequired;

    /**
     * Maps each credit role key to a list of person maps; getCredits reads only the "name" key of
     * each.
     */
    @SerializedName("credits")
    private final HashMap<String, List<HashMap<String, String>>> credits;

    /**
     * Assigns every field as given, with no null checks or copies, so the maps and lists stay
     * shared with the caller.
     */
    public AvodVideo(HashMap<String, String> avodSeries,
                     HashMap<String, String> brand,
                     List<String> categories,
                     String countries,
                     String description,
                     long durationInSec,
                     int episodeNumber,
                     List<String> genres,
                     String imageToken,
                     long publishedUntil,
                     int seasonNumber,
                     String subtitle,
                     String title,
                     String token,
                     int year,
                     boolean drmRequired,
                     HashMap<String, List<HashMap<String, String>>> credits) {
        this.avodSeries = avodSeries;
        this.brand = brand;
        this.categories = categories;
        this.countries = countries;
        this.description = description;
        this.durationInSec = durationInSec;
        this.episodeNumber = episodeNumber;
        this.genres = genres;
        this.imageToken = imageToken;
        this.publishedUntil = publishedUntil;
        this.seasonNumber = seasonNumber;
        this.subtitle = subtitle;
        this.title = title;
        this.token = token;
        this.year = year;
        this.drmRequired = drmRequired;
        this.credits = credits;
    }

    public int getYear() {
        return year;
    }

    public Map<String, String> getAvodSeries() {
        return avodSeries;
    }

    /**
     * Returns null both when there is no series object and when that object lacks the key.
     */
    public String getAvodSeriesTitle() {
        if (avodSeries != null) {
            return avodSeries.get("title");
        }
        return null;
    }

    public String getAvodSeriesTvSeriesId() {
        if (avodSeries != null) {
            return avodSeries.get("tv_series_id");
        }
        return null;
    }

    public Map<String, String> getBrand() {
        return brand;
    }

    public String getBrandId() {
        if (brand != null) {
            return brand.get("id");
        }
        return null;
    }

    public String getBrandLogoToken() {
        if (brand != null) {
            return brand.get("logo_token");
        }
        return null;
    }

    public String getBrandTitle() {
        if (brand != null) {
            return brand.get("title");
        }
        return null;
    }

    /**
     * Builds base/token/colour/format.png, where isBlack picks the "/black" or "/white" segment:
     * base "B", logo token "t", format "f" and isBlack true give "B/t/black/f.png". Returns null
     * when the base URL or the brand logo token is null or empty; brandLogoFormat is not checked.
     */
    public String getBrandLogo(String baseUrl, String brandLogoFormat, boolean isBlack) {
        String brandLogoToken = getBrandLogoToken();
        String logoPath = isBlack ? "/black" : "/white";
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(brandLogoToken)) {
            return baseUrl + "/" + brandLogoToken + logoPath + "/" + brandLogoFormat + ".png";
        }
        return null;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getCountries() {
        return countries;
    }

    public String getDescription() {
        return description;
    }

    @Deprecated
    public long getDurationInSec() {
        return durationInSec;
    }

    /**
     * Goes through the seconds getter and multiplies by 1000, so 90 seconds becomes a Duration of
     * 90000 ms.
     */
    public Duration getDuration() {
        return new Duration(getDurationInSec() * 1000);
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getImageToken() {
        return imageToken;
    }

    public long getPublishedUntil() {
        return publishedUntil;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public boolean isDrmRequired() {
        return drmRequired;
    }

    /**
     * Follows the same pattern as getBrandLogo: base "B", token "t" and format id "3" give
     * "B/t/format_3.jpg", and an empty base or token gives null.
     */
    public String getDetailImageUrl(String baseUrl, String imageFormatId) {
        String imageToken = getImageToken();
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(imageToken)) {
            return baseUrl + "/" + imageToken + "/format_" + imageFormatId + ".jpg";
        }
        return null;
    }

    /**
     * Flattens the raw credits into a map from role to names. It skips null person entries and
     * empty names, and it drops roles that end up with no names. For {"actor":
     * [{"name":"A"},{"name":""}], "director": []} the result holds only actor → [A]. Returns null
     * rather than an empty CreditsInfo when no role has a name.
     */
    public CreditsInfo getCredits() {
        Map<String, List<String>> allCredits = new HashMap<>();
        boolean isCreditsEmpty = true;
        if (credits != null && !credits.isEmpty()) {
            for (String creditsKey : credits.keySet()) {
                List<HashMap<String, String>> creditsList = credits.get(creditsKey);
                // Local list of names for this role; inside the loop it shadows the credits field.
                List<String> credits = new ArrayList<>();
                if (creditsList != null && !creditsList.isEmpty()) {
                    for (HashMap<String, String> singleCredit : creditsList) {
                        if (singleCredit != null) {
                            String name = singleCredit.get("name");
                            if (!TextUtils.isEmpty(name)) {
                                credits.add(name);
                            }
                        }
                    }
                }

                // isCreditsEmpty changes only here, so it ends up true exactly when allCredits is
                // empty.
                if (!credits.isEmpty()) {
                    isCreditsEmpty = false;
                    allCredits.put(creditsKey, credits);
                }
            }
        }
        return isCreditsEmpty ? null : new CreditsInfo(allCredits);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's state must be written first because the Parcel constructor calls super(in)
        // before reading these fields.
        super.writeToParcel(dest, flags);
        // The HashMaps go through Java serialization and come back through unchecked casts in the
        // Parcel constructor.
        dest.writeSerializable(this.avodSeries);
        dest.writeSerializable(this.brand);
        dest.writeStringList(this.categories);
        dest.writeString(this.countries);
        dest.writeString(this.description);
        dest.writeLong(this.durationInSec);
        dest.writeInt(this.episodeNumber);
        dest.writeStringList(this.genres);
        dest.writeString(this.imageToken);
        dest.writeLong(this.publishedUntil);
        dest.writeInt(this.seasonNumber);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeString(this.token);
        dest.writeInt(this.year);
        dest.writeByte(this.drmRequired ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.credits);
    }

    /**
     * Reads in the same order as writeToParcel; each cast holds only because the same position was
     * written as that map type.
     */
    protected AvodVideo(Parcel in) {
        super(in);
        this.avodSeries = (HashMap<String, String>) in.readSerializable();
        this.brand = (HashMap<String, String>) in.readSerializable();
        this.categories = in.createStringArrayList();
        this.countries = in.readString();
        this.description = in.readString();
        this.durationInSec = in.readLong();
        this.episodeNumber = in.readInt();
        this.genres = in.createStringArrayList();
        this.imageToken = in.readString();
        this.publishedUntil = in.readLong();
        this.seasonNumber = in.readInt();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.token = in.readString();
        this.year = in.readInt();
        this.drmRequired = in.readByte() != 0;
        this.credits = (HashMap<String, List<HashMap<String, String>>>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild an AvodVideo, or an array of them, from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<AvodVideo> CREATOR = new Parcelable.Creator<AvodVideo>() {
        @Override
        public AvodVideo createFromParcel(Parcel source) {
            return new AvodVideo(source);
        }

        @Override
        public AvodVideo[] newArray(int size) {
            return new AvodVideo[size];
        }
    };
}
