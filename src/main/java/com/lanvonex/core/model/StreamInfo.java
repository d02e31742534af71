/*
 * Holds the playback description of one stream. Gson fills the annotated fields from JSON, and
 * setters fill the cid, the type, the content and the timeshift flag. The object moves between
 * Android components as a Parcelable, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. getMimeType maps the stream type to a container mime type.
 * Equality and hashing depend on the watch URL list alone.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamInfo implements Parcelable {
    @SerializedName("watch_urls")
    private List<WatchUrl> watchUrlList;
    @SerializedName("url")
    @Deprecated
    private String url;
    @SerializedName("forward_seeking")
    private boolean isForwardSeekingAllowed = true;
    @SerializedName("stop_url")
    private String stopUrl;
    @SerializedName("ad")
    private AdInfo adInfo;
    @SerializedName("padding")
    private PaddingInfo paddingInfo;
    @SerializedName("cast_url")

    private String castUrl;
    @SerializedName("cast_license_url")
    private String castLicenseUrl;
    @SerializedName("teletext_url")
    private String teletextUrl;
    /**
     * Has no serialized name and defaults to false. It is set through setTimeshiftAllowed and
     * carried as the last byte of the parcel.
     */
    private boolean isTimeshiftAllowed = false;
    private String cid;
    private StreamType streamType;
    private StreamContent streamContent;

    public String getCid() {
        return cid;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    @Deprecated
    public String getUrl() {
        return url;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public PaddingInfo getPaddingInfo() {
        // When no padding was received, each call returns a new zero-valued PaddingInfo, so
        // callers never see null. Changes made to that returned object are not stored, because the
        // field itself stays null and is parcelled as null.
        return paddingInfo == null ? new PaddingInfo(0, 0) : paddingInfo;
    }

    public void setPaddingInfo(PaddingInfo paddingInfo) {
        this.paddingInfo = paddingInfo;
    }

    public String getStopUrl() {
        return stopUrl;
    }

    public List<WatchUrl> getWatchUrlList() {
        return watchUrlList;
    }

    public String getCastUrl() {
        return castUrl;
    }

    public void setCastUrl(final String castUrl) {
        this.castUrl = castUrl;
    }

    public String getCastLicenseUrl() {
        return castLicenseUrl;
    }

    public boolean isTimeshiftAllowed() {
        return isTimeshiftAllowed;
    }

    public String getTeletextUrl() {
        return teletextUrl;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    @Deprecated
    public void setUrl(String url) {
        this.url = url;
    }

    public StreamContent getStreamContent() {
        return streamContent;
    }

    public void setStreamContent(StreamContent streamContent) {
        this.streamContent = streamContent;
    }

    public void setWatchUrlList(List<WatchUrl> watchUrlList) {
        this.watchUrlList = watchUrlList;
    }

    public void setTimeshiftAllowed(boolean timeshiftAllowed) {
        isTimeshiftAllowed = timeshiftAllowed;
    }

    public boolean isForwardSeekingAllowed() {
        return isForwardSeekingAllowed;
    }

    public void setForwardSeekingAllowed(boolean forwardSeekingAllowed) {
        isForwardSeekingAllowed = forwardSeekingAllowed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact-class check, an instance of a subclass never equals a plain
        // StreamInfo.
        if (o == null || getClass() != o.getClass()) return false;

        StreamInfo that = (StreamInfo) o;

        // Two instances are equal when both watch URL lists are null or the lists are equal by
        // List.equals. Every other field is ignored, so streams with different types or cids but
        // the same URLs compare equal.
        return !(watchUrlList != null ? !watchUrlList.equals(that.watchUrlList) : that.watchUrlList != null);

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal objects keep equal hash
        // codes; a null list hashes to 0.
        return watchUrlList != null ? watchUrlList.hashCode() : 0;
    }

    /**
     * Returns the mime type for this stream; "video/mp4" when the stream type is missing or unknown,
     * null for stream types without a known mime type.
     */
    public String getMimeType() {
        // For example, a StreamInfo parsed from JSON whose type was never set has a null
        // streamType and is treated as MP4.
        if (streamType == null || streamType == StreamType.UNKNOWN) {
            return "video/mp4";
        }
        if (streamType == StreamType.SMOOTH || streamType == StreamType.SMOOTH_PLAYREADY) {
            return "application/vnd.ms-sstr+xml";
        }
        if (streamType == StreamType.HLS) {
            return "application/vnd.apple.mpegurl";
        }
        if (streamType == StreamType.DASH || streamType == StreamType.DASH_WIDEVINE) {
            return "application/dash+xml";
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, so this write order must match the read order in
        // StreamInfo(Parcel) exactly. A new field has to be added at the same position in both.
        dest.writeString(this.cid);
        // A null type is written as -1 and any other type as its enum ordinal, so both sides must
        // use the same StreamType constant order.
        dest.writeInt(this.streamType == null ? -1 : this.streamType.ordinal());
        dest.writeString(this.url);
        dest.writeParcelable(this.adInfo, flags);
        dest.writeParcelable(this.paddingInfo, flags);
        dest.writeString(this.stopUrl);
        // A null list is written with a -1 count, which createTypedArrayList on the reading side
        // turns back into null.
        dest.writeTypedList(this.watchUrlList);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isForwardSeekingAllowed ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.streamContent, flags);
        dest.writeString(this.castUrl);
        dest.writeString(this.castLicenseUrl);
        dest.writeString(this.teletextUrl);
        dest.writeByte(this.isTimeshiftAllowed ? (byte) 1 : (byte) 0);
    }

    /**
     * Used by Gson and by code that fills the object through setters.
     */
    public StreamInfo() {
    }

    @SuppressWarnings("deprecation")
    protected StreamInfo(Parcel in) {
        this.cid = in.readString();
        int tmpStreamType = in.readInt();
        // -1 restores null; any other value indexes StreamType.values(), so the ordinal written
        // for HLS maps back to HLS.
        this.streamType = tmpStreamType == -1 ? null : StreamType.values()[tmpStreamType];
        this.url = in.readString();
        this.adInfo = in.readParcelable(AdInfo.class.getClassLoader());
        this.paddingInfo = in.readParcelable(PaddingInfo.class.getClassLoader());
        this.stopUrl = in.readString();
        this.watchUrlList = in.createTypedArrayList(WatchUrl.CREATOR);
        this.isForwardSeekingAllowed = in.readByte() != 0;
        this.streamContent = in.readParcelable(StreamContent.class.getClassLoader());
        this.castUrl = in.readString();
        this.castLicenseUrl = in.readString();
        this.teletextUrl = in.readString();
        this.isTimeshiftAllowed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a StreamInfo and newArray to size arrays of it.
     */
    public static final Parcelable.Creator<StreamInfo> CREATOR = new Parcelable.Creator<StreamInfo>() {
        public StreamInfo createFromParcel(Parcel source) {
            return new StreamInfo(source);
        }

        public StreamInfo[] newArray(int size) {
            return new StreamInfo[size];
        }
    };

    @Override
    public String toString() {
        return "StreamInfo{" +
                "cid='" + cid + '\'' +
                ", streamType=" + streamType +
                ", url='" + url + '\'' +
                ", adInfo=" + adInfo +
                ", paddingInfo=" + paddingInfo +
                ", stopUrl='" + stopUrl + '\'' +
                ", watchUrlList=" + watchUrlList +
                ", isForwardSeekingAllowed=" + isForwardSeekingAllowed +
                ", streamContent=" + streamContent +
                ", castUrl=" + castUrl +
                ", castLicenseUrl=" + castLicenseUrl +
                ", teletextUrl=" + teletextUrl +
                '}';
    }
}
