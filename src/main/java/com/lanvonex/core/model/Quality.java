/*
 * Describes one stream variant of a channel as Gson reads it, and decides whether it is watchable
 * from its availability and the caller's connectivity. Enum fields travel through the Parcel as
 * ordinals, with -1 for null. The constant order of QualityLevel and Availability therefore
 * defines how parceled values are read back.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One quality of a channel (e.g. its SD and its HD stream), with its own title, logo and
 * availability.
 */
public class Quality implements Parcelable {

    @SerializedName("title")
    private final String title;

    @SerializedName("level")
    private final QualityLevel level;

    @SerializedName("availability")
    private final Availability availability;

    @SerializedName("logo_token")
    private final String logoToken;

    @SerializedName("drm_required")
    private final boolean drmRequired;

    public Quality(final String title, final QualityLevel level, final Availability availability,
                   final String logoToken, final boolean drmRequired) {
        this.title = title;
        this.level = level;
        this.availability = availability;
        this.logoToken = logoToken;
        this.drmRequired = drmRequired;
    }

    public String getTitle() {
        return title;
    }

    public QualityLevel getLevel() {
        return level;
    }

    public Availability getAvailability() {
        return availability;
    }

    public String getLogoToken() {
        return logoToken;
    }

    public boolean isDrmRequired() {
        return drmRequired;
    }

    public boolean isHd() {
        // False for SD, for UNKNOWN and for a null level.
        return level == QualityLevel.HD;
    }

    /**
     * AVAILABLE is always watchable; NEEDS_WIFI and NEEDS_INTERNAL_NETWORK only with sufficient
     * connectivity; everything else (subscribable, PVR only, unavailable) is not.
     */
    public boolean isAvailable(final boolean sufficientConnectivity) {
        // AVAILABLE is checked first, then the connectivity-dependent states; e.g. NEEDS_WIFI with
        // sufficientConnectivity false returns false, and a null availability falls through to
        // false.
        if (availability == Availability.AVAILABLE) {
            return true;
        }
        if (availability == Availability.NEEDS_WIFI || availability == Availability.NEEDS_INTERNAL_NETWORK) {
            return sufficientConnectivity;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Writes the ordinal, or -1 for null; e.g. HD is written as 1 and read back as
        // values()[1], which is HD.
        dest.writeInt(this.level == null ? -1 : this.level.ordinal());
        dest.writeInt(this.availability == null ? -1 : this.availability.ordinal());
        dest.writeString(this.logoToken);
        dest.writeByte(this.drmRequired ? (byte) 1 : (byte) 0);
    }

    protected Quality(Parcel in) {
        this.title = in.readString();
        int tmpLevel = in.readInt();
        // Indexes values() with the parceled ordinal, so the enum must have the same constant
        // order on both sides.
        this.level = tmpLevel == -1 ? null : QualityLevel.values()[tmpLevel];
        int tmpAvailability = in.readInt();
        this.availability = tmpAvailability == -1 ? null : Availability.values()[tmpAvailability];
        this.logoToken = in.readString();
        // A nonzero byte means DRM is required, matching the 1 or 0 written by writeToParcel.
        this.drmRequired = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Quality> CREATOR = new Parcelable.Creator<Quality>() {
        @Override
        public Quality createFromParcel(Parcel source) {
            return new Quality(source);
        }

        @Override
        public Quality[] newArray(int size) {
            return new Quality[size];
        }
    };
}
