// Stand-in for mediarouter-v7's MediaRouteProviderDescriptor (not served): the routes a provider publishes.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The library keeps its routes in a Bundle. This keeps a list and has no asBundle or fromBundle
 * conversion.
 */
public final class MediaRouteProviderDescriptor {
    private final List<MediaRouteDescriptor> routes;

    private MediaRouteProviderDescriptor(List<MediaRouteDescriptor> routes) {
        this.routes = Collections.unmodifiableList(routes);
    }

    public List<MediaRouteDescriptor> getRoutes() {
        return routes;
    }

    public boolean isValid() {
        for (MediaRouteDescriptor route : routes) {
            if (route == null || !route.isValid()) {
                return false;
            }
        }
        return true;
    }

    public static final class Builder {
        private final List<MediaRouteDescriptor> routes = new ArrayList<>();

        public Builder() {
        }

        public Builder addRoute(MediaRouteDescriptor route) {
            if (route == null) {
                throw new IllegalArgumentException("route must not be null");
            }
            if (routes.contains(route)) {
                throw new IllegalArgumentException("route descriptor already added");
            }
            routes.add(route);
            return this;
        }

        public MediaRouteProviderDescriptor build() {
            return new MediaRouteProviderDescriptor(new ArrayList<>(routes));
        }
    }
}
