/*
 * Immutable description of one film, exposed through public final fields: its texts, videos,
 * trailers, credits grouped by key, categories and a rating object. Gson fills it from JSON, the
 * public constructor builds it directly, and the Parcel constructor rebuilds it from what
 * writeToParcel wrote. The parcel form covers every field except credits, so callers that need
 * credits must use an instance built from JSON or by the constructor.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvodFilm implements Parcelable {

    @SerializedName("credits")
    public final Map<String, List<TvodCredit>> credits;

    @SerializedName("description")
    public final String description;

    @SerializedName("videos")
    public final List<TvodVideo> videos;

    @SerializedName("title")
    public final String title;

    @SerializedName("original_title")
    public final String originalTitle;

    @SerializedName("audio_languages")
    public final List<String> audioLanguages;

    @SerializedName("trailers")
    public final List<TvodTrailer> trailers;

    @SerializedName("image_url")
    public final String imageUrl;

    @SerializedName("adult")
    public final boolean adult;

    @SerializedName("year")
    public final int year;

    @SerializedName("image_token")
    public final String imageToken;

    /**
     * Stored exactly as received under "runtime"; no unit conversion happens here.
     */
    @SerializedName("runtime")
    public final long runtime;

    @SerializedName("age_limit")
    public final int ageLimit;

    @SerializedName("id")
    public final long id;

    @SerializedName("categories")
    public final List<TvodCategory> categories;

    @SerializedName("homedia_review_rating")
    public final HomediaReviewRating homediaReviewRating;

    /**
     * The parameter order differs from the field order: credits comes after trailers here but is
     * declared first, so positional calls must follow this signature.
     */
    public TvodFilm(String description, List<TvodVideo> videos, String title, String originalTitle, List<String>
            audioLanguages, List<TvodTrailer> trailers, Map<String, List<TvodCredit>> credits, String imageUrl,
                    boolean adult, int year, String imageToken, long runtime, int ageLimit, long id,
                    List<TvodCategory> categories, HomediaReviewRating homediaReviewRating) {
        this.description = description;
        this.videos = videos;
        this.title = title;
        this.originalTitle = originalTitle;
        this.audioLanguages = audioLanguages;
        this.trailers = trailers;
        this.credits = credits;
        this.imageUrl = imageUrl;
        this.adult = adult;
        this.year = year;
        this.imageToken = imageToken;
        this.runtime = runtime;
        this.ageLimit = ageLimit;
        this.id = id;
        this.categories = categories;
        this.homediaReviewRating = homediaReviewRating;
    }

    /**
     * Each read consumes the next value in the order writeToParcel used, starting with description
     * and ending with the rating object.
     */
    protected TvodFilm(Parcel in) {
        this.description = in.readString();
        // A list written as null comes back null from createTypedArrayList, and an empty list
        // comes back empty.
        this.videos = in.createTypedArrayList(TvodVideo.CREATOR);
        this.title = in.readString();
        this.originalTitle = in.readString();
        this.audioLanguages = in.createStringArrayList();
        this.trailers = in.createTypedArrayList(TvodTrailer.CREATOR);
        this.imageUrl = in.readString();
        // The adult flag travels as one byte, and any non-zero value reads as true.
        this.adult = in.readByte() != 0;
        this.year = in.readInt();
        this.imageToken = in.readString();
        this.runtime = in.readLong();
        this.ageLimit = in.readInt();
        this.id = in.readLong();
        this.categories = in.createTypedArrayList(TvodCategory.CREATOR);
        this.homediaReviewRating = in.readParcelable(HomediaReviewRating.class.getClassLoader());
        // credits are not written to the parcel
        this.credits = new HashMap<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout and must stay aligned with the Parcel constructor;
        // credits are not part of it.
        dest.writeString(this.description);
        dest.writeTypedList(this.videos);
        dest.writeString(this.title);
        dest.writeString(this.originalTitle);
        dest.writeStringList(this.audioLanguages);
        dest.writeTypedList(this.trailers);
        dest.writeString(this.imageUrl);
        dest.writeByte((byte) (this.adult ? 1 : 0));
        dest.writeInt(this.year);
        dest.writeString(this.imageToken);
        dest.writeLong(this.runtime);
        dest.writeInt(this.ageLimit);
        dest.writeLong(this.id);
        dest.writeTypedList(this.categories);
        // Written with its class name, so the reader can rebuild it using the rating class's
        // loader.
        dest.writeParcelable(this.homediaReviewRating, flags);
    }

    public static final Creator<TvodFilm> CREATOR = new Creator<TvodFilm>() {
        @Override
        public TvodFilm createFromParcel(Parcel in) {
            return new TvodFilm(in);
        }

        @Override
        public TvodFilm[] newArray(int size) {
            return new TvodFilm[size];
        }
    };
}
