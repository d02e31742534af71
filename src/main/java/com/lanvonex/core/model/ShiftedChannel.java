/*
 * Pairs a channel with its replaceable timeshift settings and moves both between Android
 * components as a Parcelable. The channel travels as a nested Parcelable. The settings, when
 * present, are flattened after a presence byte and rebuilt into a new TimeshiftSettings by the
 * Parcel constructor, which must read the values in exactly the order writeToParcel writes them.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvonex.core.component.timeshift.TimeshiftSettings;

/**
 * A channel watched in timeshift, with the current timeshift settings.
 */
public class ShiftedChannel implements Parcelable {

    private final Channel channel;
    /**
     * Not final, so setSettings can swap it while the channel stays fixed; it may be null.
     */
    private TimeshiftSettings settings;

    public ShiftedChannel(final Channel channel, final TimeshiftSettings settings) {
        this.channel = channel;
        this.settings = settings;
    }

    public Channel getChannel() {
        return channel;
    }

    public TimeshiftSettings getSettings() {
        return settings;
    }

    public void setSettings(final TimeshiftSettings settings) {
        this.settings = settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The settings are not Parcelable; their six values are written one by one (a flag byte first
     * tells whether there are settings at all).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.channel, flags);
        dest.writeByte(this.settings != null ? (byte) 1 : (byte) 0);
        if (this.settings != null) {
            dest.writeLong(this.settings.getTimeWindowSizeInMs());
            dest.writeInt(this.settings.getRegisteredAtInSec());
            dest.writeLong(this.settings.getTimeWindowLeftEdgeInMs());
            dest.writeByte(this.settings.hasWatchRequestBeenDone() ? (byte) 1 : (byte) 0);
            // The quality is stored as its enum ordinal, with -1 for none. For example, ordinal 2
            // is written as 2 and read back as QualityLevel.values()[2], so reordering the
            // QualityLevel constants changes what existing parcels mean.
            dest.writeInt(this.settings.getAllowedQuality() == null ? -1 : this.settings.getAllowedQuality().ordinal());
            dest.writeByte(this.settings.isForwardSeekingAllowed() ? (byte) 1 : (byte) 0);
        }
    }

    protected ShiftedChannel(Parcel in) {
        // The Channel class loader is passed so that the nested Parcelable's class can be found
        // when reading.
        this.channel = in.readParcelable(Channel.class.getClassLoader());
        // A zero presence byte skips the whole block and leaves settings at its default of null.
        if (in.readByte() != 0) {
            long timeWindowSizeInMs = in.readLong();
            int registeredAtInSec = in.readInt();
            long timeWindowLeftEdgeInMs = in.readLong();
            boolean watchRequestHasBeenDone = in.readByte() != 0;
            int allowedQuality = in.readInt();
            boolean forwardSeekingAllowed = in.readByte() != 0;
            this.settings = new TimeshiftSettings(timeWindowSizeInMs, registeredAtInSec, timeWindowLeftEdgeInMs,
                    watchRequestHasBeenDone, allowedQuality == -1 ? null : QualityLevel.values()[allowedQuality],
                    forwardSeekingAllowed);
        }
    }

    public static final Parcelable.Creator<ShiftedChannel> CREATOR = new Parcelable.Creator<ShiftedChannel>() {
        @Override
        public ShiftedChannel createFromParcel(Parcel source) {
            return new ShiftedChannel(source);
        }

        @Override
        public ShiftedChannel[] newArray(int size) {
            return new ShiftedChannel[size];
        }
    };
}
