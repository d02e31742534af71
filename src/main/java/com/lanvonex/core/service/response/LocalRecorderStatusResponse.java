/*
 * Carries one recorder status from a parsed response and moves it through an Android Parcel on top
 * of what ZapiResponse writes. writeToParcel and the Parcel constructor must stay in step: the
 * superclass part comes first, then the status as a single int.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.RecorderStatus;

import java.io.Serializable;

public class LocalRecorderStatusResponse extends ZapiResponse implements Serializable {

    @SerializedName("recorder_status")
    private RecorderStatus recorderStatus;

    public LocalRecorderStatusResponse() {
        // default constructor
    }

    @SuppressWarnings("WeakerAccess")
    public LocalRecorderStatusResponse(RecorderStatus recorderStatus) {
        this.recorderStatus = recorderStatus;
    }

    public RecorderStatus getRecorderStatus() {
        return recorderStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The enum is sent as its ordinal, with -1 standing for null; for example the third
        // declared constant goes out as 2, so both sides rely on the same declaration order of
        // RecorderStatus.
        int tmpRecorderStatus = this.recorderStatus == null ? -1 : this.recorderStatus.ordinal();
        parcel.writeInt(tmpRecorderStatus);
    }

    protected LocalRecorderStatusResponse(Parcel in) {
        super(in);
        int tmpRecorderStatus = in.readInt();
        // -1 maps back to null; any other int indexes values(), which must match the ordinal
        // written above.
        this.recorderStatus = tmpRecorderStatus == -1 ? null : RecorderStatus.values()[tmpRecorderStatus];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LocalRecorderStatusResponse> CREATOR = new Parcelable.Creator<LocalRecorderStatusResponse>() {
        @Override
        public LocalRecorderStatusResponse createFromParcel(Parcel source) {
            return new LocalRecorderStatusResponse(source);
        }

        @Override
        public LocalRecorderStatusResponse[] newArray(int size) {
            return new LocalRecorderStatusResponse[size];
        }
    };
}
