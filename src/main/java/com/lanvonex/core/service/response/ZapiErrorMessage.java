/*
 * Wraps the single "login" error text from an error body and compares, hashes, prints and parcels
 * instances by that text alone.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ZapiErrorMessage implements Parcelable {

    @SerializedName("login")
    public final String login;

    public ZapiErrorMessage(String login) {
        this.login = login;
    }

    @Override
    public String toString() {
        // May return null when the message was built without text.
        return this.login;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ZapiErrorMessage that = (ZapiErrorMessage) other;

        // Null-safe comparison: two null logins are equal, while a null and a non-null login are
        // not.
        return !(this.login != null ? !this.login.equals(that.login) : that.login != null);
    }

    @Override
    public int hashCode() {
        // 0 stands for a null login, matching equals so that equal messages share a hash.
        return this.login != null ? this.login.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the text is written, so the Parcel constructor reads exactly one string back.
        parcel.writeString(this.login);
    }

    protected ZapiErrorMessage(Parcel in) {
        this.login = in.readString();
    }

    public static final Creator<ZapiErrorMessage> CREATOR = new Creator<ZapiErrorMessage>() {
        @Override
        public ZapiErrorMessage createFromParcel(Parcel source) {
            return new ZapiErrorMessage(source);
        }

        @Override
        public ZapiErrorMessage[] newArray(int size) {
            return new ZapiErrorMessage[size];
        }
    };
}
