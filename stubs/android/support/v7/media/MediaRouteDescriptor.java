// Stand-in for mediarouter-v7's MediaRouteDescriptor (not served): how a provider describes one of its routes.
package android.support.v7.media;

import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Keeps plain fields and has no asBundle or fromBundle, unlike mediarouter's descriptor, which is
 * backed by a Bundle.
 */
public final class MediaRouteDescriptor {
    final String id;
    final String name;
    final String description;
    final boolean enabled;
    final int connectionState;
    final List<IntentFilter> controlFilters;
    final int playbackType;
    /**
     * This stub has no getPlaybackStream(), unlike mediarouter's MediaRouteDescriptor, so this
     * value can be read only through the package-private field.
     */
    final int playbackStream;
    final int deviceType;
    final int volume;
    final int volumeMax;
    final int volumeHandling;
    final Bundle extras;

    private MediaRouteDescriptor(Builder b) {
        id = b.id;
        name = b.name;
        description = b.description;
        enabled = b.enabled;
        connectionState = b.connectionState;
        controlFilters = Collections.unmodifiableList(new ArrayList<>(b.controlFilters));
        playbackType = b.playbackType;
        playbackStream = b.playbackStream;
        deviceType = b.deviceType;
        volume = b.volume;
        volumeMax = b.volumeMax;
        volumeHandling = b.volumeHandling;
        extras = b.extras;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public List<IntentFilter> getControlFilters() {
        return controlFilters;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getVolume() {
        return volume;
    }

    public int getVolumeMax() {
        return volumeMax;
    }

    public int getVolumeHandling() {
        return volumeHandling;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** A route needs an id and a name. */
    public boolean isValid() {
        return id != null && !id.isEmpty() && name != null && !name.isEmpty();
    }

    public static final class Builder {
        private String id;
        private String name;
        private String description;
        private boolean enabled = true;
        private int connectionState = MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED;
        private final List<IntentFilter> controlFilters = new ArrayList<>();
        private int playbackType = MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE;
        private int playbackStream = -1;
        private int deviceType = MediaRouter.RouteInfo.DEVICE_TYPE_UNKNOWN;
        private int volume;
        private int volumeMax;
        private int volumeHandling = MediaRouter.RouteInfo.PLAYBACK_VOLUME_FIXED;
        private Bundle extras;

        public Builder(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public Builder(MediaRouteDescriptor d) {
            id = d.id;
            name = d.name;
            description = d.description;
            enabled = d.enabled;
            connectionState = d.connectionState;
            controlFilters.addAll(d.controlFilters);
            playbackType = d.playbackType;
            playbackStream = d.playbackStream;
            deviceType = d.deviceType;
            volume = d.volume;
            volumeMax = d.volumeMax;
            volumeHandling = d.volumeHandling;
            extras = d.extras;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setConnectionState(int connectionState) {
            this.connectionState = connectionState;
            return this;
        }

        public Builder addControlFilter(IntentFilter filter) {
            if (filter == null) {
                throw new IllegalArgumentException("filter must not be null");
            }
            if (!controlFilters.contains(filter)) {
                controlFilters.add(filter);
            }
            return this;
        }

        public Builder addControlFilters(Collection<IntentFilter> filters) {
            if (filters == null) {
                throw new IllegalArgumentException("filters must not be null");
            }
            for (IntentFilter filter : filters) {
                addControlFilter(filter);
            }
            return this;
        }

        public Builder setPlaybackType(int playbackType) {
            this.playbackType = playbackType;
            return this;
        }

        public Builder setPlaybackStream(int playbackStream) {
            this.playbackStream = playbackStream;
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setVolume(int volume) {
            this.volume = volume;
            return this;
        }

        public Builder setVolumeMax(int volumeMax) {
            this.volumeMax = volumeMax;
            return this;
        }

        public Builder setVolumeHandling(int volumeHandling) {
            this.volumeHandling = volumeHandling;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public MediaRouteDescriptor build() {
            return new MediaRouteDescriptor(this);
        }
    }
}
