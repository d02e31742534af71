/*
 * Holds one film rental as sent in JSON: price and currency, rental period, playback position, the
 * rented video and film, start and end stamps as strings, and the chosen audio and text tracks.
 * Gson fills the public final fields. The only constructor reads a Parcel, so other instances come
 * from Gson or CREATOR. writeToParcel and that constructor share one field order.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TvodFilmRental implements Parcelable {

    @SerializedName("id")
    public final long id;

    /**
     * Held as a float exactly as parsed; no rounding or currency handling happens here.
     */
    @SerializedName("price")
    public final float price;

    @SerializedName("currency")
    public final String currency;

    @SerializedName("rental_period_in_seconds")
    public final int rentalPeriodInSec;

    /**
     * Filled from the JSON key "position".
     */
    @SerializedName("position")
    public final long positionInSec;

    @SerializedName("video")
    public final TvodVideo video;

    @SerializedName("film")
    public final TvodFilm film;

    @SerializedName("started_at")
    public final String startedAt;

    @SerializedName("ends_at")
    public final String endsAt;

    @SerializedName("selected_audio_track")
    public final String selectedAudioTrack;

    @SerializedName("selected_text_track")
    public final String selectedTextTrack;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeFloat(this.price);
        dest.writeString(this.currency);
        dest.writeInt(this.rentalPeriodInSec);
        dest.writeLong(this.positionInSec);
        dest.writeParcelable(this.video, flags);
        // The film is written through TvodFilm's own writeToParcel, so its credits come back as an
        // empty map after the round trip.
        dest.writeParcelable(this.film, flags);
        dest.writeString(this.startedAt);
        dest.writeString(this.endsAt);
        dest.writeString(this.selectedAudioTrack);
        dest.writeString(this.selectedTextTrack);
    }

    /**
     * Reads in the same sequence writeToParcel writes: id, price, currency, period, position,
     * video, film, then the four strings. Changing one side alone would misalign every later
     * field.
     */
    protected TvodFilmRental(Parcel in) {
        this.id = in.readLong();
        this.price = in.readFloat();
        this.currency = in.readString();
        this.rentalPeriodInSec = in.readInt();
        this.positionInSec = in.readLong();
        this.video = in.readParcelable(TvodVideo.class.getClassLoader());
        this.film = in.readParcelable(TvodFilm.class.getClassLoader());
        this.startedAt = in.readString();
        this.endsAt = in.readString();
        this.selectedAudioTrack = in.readString();
        this.selectedTextTrack = in.readString();
    }

    public static final Creator<TvodFilmRental> CREATOR = new Creator<TvodFilmRental>() {
        @Override
        public TvodFilmRental createFromParcel(Parcel source) {
            return new TvodFilmRental(source);
        }

        @Override
        public TvodFilmRental[] newArray(int size) {
            return new TvodFilmRental[size];
        }
    };
}
