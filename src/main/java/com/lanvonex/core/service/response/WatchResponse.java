/*
 * Describes the result of a watch request: stream info, a usage limit in seconds, a youth
 * protection timestamp and whether timeshift may be registered. Gson fills the fields from JSON,
 * getUsageLeft turns the seconds into a Joda Duration, and the class travels across Android
 * Parcels after the fields ZapiResponse writes.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.StreamInfo;

import java.io.Serializable;

import org.joda.time.Duration;

public class WatchResponse extends ZapiResponse  implements Serializable {

    @SerializedName("stream")
    private StreamInfo streamInfo;

    /**
     * -1 means no value; it stays when Gson builds the object through the no-arg constructor and
     * the key is absent.
     */
    @SerializedName("restricted_usage_expiration")
    private long usageLeftInSeconds = -1;

    /**
     * Also -1 when absent, and its getter returns it unchanged, so callers must check for
     * negatives themselves.
     */
    @SuppressWarnings("unused")
    @SerializedName("youth_protection_pin_required_at")
    private long youthProtectionPinRequiredAtTimestampInSeconds = -1;

    @SerializedName("register_timeshift_allowed")
    private boolean registerTimeshiftAllowed;

    public WatchResponse() {
        /* no-op */
    }

    /**
     * Reads the stream info, then usage, then the pin timestamp and the timeshift flag, in the same
     * order writeToParcel writes them. Moving one step shifts every later value.
     */
    protected WatchResponse(Parcel in) {
        super(in);
        streamInfo = in.readParcelable(StreamInfo.class.getClassLoader());
        usageLeftInSeconds = in.readLong();
        youthProtectionPinRequiredAtTimestampInSeconds = in.readLong();
        registerTimeshiftAllowed = in.readByte() != 0;
    }

    public boolean isRegisterTimeshiftAllowed() {
        return registerTimeshiftAllowed;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    /**
     * Any negative count yields null instead of a Duration; otherwise seconds are scaled to
     * milliseconds, so 90 becomes a Duration of 90000 ms.
     */
    public Duration getUsageLeft() {
        if (usageLeftInSeconds < 0) {
            return null;
        }

        return new Duration(usageLeftInSeconds * 1000);
    }

    public long getYouthProtectionPinRequiredAtTimestampInSeconds() {
        return youthProtectionPinRequiredAtTimestampInSeconds;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(streamInfo, flags);
        parcel.writeLong(usageLeftInSeconds);
        parcel.writeLong(youthProtectionPinRequiredAtTimestampInSeconds);
        // The flag is sent as one byte, 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte(registerTimeshiftAllowed ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return "WatchResponse{" +
                "streamInfo=" + streamInfo +
                ", usageLeftInSeconds=" + usageLeftInSeconds +
                ", youthProtectionPinRequiredAtTimestampInSeconds=" + youthProtectionPinRequiredAtTimestampInSeconds +
                ", registerTimeshiftAllowed=" + registerTimeshiftAllowed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WatchResponse> CREATOR = new Parcelable.Creator<WatchResponse>() {
        @Override
        public WatchResponse createFromParcel(Parcel source) {
            return new WatchResponse(source);
        }

        @Override
        public WatchResponse[] newArray(int size) {
            return new WatchResponse[size];
        }
    };
}
