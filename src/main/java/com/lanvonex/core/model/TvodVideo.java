/*
 * Describes a purchasable TVOD video: pricing, rental period, tokens, languages, captions,
 * publication window and stream types. These are set by Gson from the JSON keys in the annotations
 * or by the full constructor. As a Parcelable, writeToParcel and the Parcel constructor handle
 * fields in one fixed order that differs from the constructor's parameter order, with stream types
 * written last as their serialized names. getRentalPeriod turns the stored seconds into a Joda
 * Duration.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

/**
 * Model to describe a tvod video.
 */
public class TvodVideo implements Parcelable {

    @SerializedName("rating")
    public final TvodRating rating;

    @SerializedName("type")
    public final String type;

    @SerializedName("quality")
    public final String quality;

    @SerializedName("audio_languages")
    public final List<String> audioLanguages;

    @SerializedName("currency")
    public final String currency;

    /**
     * Holds seconds as sent under rental_period_in_seconds. It is exposed only through
     * getRentalPeriod, which converts it to milliseconds.
     */
    @SerializedName("rental_period_in_seconds")
    private long rentalPeriodInSeconds;

    @SerializedName("token")
    public final String token;

    @SerializedName("availability_token")
    public final String availabilityToken;

    @SerializedName("captions")
    public final List<String> captions;

    @SerializedName("stream_types")
    public final List<StreamType> streamTypes;

    @SerializedName("published_until")
    public final String publishedUntil;

    /**
     * Goes with currency to give a price. The float is carried through the parcel unchanged.
     */
    @SerializedName("price")
    public final float price;

    @SerializedName("published_from")
    public final String publishedFrom;

    /**
     * Sets every field directly. Lists are stored as passed, with no copy and no null check.
     */
    public TvodVideo(TvodRating rating, String type, String quality, List<StreamType> streamTypes, List<String>
            audioLanguages, String currency, long rentalPeriodInSeconds, String token, String availabilityToken, List<
            String> captions, String publishedUntil, float price, String publishedFrom) {
        this.rating = rating;
        this.type = type;
        this.quality = quality;
        this.streamTypes = streamTypes;
        this.audioLanguages = audioLanguages;
        this.currency = currency;
        this.rentalPeriodInSeconds = rentalPeriodInSeconds;
        this.token = token;
        this.availabilityToken = availabilityToken;
        this.captions = captions;
        this.publishedUntil = publishedUntil;
        this.price = price;
        this.publishedFrom = publishedFrom;
    }

    /**
     * Multiplies by 1000 in long arithmetic to get milliseconds. For example, 172800 seconds gives
     * 172,800,000 ms, a 48-hour Duration, and zero gives a zero Duration.
     */
    public Duration getRentalPeriod() {
        return new Duration(rentalPeriodInSeconds * 1000L);
    }

    /**
     * The order here must match the Parcel constructor: rating, type, quality, audio languages,
     * currency, rental period, token, availability token, captions, published until, price,
     * published from, then stream names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.rating, flags);
        dest.writeString(this.type);
        dest.writeString(this.quality);
        dest.writeStringList(this.audioLanguages);
        dest.writeString(this.currency);
        dest.writeLong(this.rentalPeriodInSeconds);
        dest.writeString(this.token);
        dest.writeString(this.availabilityToken);
        dest.writeStringList(this.captions);
        dest.writeString(this.publishedUntil);
        dest.writeFloat(this.price);
        dest.writeString(this.publishedFrom);
        // Stream types travel as their serialized names, and a null list is written as an empty
        // one.
        List<String> streamNames = new ArrayList<>();
        if (streamTypes != null) {
            for (StreamType streamType : streamTypes) {
                streamNames.add(streamType.serialized);
            }
        }
        dest.writeStringList(streamNames);
    }

    /**
     * Mirrors writeToParcel. Reading in any other order would shift every later field onto the
     * wrong value.
     */
    protected TvodVideo(Parcel in) {
        this.rating = in.readParcelable(TvodRating.class.getClassLoader());
        this.type = in.readString();
        this.quality = in.readString();
        this.audioLanguages = in.createStringArrayList();
        this.currency = in.readString();
        this.rentalPeriodInSeconds = in.readLong();
        this.token = in.readString();
        this.availabilityToken = in.readString();
        this.captions = in.createStringArrayList();
        this.publishedUntil = in.readString();
        this.price = in.readFloat();
        this.publishedFrom = in.readString();
        // Each name is mapped back with StreamType.find, so the restored list has one entry per
        // written name and is never null.
        List<String> streamNames = new ArrayList<>();
        this.streamTypes = new ArrayList<>();
        in.readStringList(streamNames);
        for (String streamName : streamNames) {
            this.streamTypes.add(StreamType.find(streamName));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TvodVideo> CREATOR = new Parcelable.Creator<TvodVideo>() {
        @Override
        public TvodVideo createFromParcel(Parcel source) {
            return new TvodVideo(source);
        }

        @Override
        public TvodVideo[] newArray(int size) {
            return new TvodVideo[size];
        }
    };
}
