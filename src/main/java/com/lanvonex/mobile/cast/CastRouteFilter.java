/*
 * Filters media router routes for a route picker, using the device id stored in app preferences as
 * the current route. filterUsableRoutes and getOtherRoutes share one usability test,
 * findActiveRoute picks the route in use, and getCurrentRouteDescription first calls
 * containsCurrentRoute and then looks up the stored id.
 */
package com.lanvonex.mobile.cast;

import android.support.v7.media.MediaRouter.RouteInfo;
import android.text.TextUtils;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.ResourceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CastRouteFilter {

    private final AppPreferences appPrefs;
    private final ResourceProvider stringProvider;

    public CastRouteFilter(AppPreferences appPrefs, ResourceProvider stringProvider) {
        this.appPrefs = appPrefs;
        this.stringProvider = stringProvider;
    }

    public final List<RouteInfo> filterUsableRoutes(List<? extends RouteInfo> allRoutes) {
        List<RouteInfo> usableRoutes = new ArrayList<>();
        for (RouteInfo routeInfo : allRoutes) {
            if (isUsableRoute(routeInfo)) {
                usableRoutes.add(routeInfo);
            }
        }
        return usableRoutes;
    }

    public final List<RouteInfo> getOtherRoutes(List<? extends RouteInfo> allRoutes) {
        final String selectedId = appPrefs.getEasycastDeviceId();
        List<RouteInfo> otherRoutes = new ArrayList<>();
        for (RouteInfo routeInfo : allRoutes) {
            // Besides the usability test, this drops the default route, any route that is selected
            // or still connecting, and the route whose id equals the stored device id; a null
            // stored id matches only a null route id.
            if (isUsableRoute(routeInfo) && !routeInfo.isDefault() && !routeInfo.isSelected() && !routeInfo.isConnecting() && !TextUtils.equals(routeInfo.getId(), selectedId)) {
                otherRoutes.add(routeInfo);
            }
        }
        return otherRoutes;
    }

    private final boolean isUsableRoute(RouteInfo routeInfo) {
        return !isCastDevice(routeInfo) && !routeInfo.isBluetooth() && routeInfo.isEnabled();
    }

    /**
     * Returns true only for a non-null route whose id lacks the cast provider class name and whose
     * device type is 0, so isUsableRoute rejects such routes.
     */
    public final boolean isCastDevice(RouteInfo route) {
        if (route == null) {
            return false;
        }
        String id = route.getId();
        return !id.contains(CastManager.CAST_PROVIDER_CLASS_NAME) && route.getDeviceType() == 0;
    }

    /**
     * A non-Bluetooth route that is selected or connecting is returned at once; otherwise the last
     * default route seen is returned, or null. Example: [default A, selected B] gives B; [default
     * A, Bluetooth selected C] gives A.
     */
    public final RouteInfo findActiveRoute(List<? extends RouteInfo> routes) {
        RouteInfo defaultRoute = null;
        if (routes != null) {
            for (RouteInfo route : routes) {
                if (route.isDefault()) {
                    defaultRoute = route;
                }
                if (!route.isBluetooth() && (route.isSelected() || route.isConnecting())) {
                    return route;
                }
            }
        }
        return defaultRoute;
    }

    public final String getCurrentRouteDescription(List<? extends RouteInfo> routes) {
        // This check rejects a null list and a blank stored id, so routes is non-null in the loop
        // below; a matched route with no description yields "".
        if (!containsCurrentRoute(routes)) {
            return "";
        }
        RouteInfo route = null;
        for (RouteInfo candidate : routes) {
            if (TextUtils.equals(candidate.getId(), appPrefs.getEasycastDeviceId())) {
                route = candidate;
                break;
            }
        }
        String description = route == null ? null : route.getDescription();
        return description == null ? "" : description;
    }

    public final boolean containsCurrentRoute(List<? extends RouteInfo> routes) {
        String currentId = this.appPrefs.getEasycastDeviceId();
        if (this.stringProvider.isBlank(currentId)) {
            return false;
        }
        if (routes == null) {
            return false;
        }
        Iterator<? extends RouteInfo> it = routes.iterator();
        // index counts the routes before the match and becomes -1 when the iterator runs out. Only
        // the -1 case is used, so the result is true exactly when some route id equals the
        // non-blank stored id.
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (TextUtils.equals(it.next().getId(), currentId)) {
                break;
            } else {
                index += 1;
            }
        }
        if (index == -1) {
            return false;
        }
        return true;
    }
}
