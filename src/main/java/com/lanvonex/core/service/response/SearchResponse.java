package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.ProgramDetails;
import com.lanvonex.core.model.SearchResultGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResponse extends ZapiResponse implements Serializable {

    /**
     * Describes the search option for past and future.
     */
    public static final String SEARCH_TIME_PAST_AND_FUTURE = "ne";

    /**
     * Describes the search option for past and present.
     */
    public static final String SEARCH_TIME_PAST_AND_PRESENT = "le";

    /**
     * Describes the search option for present and future.
     */
    public static final String SEARCH_TIME_PRESENT_AND_FUTURE = "ge";

    /**
     * Describes the search option for the present.
     */
    public static final String SEARCH_TIME_PRESENT = "e";

    /**
     * Describes the search option for the past.
     */
    public static final String SEARCH_TIME_PAST = "l";

    /**
     * Describes the search option for the future.
     */
    public static final String SEARCH_TIME_FUTURE = "g";

    /**
     * Describes the search option if there is no time option.
     */
    public static final String SEARCH_TIME_NO_TIME = "";

    private String time;

    @SerializedName("groups")
    private List<SearchResultGroup> searchResultGroups;

    public SearchResponse() {
        /* no-op */
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Flattens all groups into a new list in group order. Null or empty groups give an empty list,
     * never null. Each group's programList must be non-null, because addAll throws
     * NullPointerException on null.
     */
    public List<ProgramDetails> getSearchResults() {
        List<ProgramDetails> searchResults = new ArrayList<>();
        if (searchResultGroups != null && !searchResultGroups.isEmpty()) {
            for (SearchResultGroup searchResultGroup : searchResultGroups) {
                searchResults.addAll(searchResultGroup.programList);
            }
        }
        return searchResults;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.time);
        parcel.writeList(this.searchResultGroups);
    }

    /**
     * The read order must match writeToParcel: parent fields, then time, then groups.
     */
    protected SearchResponse(Parcel in) {
        super(in);
        this.time = in.readString();
        // The list is always created here, so after a parcel round trip searchResultGroups is
        // never null, even if null was written.
        this.searchResultGroups = new ArrayList<>();
        in.readList(this.searchResultGroups, SearchResultGroup.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchResponse> CREATOR = new Parcelable.Creator<SearchResponse>() {
        @Override
        public SearchResponse createFromParcel(Parcel source) {
            return new SearchResponse(source);
        }

        @Override
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };
}
