/*
 * Extends ZapiResponse with session details and a list of url strings, both settable after
 * construction and carried across an Android Parcel. writeToParcel writes the superclass fields,
 * then the session info, then the list, and the Parcel constructor reads them back in the same
 * order; reordering either side misreads every later value.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.SessionInfo;

import java.util.List;

/**
 * Session POJO class.
 * Holds information about the session and its urls.
 */
public class SessionResponse extends ZapiResponse  {

    @SerializedName("session")
    private SessionInfo sessionInfo;

    @SerializedName("urls")
    private List<String> urlList;

    public SessionResponse() {
        /* no-op */
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.sessionInfo, flags);
        // A null list is written as a marker that createStringArrayList turns back into null, so
        // callers of getUrlList must handle null as well as an empty list.
        parcel.writeStringList(this.urlList);
    }

    protected SessionResponse(Parcel in) {
        super(in);
        this.sessionInfo = in.readParcelable(SessionInfo.class.getClassLoader());
        this.urlList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SessionResponse> CREATOR = new Parcelable.Creator<SessionResponse>() {
        @Override
        public SessionResponse createFromParcel(Parcel source) {
            return new SessionResponse(source);
        }

        @Override
        public SessionResponse[] newArray(int size) {
            return new SessionResponse[size];
        }
    };
}
