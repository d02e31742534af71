// Stand-in for mediarouter-v7's MediaRouteSelector (not served): the control categories a route must support.
package android.support.v7.media;

import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
    public static final MediaRouteSelector EMPTY = new MediaRouteSelector(Collections.<String>emptyList());

    private final List<String> controlCategories;

    MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = controlCategories;
    }

    public List<String> getControlCategories() {
        return Collections.unmodifiableList(controlCategories);
    }

    public boolean hasControlCategory(String category) {
        return controlCategories.contains(category);
    }

    public boolean isEmpty() {
        return controlCategories.isEmpty();
    }

    /** True when one of the filters names one of the categories. */
    public boolean matchesControlFilters(List<IntentFilter> filters) {
        if (filters == null) {
            return false;
        }
        for (IntentFilter filter : filters) {
            for (String category : controlCategories) {
                if (filter != null && filter.hasCategory(category)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean contains(MediaRouteSelector selector) {
        return selector != null && controlCategories.containsAll(selector.controlCategories);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaRouteSelector && controlCategories.equals(((MediaRouteSelector) o).controlCategories);
    }

    @Override
    public int hashCode() {
        return controlCategories.hashCode();
    }

    @Override
    public String toString() {
        return "MediaRouteSelector{ controlCategories=" + controlCategories + " }";
    }

    public static final class Builder {
        private final List<String> controlCategories = new ArrayList<>();

        public Builder() {
        }

        /**
         * A null selector fails here with a NullPointerException in this stub, unlike the library,
         * which throws IllegalArgumentException.
         */
        public Builder(MediaRouteSelector selector) {
            controlCategories.addAll(selector.controlCategories);
        }

        public Builder addControlCategory(String category) {
            if (category == null) {
                throw new IllegalArgumentException("category must not be null");
            }
            if (!controlCategories.contains(category)) {
                controlCategories.add(category);
            }
            return this;
        }

        /**
         * As with the copy constructor, a null selector gives a NullPointerException here, where
         * the library throws IllegalArgumentException.
         */
        public Builder addSelector(MediaRouteSelector selector) {
            for (String category : selector.controlCategories) {
                addControlCategory(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return controlCategories.isEmpty() ? EMPTY : new MediaRouteSelector(new ArrayList<>(controlCategories));
        }
    }
}
