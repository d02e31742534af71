/*
 * Holds a recorder status together with details of one local recording, filled from JSON by Gson
 * and passed between Android components as a Parcel. The Parcel constructor reads the superclass
 * part, the status ordinal and the recording info in exactly the order writeToParcel writes them,
 * so a change to one side needs the same change on the other.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.LocalRecordingInfo;
import com.lanvonex.core.model.RecorderStatus;

public class LocalRecordingResponse extends ZapiResponse implements Parcelable {

    @SerializedName("recorder_status")
    private RecorderStatus recorderStatus;

    @SuppressWarnings("unused")
    @SerializedName("local_recording")
    private LocalRecordingInfo localRecordingInfo;

    public RecorderStatus getRecorderStatus() {
        return recorderStatus;
    }

    public LocalRecordingInfo getLocalRecordingInfo() {
        return localRecordingInfo;
    }

    public LocalRecordingResponse() {
        /* no-op */
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // A null status becomes -1 and any other value becomes its ordinal, matching the decoding
        // in the Parcel constructor.
        parcel.writeInt(this.recorderStatus == null ? -1 : this.recorderStatus.ordinal());
        parcel.writeParcelable(this.localRecordingInfo, flags);
    }

    protected LocalRecordingResponse(Parcel in) {
        super(in);
        int tmpRecorderStatus = in.readInt();
        this.recorderStatus = tmpRecorderStatus == -1 ? null : RecorderStatus.values()[tmpRecorderStatus];
        // The recording info may be null; readParcelable uses the LocalRecordingInfo class loader
        // to rebuild it.
        this.localRecordingInfo = in.readParcelable(LocalRecordingInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalRecordingResponse> CREATOR = new Creator<LocalRecordingResponse>() {
        @Override
        public LocalRecordingResponse createFromParcel(Parcel source) {
            return new LocalRecordingResponse(source);
        }

        @Override
        public LocalRecordingResponse[] newArray(int size) {
            return new LocalRecordingResponse[size];
        }
    };
}
