/*
 * Client-side model of one teaser row. It holds the row's id, page size and display style,
 * metadata filled from a TeaserCollectionResponse, provider branding, and the first visible
 * position that the marquee view holder restores. It can be copied or sent through a Parcel, and
 * both paths carry every field except the MarqueeView adapter, which is reset to null and must be
 * set again. Equality and hashing use only the id, so two instances with the same id count as one
 * in sets and maps even when their other fields differ.
 */
package com.lanvonex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvonex.core.service.response.TeaserCollectionResponse;
import com.lanvonex.mobile.adpater.MarqueeView;
import com.lanvonex.mobile.adpater.viewholder.MarqueeViewHolder;

public class TeaserCollection implements Parcelable, MarqueeViewHolder.SavedPositionProvider{
    private final String mId;
    private String mProviderName;
    private String mProviderLogoToken;
    /**
     * Values intended for mStyle. Neither the constructor nor setStyle checks the int against
     * them.
     */
    public static final int STYLE_MARQUEE = 0;
    public static final int STYLE_CARROUSEL = 1;
    private final int mPerPage;
    private int mStyle;
    private String mTitle;
    private String mPageId;
    /**
     * First visible item position, read back through SavedPositionProvider. It is 0 until
     * setSavedFirstPosition stores a value.
     */
    private int mSavedFirstPosition = 0;

    private MarqueeView mAdapter;
    private String mLogoToken;

    public TeaserCollection(String id, int perPage, int style) {
        mId = id;
        mPerPage = perPage;
        mStyle = style;
    }

    public String getId() {
        return mId;
    }

    public String getPageId() {
        return mPageId;
    }

    public int getPerPage() {
        return mPerPage;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public MarqueeView getAdapter() {
        return mAdapter;
    }

    public void setAdapter(MarqueeView adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getSavedFirstPosition() {
        return mSavedFirstPosition;
    }

    public void setSavedFirstPosition(int savedFirstPosition) {
        mSavedFirstPosition = savedFirstPosition;
    }

    public String getLogoToken() {
        return mLogoToken;
    }

    /**
     * Overwrites title, page id and logo token with the response values, nulls included. Id, page
     * size, style and the provider fields stay unchanged.
     */
    public void updateFromTeaserCollectionResponse(TeaserCollectionResponse teaserCollection) {
        mTitle = teaserCollection.title;
        mPageId = teaserCollection.pagePublicId;
        mLogoToken = teaserCollection.logoToken;
    }

    /**
     * Tests mLogoToken from the response, not the provider token set by
     * setProviderNameAndLogoToken.
     */
    public boolean hasProviderTile() {
        return !TextUtils.isEmpty(mLogoToken);
    }

    public String getProviderName() {
        return mProviderName;
    }

    public String getProviderLogoToken() {
        return mProviderLogoToken;
    }

    public void setProviderNameAndLogoToken(String providerName, String providerLogoToken) {
        this.mProviderName = providerName;
        this.mProviderLogoToken = providerLogoToken;
    }

    /**
     * Builds assetsUrl/token/colour/resolution.png. For example, assets, token t1, resolution
     * xhdpi and isBlackLogo true give assets/t1/black/xhdpi.png. Returns null when assetsUrl or
     * the provider token is null or empty; resolution is not checked.
     */
    public String getProviderLogo(String assetsUrl, String resolution, boolean isBlackLogo) {
        if (!TextUtils.isEmpty(assetsUrl) && !TextUtils.isEmpty(mProviderLogoToken)) {
            return assetsUrl + '/' + mProviderLogoToken + (isBlackLogo ? "/black" : "/white") + '/' + resolution + ".png";
        }else {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TeaserCollection that = (TeaserCollection) o;

        return mId.equals(that.mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }

    /**
     * Copies every field except the adapter, so the copy starts detached from any view.
     */
    public TeaserCollection(TeaserCollection original){
        mId = original.getId();
        mPerPage = original.getPerPage();
        mStyle = original.getStyle();
        this.mSavedFirstPosition = original.getSavedFirstPosition();
        mTitle = original.getTitle();
        mAdapter = null;
        mPageId = original.getPageId();
        mLogoToken = original.getLogoToken();
        mProviderName = original.getProviderName();
        mProviderLogoToken = original.getProviderLogoToken();
    }

    @SuppressWarnings("WeakerAccess")
    protected TeaserCollection(Parcel in) {
        mId = in.readString();
        mPerPage = in.readInt();
        mStyle = in.readInt();
        mTitle = in.readString();
        mSavedFirstPosition = in.readInt();
        mPageId = in.readString();
        mLogoToken = in.readString();
        mProviderName = in.readString();
        mProviderLogoToken = in.readString();
        mAdapter = null;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeInt(mPerPage);
        dest.writeInt(mStyle);
        dest.writeString(mTitle);
        dest.writeInt(mSavedFirstPosition);
        dest.writeString(mPageId);
        dest.writeString(mLogoToken);
        dest.writeString(mProviderName);
        dest.writeString(mProviderLogoToken);
    }

    /**
     * Android finds this Parcelable factory by the name CREATOR. It rebuilds instances through the
     * Parcel constructor.
     */
    public static final Creator<TeaserCollection> CREATOR = new Creator<TeaserCollection>() {
        @Override
        public TeaserCollection createFromParcel(Parcel in) {
            return new TeaserCollection(in);
        }

        @Override
        public TeaserCollection[] newArray(int size) {
            return new TeaserCollection[size];
        }
    };
}
