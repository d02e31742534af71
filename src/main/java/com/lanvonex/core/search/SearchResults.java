/*
 * Holds the results of one search as seven lists, one per result kind, which callers set through
 * the Builder and read through the getters. Each Builder setter replaces one list, and build()
 * copies the Builder's seven current references into a new object. The lists are stored as given,
 * not copied, so later changes to a list passed in show through the getters. A shared instance
 * with every list empty is reached through the static Companion field.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.avod.AvodSearchResult;
import com.lanvonex.core.search.source.channels.ChannelSearchItem;
import com.lanvonex.core.search.source.recordings.RecordingSearchResult;
import com.lanvonex.core.search.source.shows.ShowSearchResult;
import com.lanvonex.core.search.source.tvod.TvodSearchResult;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The results of one search, one list per SearchType. Lists that were not set are empty.
 */
public final class SearchResults {
    public static final SearchResults.Companion Companion = new SearchResults.Companion((DefaultConstructorMarker) null);
    /**
     * Built with no setter called, so all seven lists are Collections.emptyList() and isEmpty() is
     * true for it.
     */
    private static final SearchResults EMPTY = new SearchResults.Builder().build();

    private final List<ChannelSearchItem> channels;
    private final List<TvodSearchResult> tvods;
    private final List<AvodSearchResult> avods;
    private final List<ShowSearchResult> pastShows;
    private final List<ShowSearchResult> liveShows;
    private final List<ShowSearchResult> upcomingShows;
    private final List<RecordingSearchResult> recordings;

    /**
     * Copies the builder's references at this moment. Setting a list on the same builder later
     * does not change a result already built, so one builder can produce several results.
     */
    private SearchResults(Builder builder) {
        this.channels = builder.channels;
        this.tvods = builder.tvods;
        this.avods = builder.avods;
        this.pastShows = builder.pastShows;
        this.liveShows = builder.liveShows;
        this.upcomingShows = builder.upcomingShows;
        this.recordings = builder.recordings;
    }

    public final List<ChannelSearchItem> getChannels() {
        return channels;
    }

    public final List<TvodSearchResult> getTvods() {
        return tvods;
    }

    public final List<AvodSearchResult> getAvods() {
        return avods;
    }

    public final List<ShowSearchResult> getPastShows() {
        return pastShows;
    }

    public final List<ShowSearchResult> getLiveShows() {
        return liveShows;
    }

    public final List<ShowSearchResult> getUpcomingShows() {
        return upcomingShows;
    }

    public final List<RecordingSearchResult> getRecordings() {
        return recordings;
    }

    /**
     * True when no list holds a result.
     */
    public final boolean isEmpty() {
        // Expects every list to be non-null. The && chain stops at the first list with a result;
        // for example, a non-empty channels list returns false without reading the other six.
        return channels.isEmpty() && tvods.isEmpty() && avods.isEmpty() && pastShows.isEmpty()
                && liveShows.isEmpty() && upcomingShows.isEmpty() && recordings.isEmpty();
    }

    /**
     * Setters return this for chaining, for example new
     * Builder().channels(list).recordings(recs).build(). Calling a setter twice keeps the later
     * list, and a setter given null stores null.
     */
    public static final class Builder {
        private List<ChannelSearchItem> channels = Collections.emptyList();
        private List<TvodSearchResult> tvods = Collections.emptyList();
        private List<AvodSearchResult> avods = Collections.emptyList();
        private List<ShowSearchResult> pastShows = Collections.emptyList();
        private List<ShowSearchResult> liveShows = Collections.emptyList();
        private List<ShowSearchResult> upcomingShows = Collections.emptyList();
        private List<RecordingSearchResult> recordings = Collections.emptyList();

        public final Builder channels(List<ChannelSearchItem> channels) {
            this.channels = channels;
            return this;
        }

        public final Builder tvods(List<TvodSearchResult> tvods) {
            this.tvods = tvods;
            return this;
        }

        public final Builder avods(List<AvodSearchResult> avods) {
            this.avods = avods;
            return this;
        }

        public final Builder pastShows(List<ShowSearchResult> pastShows) {
            this.pastShows = pastShows;
            return this;
        }

        public final Builder liveShows(List<ShowSearchResult> liveShows) {
            this.liveShows = liveShows;
            return this;
        }

        public final Builder upcomingShows(List<ShowSearchResult> upcomingShows) {
            this.upcomingShows = upcomingShows;
            return this;
        }

        public final Builder recordings(List<RecordingSearchResult> recordings) {
            this.recordings = recordings;
            return this;
        }

        public final SearchResults build() {
            return new SearchResults(this);
        }
    }

    public static final class Companion {
        /**
         * Results with every list empty, as reported for an empty query.
         */
        public final SearchResults getEmpty() {
            // Every call returns the same shared instance, not a new one.
            return SearchResults.EMPTY;
        }

        private Companion() {
        }

        /**
         * Takes a marker argument it never reads and delegates to the private constructor; the
         * Companion field passes null for it.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
