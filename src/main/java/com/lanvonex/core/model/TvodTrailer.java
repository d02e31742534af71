/*
 * Holds the fields of a TVOD trailer, which Gson fills from the JSON keys in the annotations, and
 * moves them between components as a Parcelable. Stream types cross the parcel as their serialized
 * names and are turned back into StreamType values with StreamType.find on read. writeToParcel and
 * the Parcel constructor handle the same fields in the same order, so a field added to one must go
 * in at the same position in the other.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model to describe a tvod trailer.
 */
public class TvodTrailer implements Parcelable {

    @SerializedName("rating")
    public final TvodRating rating;

    @SerializedName("quality")
    public final String quality;

    @SerializedName("audio_languages")
    public final List<String> audioLanguages;

    @SerializedName("token")
    public final String token;

    @SerializedName("type")
    public final String type;

    @SerializedName("captions")
    public final List<String> captions;

    @SerializedName("published_until")
    public final String publishedUntil;

    @SerializedName("published_from")
    public final String publishedFrom;

    /**
     * Gson fills this from the JSON list. After a parcel round trip it is never null, because the
     * Parcel constructor always creates the list.
     */
    @SerializedName("stream_types")
    public final List<StreamType> streamTypes;

    protected TvodTrailer(Parcel in) {
        this.rating = in.readParcelable(TvodRating.class.getClassLoader());
        this.quality = in.readString();
        this.audioLanguages = in.createStringArrayList();
        this.token = in.readString();
        this.type = in.readString();
        this.captions = in.createStringArrayList();
        this.publishedUntil = in.readString();
        this.publishedFrom = in.readString();
        // Names are read into a temporary list and each one is converted. A null list written by
        // writeToParcel arrives as an empty one, so streamTypes becomes empty rather than null.
        List<String> streamNames = new ArrayList<>();
        this.streamTypes = new ArrayList<>();
        in.readStringList(streamNames);
        for (String streamName : streamNames) {
            this.streamTypes.add(StreamType.find(streamName));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.rating, flags);
        dest.writeString(this.quality);
        dest.writeStringList(this.audioLanguages);
        dest.writeString(this.token);
        dest.writeString(this.type);
        dest.writeStringList(this.captions);
        dest.writeString(this.publishedUntil);
        dest.writeString(this.publishedFrom);
        // A null streamTypes is written as an empty list of names, so null and an empty list both
        // read back as an empty list.
        List<String> streamNames = new ArrayList<>();
        if (streamTypes != null) {
            for (StreamType streamType : streamTypes) {
                streamNames.add(streamType.serialized);
            }
        }
        dest.writeStringList(streamNames);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TvodTrailer> CREATOR = new Parcelable.Creator<TvodTrailer>() {
        @Override
        public TvodTrailer createFromParcel(Parcel source) {
            return new TvodTrailer(source);
        }

        @Override
        public TvodTrailer[] newArray(int size) {
            return new TvodTrailer[size];
        }
    };
}
