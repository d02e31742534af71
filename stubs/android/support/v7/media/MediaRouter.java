// Stand-in for mediarouter-v7's MediaRouter (not served): one router per process that keeps the routes its providers publish (plus the phone's default route), the selected route and its controller, and tells callbacks of changes that match their selector.
package android.support.v7.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {
    private static final String TAG = "MediaRouter";

    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1 << 0;
    public static final int CALLBACK_FLAG_UNFILTERED_EVENTS = 1 << 1;
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;
    public static final int CALLBACK_FLAG_FORCE_DISCOVERY = 1 << 3;

    public static final int UNSELECT_REASON_UNKNOWN = 0;
    public static final int UNSELECT_REASON_DISCONNECTED = 1;
    public static final int UNSELECT_REASON_STOPPED = 2;
    public static final int UNSELECT_REASON_ROUTE_CHANGED = 3;

    private static MediaRouter instance;

    private final Context context;
    private final List<ProviderInfo> providers = new ArrayList<>();
    private final List<RouteInfo> routes = new ArrayList<>();
    private final List<CallbackRecord> callbacks = new ArrayList<>();
    private final RouteInfo defaultRoute;
    private RouteInfo selectedRoute;
    private MediaRouteProvider.RouteController selectedController;
    private final MediaRouteProvider.Callback providerCallback = new MediaRouteProvider.Callback() {
        @Override
        public void onDescriptorChanged(MediaRouteProvider provider, MediaRouteProviderDescriptor descriptor) {
            ProviderInfo info = findProviderInfo(provider);
            if (info != null) {
                updateProviderDescriptor(info, descriptor);
            }
        }
    };

    private MediaRouter(Context context) {
        this.context = context;
        addProvider(new SystemProvider(context));
        defaultRoute = routes.get(0);
        selectedRoute = defaultRoute;
    }

    /**
     * Returns one router for the whole process and relies on synchronized rather than a thread
     * check. The library instead gives each Context its own MediaRouter over shared global state,
     * and throws IllegalStateException when called off the main thread.
     */
    public static synchronized MediaRouter getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new MediaRouter(app != null ? app : context);
        }
        return instance;
    }

    public List<RouteInfo> getRoutes() {
        return new ArrayList<>(routes);
    }

    public List<ProviderInfo> getProviders() {
        return new ArrayList<>(providers);
    }

    public RouteInfo getDefaultRoute() {
        return defaultRoute;
    }

    public RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public void selectRoute(RouteInfo route) {
        if (route == null) {
            throw new IllegalArgumentException("route must not be null");
        }
        if (!routes.contains(route)) {
            Log.w(TAG, "Ignoring attempt to select removed route: " + route);
            return;
        }
        if (!route.isEnabled()) {
            Log.w(TAG, "Ignoring attempt to select disabled route: " + route);
            return;
        }
        setSelectedRouteInternal(route, UNSELECT_REASON_ROUTE_CHANGED);
    }

    public void unselect(int reason) {
        if (reason < UNSELECT_REASON_UNKNOWN || reason > UNSELECT_REASON_ROUTE_CHANGED) {
            throw new IllegalArgumentException("Unsupported reason to unselect route");
        }
        setSelectedRouteInternal(defaultRoute, reason);
    }

    /**
     * The flags are ignored and the default route is always skipped in this stub, whereas the
     * library skips the default route only when AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE is passed.
     */
    public boolean isRouteAvailable(MediaRouteSelector selector, int flags) {
        for (RouteInfo route : routes) {
            if (route != defaultRoute && route.isEnabled() && route.matchesSelector(selector)) {
                return true;
            }
        }
        return false;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback) {
        addCallback(selector, callback, 0);
    }

    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (selector == null || callback == null) {
            throw new IllegalArgumentException("selector and callback must not be null");
        }
        CallbackRecord record = findCallbackRecord(callback);
        if (record == null) {
            record = new CallbackRecord(callback);
            callbacks.add(record);
        }
        record.selector = new MediaRouteSelector.Builder(record.selector).addSelector(selector).build();
        record.flags |= flags;
        updateDiscoveryRequest();
    }

    public void removeCallback(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        CallbackRecord record = findCallbackRecord(callback);
        if (record != null) {
            callbacks.remove(record);
            updateDiscoveryRequest();
        }
    }

    public void addProvider(MediaRouteProvider provider) {
        if (provider == null) {
            throw new IllegalArgumentException("provider must not be null");
        }
        if (findProviderInfo(provider) != null) {
            return;
        }
        ProviderInfo info = new ProviderInfo(provider);
        providers.add(info);
        for (CallbackRecord record : new ArrayList<>(callbacks)) {
            record.callback.onProviderAdded(this, info);
        }
        updateProviderDescriptor(info, provider.getDescriptor());
        provider.setCallback(providerCallback);
        provider.setDiscoveryRequest(currentDiscoveryRequest());
    }

    public void removeProvider(MediaRouteProvider provider) {
        if (provider == null) {
            throw new IllegalArgumentException("provider must not be null");
        }
        ProviderInfo info = findProviderInfo(provider);
        if (info == null) {
            return;
        }
        provider.setCallback(null);
        provider.setDiscoveryRequest(null);
        updateProviderDescriptor(info, null);
        providers.remove(info);
        for (CallbackRecord record : new ArrayList<>(callbacks)) {
            record.callback.onProviderRemoved(this, info);
        }
    }

    // internals

    private CallbackRecord findCallbackRecord(Callback callback) {
        for (CallbackRecord record : callbacks) {
            if (record.callback == callback) {
                return record;
            }
        }
        return null;
    }

    private ProviderInfo findProviderInfo(MediaRouteProvider provider) {
        for (ProviderInfo info : providers) {
            if (info.provider == provider) {
                return info;
            }
        }
        return null;
    }

    private MediaRouteDiscoveryRequest currentDiscoveryRequest() {
        MediaRouteSelector.Builder builder = new MediaRouteSelector.Builder();
        boolean discover = false;
        boolean active = false;
        for (CallbackRecord record : callbacks) {
            if ((record.flags & (CALLBACK_FLAG_REQUEST_DISCOVERY | CALLBACK_FLAG_PERFORM_ACTIVE_SCAN | CALLBACK_FLAG_FORCE_DISCOVERY)) != 0) {
                builder.addSelector(record.selector);
                discover = true;
            }
            active |= (record.flags & CALLBACK_FLAG_PERFORM_ACTIVE_SCAN) != 0;
        }
        return discover ? new MediaRouteDiscoveryRequest(builder.build(), active) : null;
    }

    private void updateDiscoveryRequest() {
        MediaRouteDiscoveryRequest request = currentDiscoveryRequest();
        for (ProviderInfo info : new ArrayList<>(providers)) {
            info.provider.setDiscoveryRequest(request);
        }
    }

    private void updateProviderDescriptor(ProviderInfo info, MediaRouteProviderDescriptor descriptor) {
        List<MediaRouteDescriptor> published = descriptor == null || !descriptor.isValid()
                ? Collections.<MediaRouteDescriptor>emptyList() : descriptor.getRoutes();
        List<RouteInfo> kept = new ArrayList<>();
        for (MediaRouteDescriptor routeDescriptor : published) {
            RouteInfo route = info.findRoute(routeDescriptor.getId());
            if (route == null) {
                route = new RouteInfo(info, routeDescriptor.getId());
                route.update(routeDescriptor);
                info.routes.add(route);
                routes.add(route);
                kept.add(route);
                dispatchRoute(RouteEvent.ADDED, route);
            } else {
                kept.add(route);
                int changes = route.update(routeDescriptor);
                if ((changes & RouteInfo.CHANGE_GENERAL) != 0) {
                    dispatchRoute(RouteEvent.CHANGED, route);
                }
                if ((changes & RouteInfo.CHANGE_VOLUME) != 0) {
                    dispatchRoute(RouteEvent.VOLUME_CHANGED, route);
                }
            }
        }
        for (RouteInfo route : new ArrayList<>(info.routes)) {
            if (!kept.contains(route)) {
                if (route == selectedRoute) {
                    setSelectedRouteInternal(defaultRoute, UNSELECT_REASON_DISCONNECTED);
                }
                info.routes.remove(route);
                routes.remove(route);
                dispatchRoute(RouteEvent.REMOVED, route);
            }
        }
        if (selectedRoute != null && selectedRoute != defaultRoute && !selectedRoute.isEnabled()) {
            setSelectedRouteInternal(defaultRoute, UNSELECT_REASON_DISCONNECTED);
        }
        if (descriptor != null) {
            for (CallbackRecord record : new ArrayList<>(callbacks)) {
                record.callback.onProviderChanged(this, info);
            }
        }
    }

    private void setSelectedRouteInternal(RouteInfo route, int reason) {
        if (selectedRoute == route) {
            return;
        }
        RouteInfo old = selectedRoute;
        if (old != null && selectedController != null) {
            selectedController.onUnselect(reason);
            selectedController.onRelease();
            selectedController = null;
        }
        selectedRoute = route;
        selectedController = route.provider.provider.onCreateRouteController(route.descriptorId);
        if (selectedController != null) {
            selectedController.onSelect();
        }
        // As in the library, the callbacks hear of the change after the selection has moved.
        if (old != null) {
            for (CallbackRecord record : new ArrayList<>(callbacks)) {
                if (record.filterRouteEvent(old)) {
                    record.callback.onRouteUnselected(this, old, reason);
                }
            }
        }
        for (CallbackRecord record : new ArrayList<>(callbacks)) {
            if (record.filterRouteEvent(route)) {
                record.callback.onRouteSelected(this, route);
            }
        }
    }

    private enum RouteEvent { ADDED, REMOVED, CHANGED, VOLUME_CHANGED }

    /**
     * Calls each matching callback at once, on the calling thread, as do the provider and
     * selection dispatches. The library instead posts these events through a Handler and delivers
     * them later on the main thread.
     */
    private void dispatchRoute(RouteEvent event, RouteInfo route) {
        for (CallbackRecord record : new ArrayList<>(callbacks)) {
            if (!record.filterRouteEvent(route)) {
                continue;
            }
            switch (event) {
                case ADDED:
                    record.callback.onRouteAdded(this, route);
                    break;
                case REMOVED:
                    record.callback.onRouteRemoved(this, route);
                    break;
                case CHANGED:
                    record.callback.onRouteChanged(this, route);
                    break;
                case VOLUME_CHANGED:
                    record.callback.onRouteVolumeChanged(this, route);
                    break;
            }
        }
    }

    private static final class CallbackRecord {
        final Callback callback;
        MediaRouteSelector selector = MediaRouteSelector.EMPTY;
        int flags;

        CallbackRecord(Callback callback) {
            this.callback = callback;
        }

        boolean filterRouteEvent(RouteInfo route) {
            return (flags & CALLBACK_FLAG_UNFILTERED_EVENTS) != 0 || route.matchesSelector(selector);
        }
    }

    /** The phone itself: the default route, for local playback. */
    private static final class SystemProvider extends MediaRouteProvider {
        SystemProvider(Context context) {
            super(context, new ProviderMetadata(new ComponentName("android", SystemProvider.class.getName())));
            IntentFilter audio = new IntentFilter();
            audio.addCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO);
            IntentFilter video = new IntentFilter();
            video.addCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO);
            List<IntentFilter> filters = new ArrayList<>();
            filters.add(audio);
            filters.add(video);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Without an AudioManager this stub uses fixed values of 15 and 7. In every case it
            // reads the volume only once, at construction, while the library's system route tracks
            // later stream volume changes.
            int maxVolume = audioManager == null ? 15 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = audioManager == null ? 7 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The route name is fixed as "Phone" here, while the library takes the system route's
            // name from its string resources.
            setDescriptorNow(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder("DEFAULT_ROUTE", "Phone")
                            .addControlFilters(filters)
                            .setPlaybackType(RouteInfo.PLAYBACK_TYPE_LOCAL)
                            .setPlaybackStream(AudioManager.STREAM_MUSIC)
                            .setVolumeHandling(RouteInfo.PLAYBACK_VOLUME_VARIABLE)
                            .setVolumeMax(maxVolume)
                            .setVolume(volume)
                            .build())
                    .build());
        }

        private void setDescriptorNow(MediaRouteProviderDescriptor descriptor) {
            setDescriptor(descriptor);
        }
    }

    public static final class ProviderInfo {
        final MediaRouteProvider provider;
        final List<RouteInfo> routes = new ArrayList<>();

        ProviderInfo(MediaRouteProvider provider) {
            this.provider = provider;
        }

        public MediaRouteProvider getProviderInstance() {
            return provider;
        }

        public String getPackageName() {
            return provider.getMetadata().getPackageName();
        }

        public ComponentName getComponentName() {
            return provider.getMetadata().getComponentName();
        }

        public List<RouteInfo> getRoutes() {
            return Collections.unmodifiableList(routes);
        }

        RouteInfo findRoute(String descriptorId) {
            for (RouteInfo route : routes) {
                if (route.descriptorId.equals(descriptorId)) {
                    return route;
                }
            }
            return null;
        }
    }

    public static class RouteInfo {
        public static final int CONNECTION_STATE_DISCONNECTED = 0;
        public static final int CONNECTION_STATE_CONNECTING = 1;
        public static final int CONNECTION_STATE_CONNECTED = 2;
        public static final int PLAYBACK_TYPE_LOCAL = 0;
        public static final int PLAYBACK_TYPE_REMOTE = 1;
        public static final int DEVICE_TYPE_UNKNOWN = 0;
        public static final int DEVICE_TYPE_TV = 1;
        public static final int DEVICE_TYPE_SPEAKER = 2;
        public static final int DEVICE_TYPE_BLUETOOTH = 3;
        public static final int PLAYBACK_VOLUME_FIXED = 0;
        public static final int PLAYBACK_VOLUME_VARIABLE = 1;
        public static final int PRESENTATION_DISPLAY_ID_NONE = -1;

        static final int CHANGE_GENERAL = 1;
        static final int CHANGE_VOLUME = 2;

        final ProviderInfo provider;
        final String descriptorId;
        private final String uniqueId;
        private MediaRouteDescriptor descriptor;

        RouteInfo(ProviderInfo provider, String descriptorId) {
            this.provider = provider;
            this.descriptorId = descriptorId;
            this.uniqueId = provider.getComponentName().flattenToShortString() + ":" + descriptorId;
        }

        int update(MediaRouteDescriptor d) {
            MediaRouteDescriptor old = descriptor;
            descriptor = d;
            if (old == null) {
                return CHANGE_GENERAL;
            }
            int changes = 0;
            if (!eq(old.name, d.name) || !eq(old.description, d.description) || old.enabled != d.enabled
                    || old.connectionState != d.connectionState || !old.controlFilters.equals(d.controlFilters)
                    || old.playbackType != d.playbackType || old.deviceType != d.deviceType
                    || old.volumeHandling != d.volumeHandling || old.volumeMax != d.volumeMax || old.extras != d.extras) {
                changes |= CHANGE_GENERAL;
            }
            if (old.volume != d.volume) {
                changes |= CHANGE_VOLUME;
            }
            return changes;
        }

        private static boolean eq(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }

        public ProviderInfo getProvider() {
            return provider;
        }

        /** Unique over all providers: "package/provider class:route id". */
        public String getId() {
            return uniqueId;
        }

        public String getName() {
            return descriptor.name;
        }

        public String getDescription() {
            return descriptor.description;
        }

        public boolean isEnabled() {
            return descriptor.enabled;
        }

        public boolean isConnecting() {
            return descriptor.connectionState == CONNECTION_STATE_CONNECTING;
        }

        public int getConnectionState() {
            return descriptor.connectionState;
        }

        public boolean isSelected() {
            return instance != null && instance.selectedRoute == this;
        }

        public boolean isDefault() {
            return instance != null && instance.defaultRoute == this;
        }

        public boolean isBluetooth() {
            return descriptor.deviceType == DEVICE_TYPE_BLUETOOTH;
        }

        public List<IntentFilter> getControlFilters() {
            return descriptor.controlFilters;
        }

        public boolean matchesSelector(MediaRouteSelector selector) {
            if (selector == null) {
                throw new IllegalArgumentException("selector must not be null");
            }
            return selector.matchesControlFilters(descriptor.controlFilters);
        }

        public boolean supportsControlCategory(String category) {
            for (IntentFilter filter : descriptor.controlFilters) {
                if (filter.hasCategory(category)) {
                    return true;
                }
            }
            return false;
        }

        public int getPlaybackType() {
            return descriptor.playbackType;
        }

        public int getPlaybackStream() {
            return descriptor.playbackStream;
        }

        public int getDeviceType() {
            return descriptor.deviceType;
        }

        public int getVolumeHandling() {
            return descriptor.volumeHandling;
        }

        public int getVolume() {
            return descriptor.volume;
        }

        public int getVolumeMax() {
            return descriptor.volumeMax;
        }

        public Bundle getExtras() {
            return descriptor.extras;
        }

        public void select() {
            if (instance != null) {
                instance.selectRoute(this);
            }
        }

        public void requestSetVolume(int volume) {
            if (isSelected() && instance.selectedController != null && descriptor.volumeHandling == PLAYBACK_VOLUME_VARIABLE) {
                instance.selectedController.onSetVolume(Math.min(descriptor.volumeMax, Math.max(0, volume)));
            }
        }

        public void requestUpdateVolume(int delta) {
            if (isSelected() && instance.selectedController != null && delta != 0) {
                instance.selectedController.onUpdateVolume(delta);
            }
        }

        public void sendControlRequest(Intent intent, ControlRequestCallback callback) {
            if (intent == null) {
                throw new IllegalArgumentException("intent must not be null");
            }
            if (isSelected() && instance.selectedController != null
                    && instance.selectedController.onControlRequest(intent, callback)) {
                return;
            }
            if (callback != null) {
                callback.onError(null, null);
            }
        }

        @Override
        public String toString() {
            return "MediaRouter.RouteInfo{ uniqueId=" + uniqueId + ", name=" + (descriptor == null ? null : descriptor.name)
                    + ", enabled=" + (descriptor != null && descriptor.enabled) + " }";
        }
    }

    public static abstract class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route, int reason) {
            onRouteUnselected(router, route);
        }

        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRouteVolumeChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRoutePresentationDisplayChanged(MediaRouter router, RouteInfo route) {
        }

        public void onProviderAdded(MediaRouter router, ProviderInfo provider) {
        }

        public void onProviderRemoved(MediaRouter router, ProviderInfo provider) {
        }

        public void onProviderChanged(MediaRouter router, ProviderInfo provider) {
        }
    }

    public static abstract class ControlRequestCallback {
        public void onResult(Bundle data) {
        }

        public void onError(String error, Bundle data) {
        }
    }
}
