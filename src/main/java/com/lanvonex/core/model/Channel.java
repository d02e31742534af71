/*
 * Models one channel as Gson reads it from the channel list, with its qualities, and lets it
 * travel in a Parcel. Whether it can be watched is decided by asking each Quality if it is
 * watchable when connectivity is assumed sufficient. Gson builds instances through the private
 * no-argument constructor, so defaults set there survive keys that are missing from the JSON.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of the channel list (zapi channels), with its qualities.
 */
public class Channel implements Parcelable {

    @SerializedName("id")
    private final long id;

    @SerializedName("cid")
    private final String cid;

    @SerializedName("title")
    private final String title;

    @SerializedName("recording")
    private final boolean recordingAvailable;

    @SerializedName("favorite_order")
    private final int favoriteOrder;

    @SerializedName("qualities")
    private final List<Quality> qualityList;

    public Channel(final long id, final String cid, final String title, final boolean recordingAvailable,
                   final int favoriteOrder, final List<Quality> qualityList) {
        this.id = id;
        this.cid = cid;
        this.title = title;
        this.recordingAvailable = recordingAvailable;
        this.favoriteOrder = favoriteOrder;
        this.qualityList = qualityList;
    }

    /**
     * For Gson: a channel whose JSON has no favorite_order is no favourite (-1).
     */
    private Channel() {
        // Gson then overwrites only the fields present in the JSON, so favoriteOrder stays -1
        // unless the response gives favorite_order.
        this(0, null, null, false, -1, null);
    }

    public long getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRecordingAvailable() {
        return recordingAvailable;
    }

    /**
     * -1 when the channel is no favourite.
     */
    public int getFavoriteOrder() {
        return favoriteOrder;
    }

    /**
     * Never null; a channel without qualities gives an empty list.
     */
    public List<Quality> getQualityList() {
        // A fresh empty list is returned on each call while the field is null, so adding to the
        // result does not change the channel.
        return qualityList != null ? qualityList : new ArrayList<Quality>();
    }

    public Quality getFirstQuality() {
        // Null for a missing or empty quality list, so callers must check the result before using
        // it.
        return qualityList != null && !qualityList.isEmpty() ? qualityList.get(0) : null;
    }

    /**
     * True when some quality can be watched, given the right connectivity (available, or needing
     * Wi-Fi or the internal network).
     */
    public boolean isAvailableWithRightConnectivity() {
        for (Quality quality : getQualityList()) {
            // Passing true counts NEEDS_WIFI and NEEDS_INTERNAL_NETWORK as watchable; e.g.
            // qualities [SUBSCRIBABLE, NEEDS_WIFI] give true on the second, and [PVR_ONLY] gives
            // false. Null entries are skipped.
            if (quality != null && quality.isAvailable(true)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Channel{id=" + id + ", cid='" + cid + "', title='" + title + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.title);
        dest.writeByte(this.recordingAvailable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.favoriteOrder);
        // A null quality list is written as a null marker and read back as null by
        // createTypedArrayList, so getQualityList still yields an empty list after the round trip.
        dest.writeTypedList(this.qualityList);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; the boolean comes back from
     * its byte, with any nonzero value meaning true.
     */
    protected Channel(Parcel in) {
        this.id = in.readLong();
        this.cid = in.readString();
        this.title = in.readString();
        this.recordingAvailable = in.readByte() != 0;
        this.favoriteOrder = in.readInt();
        this.qualityList = in.createTypedArrayList(Quality.CREATOR);
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
