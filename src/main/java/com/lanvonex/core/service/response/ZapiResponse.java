package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every ZAPI response: the "success" flag of the body, and the error of a failed call,
 * which the client sets (it is not part of the JSON).
 */
public class ZapiResponse implements Parcelable {

    @SerializedName("success")
    private boolean success;

    private transient ZapiErrorResponse error;

    public ZapiResponse() {
        /* no-op */
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ZapiErrorResponse getError() {
        return error;
    }

    public void setError(ZapiErrorResponse error) {
        this.error = error;
    }

    /**
     * Subclasses write their own fields after these and read them after calling super(in).
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.success ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(this.error, flags);
    }

    protected ZapiResponse(Parcel in) {
        this.success = in.readByte() != 0;
        this.error = in.readParcelable(ZapiErrorResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ZapiResponse> CREATOR = new Parcelable.Creator<ZapiResponse>() {
        @Override
        public ZapiResponse createFromParcel(Parcel source) {
            return new ZapiResponse(source);
        }

        @Override
        public ZapiResponse[] newArray(int size) {
            return new ZapiResponse[size];
        }
    };
}
