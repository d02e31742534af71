/*
 * Holds the ad answer that Gson fills from JSON and that can travel in a Parcel. The getters
 * substitute empty values for missing sizes or targeting. getAdSizes() turns the [width, height]
 * pairs into AdSize objects. writeToParcel() and the Parcel constructor must stay in step:
 * ZapiResponse's fields, then the unit id, the size count, the pairs and the targeting map.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdSize;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answer of zapi/v2/ad/display: the ad unit, its sizes as [width, height] pairs and the custom
 * targeting parameters.
 */
public class AdResponse extends ZapiResponse {

    @SerializedName("ad_unit_id")
    private String adUnitId;

    @SerializedName("sizes")
    private List<List<Integer>> sizesList;

    @SerializedName("targeting")
    private TargetInfo targetInfo;

    public AdResponse() {
        /* no-op */
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Never null; no sizes give an empty list.
     */
    public List<List<Integer>> getSizesList() {
        // The empty list is new on each call and is not stored, so adding to it does not change
        // the response.
        return sizesList != null ? sizesList : new ArrayList<List<Integer>>();
    }

    /**
     * One AdSize per [width, height] pair, in list order.
     */
    public AdSize[] getAdSizes() {
        List<List<Integer>> sizes = getSizesList();
        AdSize[] adSizes = new AdSize[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            // Each pair needs at least two elements. For example, [[320, 50], [300, 250]] gives
            // AdSize(320, 50) and AdSize(300, 250). A shorter pair throws
            // IndexOutOfBoundsException, and a null number fails on unboxing.
            adSizes[i] = new AdSize(sizes.get(i).get(0), sizes.get(i).get(1));
        }
        return adSizes;
    }

    /**
     * Never null; no targeting gives one without parameters.
     */
    public TargetInfo getTargetInfo() {
        // The substitute TargetInfo is created fresh and not stored, so its map is always empty.
        return targetInfo != null ? targetInfo : new TargetInfo();
    }

    /**
     * The custom targeting of the ad request.
     */
    public static class TargetInfo {

        @SerializedName("custom_targeting_parameters")
        private Map<String, String> customTargetingParameters;

        /**
         * Never null.
         */
        public Map<String, String> getCustomTargetingParameters() {
            return customTargetingParameters != null ? customTargetingParameters : new HashMap<String, String>();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.adUnitId);
        List<List<Integer>> sizes = getSizesList();
        // The count goes first so that the reading constructor knows how many pairs follow. Only
        // the first two numbers of each pair are written.
        parcel.writeInt(sizes.size());
        for (List<Integer> size : sizes) {
            parcel.writeInt(size.get(0));
            parcel.writeInt(size.get(1));
        }
        // Written even without targeting, as an empty map, so the reader always finds a map at
        // this position.
        parcel.writeMap(getTargetInfo().getCustomTargetingParameters());
    }

    protected AdResponse(Parcel in) {
        super(in);
        this.adUnitId = in.readString();
        int count = in.readInt();
        // After a round trip through a Parcel, sizesList and targetInfo are never null, even if
        // they were null before.
        this.sizesList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            List<Integer> size = new ArrayList<>();
            size.add(in.readInt());
            size.add(in.readInt());
            this.sizesList.add(size);
        }
        this.targetInfo = new TargetInfo();
        this.targetInfo.customTargetingParameters = new HashMap<>();
        // readMap fills the map in place, which is why an empty HashMap is created first.
        in.readMap(this.targetInfo.customTargetingParameters, String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild an AdResponse, including its ZapiResponse fields, from a
     * Parcel.
     */
    public static final Parcelable.Creator<AdResponse> CREATOR = new Parcelable.Creator<AdResponse>() {
        @Override
        public AdResponse createFromParcel(Parcel source) {
            return new AdResponse(source);
        }

        @Override
        public AdResponse[] newArray(int size) {
            return new AdResponse[size];
        }
    };
}
