/*
 * Holds the search types one query should cover. The repository calls isTypeRequested once per
 * type, and getDefault returns one shared instance that lists every SearchType value.
 */
package com.lanvonex.core.search;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchConfig {
    private final SearchType[] types;
    public static final SearchConfig.Companion Companion = new SearchConfig.Companion((DefaultConstructorMarker) null);
    // Requests every search type
    private static final SearchConfig DEFAULT;

    static {
        SearchType[] allTypes = SearchType.values();
        DEFAULT = new SearchConfig(Arrays.copyOf(allTypes, allTypes.length));
    }

    /**
     * Scans the array in order. A duplicate entry still gives true, and an empty config requests
     * nothing, so every section comes back as an empty list.
     */
    public final boolean isTypeRequested(SearchType type) {
        return ArraysKt.contains(this.types, type);
    }

    public SearchConfig(SearchType... types) {
        this.types = types;
    }

    public static final SearchConfig getDefault() {
        return DEFAULT;
    }

    /**
     * Lets callers reach the default as SearchConfig.Companion.getDefault(), as SearchPresenter
     * does.
     */
    public static final class Companion {
        public final SearchConfig getDefault() {
            return SearchConfig.getDefault();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
