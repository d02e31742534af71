/*
 * Describes an API error: HTTP status, an internal code, the error message, counters and
 * timestamps for recordings and PIN locking, plus an optional Throwable. Instances come from Gson
 * parsing, from the public constructors taking a code with optional text and status, or from a
 * Parcel. Every numeric field starts at -1, which the getters return unchanged when no value was
 * given, so callers treat negatives as missing. isTimeoutError classifies the error, and equals,
 * hashCode and toString cover only status, code, message and throwable.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ZapiErrorResponse implements Parcelable {

    @SerializedName("http_status")
    private int httpStatus = -1;

    @SerializedName("internal_code")
    private int internalCode = -1;

    @SerializedName("errors")
    private ZapiErrorMessage errorMessage;

    @SerializedName("num_to_record")
    private int numToRecord = -1;

    @SerializedName("attempts_left")
    private int pinAttemptsLeft = -1;

    @SerializedName("youth_protection_pin_required_until")
    private long pinRequiredUntilTimestampSeconds = -1;

    @SerializedName("locked_until")
    private long pinLockedUntilTimestampSeconds = -1;

    @SerializedName("total_locked_seconds")
    private long pinLockedTotalSeconds = -1;

    /**
     * No constructor in this class sets it; apart from a parcel it stays null, and then
     * isTimeoutError falls back to the internal code.
     */
    private Throwable throwable = null;

    // Used when parsing a response body, so the field initializers above apply.
    private ZapiErrorResponse() {
    }

    public ZapiErrorResponse(int internalCode) {
        this.internalCode = internalCode;
    }

    public ZapiErrorResponse(int internalCode, String errorMessage) {
        this.errorMessage = new ZapiErrorMessage(errorMessage);
        this.internalCode = internalCode;
    }

    /**
     * The status is only set here; the other public constructors keep -1 for httpStatus.
     */
    public ZapiErrorResponse(int internalCode, String errorMessage, int httpStatusCode) {
        this.errorMessage = new ZapiErrorMessage(errorMessage);
        this.internalCode = internalCode;
        httpStatus = httpStatusCode;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public int getInternalCode() {
        return internalCode;
    }

    public ZapiErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public int getNumToRecord() {
        return numToRecord;
    }

    public int getPinAttemptsLeft() {
        return pinAttemptsLeft;
    }

    public long getPinRequiredUntilTimestampSeconds() {
        return pinRequiredUntilTimestampSeconds;
    }

    public long getPinLockedUntilTimestampSeconds() {
        return pinLockedUntilTimestampSeconds;
    }

    public long getPinLockedTotalSeconds() {
        return pinLockedTotalSeconds;
    }

    public boolean isTimeoutError() {
        // a set throwable decides on its own; otherwise the internal timeout codes are checked
        if (throwable != null) {
            // The cause of the throwable decides, not the throwable itself, so a bare
            // SocketTimeoutException with no cause gives false.
            return throwable.getCause() instanceof IOException || throwable.getCause() instanceof SocketTimeoutException;
        }
        // Without a throwable only these two codes count; the -1 default and any other code give
        // false.
        return internalCode == 9000 || internalCode == 9001;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("httpStatus: ").append(this.httpStatus).append(", ");
        builder.append("internalCode: ").append(this.internalCode).append(", ");
        builder.append("errorMessage: ").append(this.errorMessage != null ? this.errorMessage.toString() : "null").append(", ");
        builder.append("throwable: ").append(this.throwable != null ? this.throwable.toString() : "null");
        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ZapiErrorResponse that = (ZapiErrorResponse) other;

        // Equality ignores numToRecord and every PIN field, so two errors differing only there
        // compare equal; hashCode uses the same four fields.
        if (this.httpStatus != that.httpStatus) return false;
        if (this.internalCode != that.internalCode) return false;
        if (this.errorMessage != null ? !this.errorMessage.equals(that.errorMessage) : that.errorMessage != null)
            return false;
        return !(this.throwable != null ? !this.throwable.equals(that.throwable) : that.throwable != null);

    }

    @Override
    public int hashCode() {
        // Combined with the usual multiplier 31; for example status 404 and code 7 with no message
        // or throwable give 12531, then 388461, then 12042291.
        int result = 31 * this.httpStatus + this.internalCode;
        result = 31 * result + (this.errorMessage != null ? this.errorMessage.hashCode() : 0);
        result = 31 * result + (this.throwable != null ? this.throwable.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.httpStatus);
        parcel.writeInt(this.internalCode);
        parcel.writeParcelable(this.errorMessage, flags);
        parcel.writeInt(this.numToRecord);
        parcel.writeInt(this.pinAttemptsLeft);
        parcel.writeLong(this.pinRequiredUntilTimestampSeconds);
        parcel.writeLong(this.pinLockedUntilTimestampSeconds);
        // The throwable sits between the PIN lock timestamp and the total lock seconds, and the
        // Parcel constructor reads it at the same place; a null throwable is written and read back
        // as null.
        parcel.writeSerializable(this.throwable);
        parcel.writeLong(this.pinLockedTotalSeconds);
    }

    protected ZapiErrorResponse(Parcel in) {
        this.httpStatus = in.readInt();
        this.internalCode = in.readInt();
        this.errorMessage = in.readParcelable(ZapiErrorMessage.class.getClassLoader());
        this.numToRecord = in.readInt();
        this.pinAttemptsLeft = in.readInt();
        this.pinRequiredUntilTimestampSeconds = in.readLong();
        this.pinLockedUntilTimestampSeconds = in.readLong();
        // Each read mirrors writeToParcel field for field, so one moved read shifts every later
        // value.
        this.throwable = (Throwable) in.readSerializable();
        this.pinLockedTotalSeconds = in.readLong();
    }

    public static final Creator<ZapiErrorResponse> CREATOR = new Creator<ZapiErrorResponse>() {
        @Override
        public ZapiErrorResponse createFromParcel(Parcel source) {
            return new ZapiErrorResponse(source);
        }

        @Override
        public ZapiErrorResponse[] newArray(int size) {
            return new ZapiErrorResponse[size];
        }
    };
}
