/*
 * Holds the programmes of one search result group, which Gson fills from the "programs" JSON
 * array.
 */
package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of search results.
 */
public class SearchResultGroup {

    @SerializedName("programs")
    public final List<ProgramDetails> programList;

    public SearchResultGroup(final List<ProgramDetails> programList) {
        this.programList = programList;
    }
}
