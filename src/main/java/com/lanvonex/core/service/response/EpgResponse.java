/*
 * Wraps a stretch of power guide JSON with its start and end in epoch seconds and a reset flag, so
 * it can go into an Intent as a Parcelable. Unlike the JSON-mapped responses, its fields are final
 * and set only through the two constructors. The Parcel constructor reads them back in exactly the
 * order writeToParcel writes them.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The raw power guide JSON of one time range (epoch seconds), as ZapiService broadcasts it. reset
 * asks the receiver to drop what it has.
 */
public class EpgResponse extends ZapiResponse {

    private final long start;
    private final long end;
    private final boolean reset;
    private final String json;

    public EpgResponse(long start, long end, boolean reset, String json) {
        this.start = start;
        this.end = end;
        this.reset = reset;
        this.json = json;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public boolean isReset() {
        return reset;
    }

    public String getJson() {
        return json;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.start);
        parcel.writeLong(this.end);
        // The flag is written as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        parcel.writeByte(this.reset ? (byte) 1 : (byte) 0);
        parcel.writeString(this.json);
    }

    protected EpgResponse(Parcel in) {
        // ZapiResponse's fields come first in the parcel, so super(in) must run before these
        // reads.
        super(in);
        this.start = in.readLong();
        this.end = in.readLong();
        this.reset = in.readByte() != 0;
        this.json = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EpgResponse> CREATOR = new Parcelable.Creator<EpgResponse>() {
        @Override
        public EpgResponse createFromParcel(Parcel source) {
            return new EpgResponse(source);
        }

        @Override
        public EpgResponse[] newArray(int size) {
            return new EpgResponse[size];
        }
    };
}
