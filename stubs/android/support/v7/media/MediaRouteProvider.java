// Stand-in for mediarouter-v7's MediaRouteProvider (not served): publishes routes (setDescriptor) and makes a controller for a selected route.
package android.support.v7.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class MediaRouteProvider {

    public static final class ProviderMetadata {
        private final ComponentName componentName;

        ProviderMetadata(ComponentName componentName) {
            if (componentName == null) {
                throw new IllegalArgumentException("componentName must not be null");
            }
            this.componentName = componentName;
        }

        public String getPackageName() {
            return componentName.getPackageName();
        }

        public ComponentName getComponentName() {
            return componentName;
        }
    }

    public static abstract class Callback {
        public void onDescriptorChanged(MediaRouteProvider provider, MediaRouteProviderDescriptor descriptor) {
        }
    }

    public static abstract class RouteController {
        public void onRelease() {
        }

        public void onSelect() {
        }

        public void onUnselect() {
        }

        public void onUnselect(int reason) {
            onUnselect();
        }

        public void onSetVolume(int volume) {
        }

        public void onUpdateVolume(int delta) {
        }

        public boolean onControlRequest(Intent intent, MediaRouter.ControlRequestCallback callback) {
            return false;
        }
    }

    private final Context context;
    private final ProviderMetadata metadata;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private MediaRouteDiscoveryRequest discoveryRequest;
    private MediaRouteProviderDescriptor descriptor;
    private boolean pendingDescriptorChange;

    public MediaRouteProvider(Context context) {
        this(context, null);
    }

    MediaRouteProvider(Context context, ProviderMetadata metadata) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        this.context = context;
        this.metadata = metadata != null ? metadata
                : new ProviderMetadata(new ComponentName(context.getPackageName(), getClass().getName()));
    }

    public final Context getContext() {
        return context;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final ProviderMetadata getMetadata() {
        return metadata;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final MediaRouteDiscoveryRequest getDiscoveryRequest() {
        return discoveryRequest;
    }

    public final void setDiscoveryRequest(MediaRouteDiscoveryRequest request) {
        // This stub calls onDiscoveryRequestChanged at once on the caller's thread and checks no
        // thread. Mediarouter checks for the main thread and delivers the change later through its
        // handler.
        if (discoveryRequest == request || (discoveryRequest != null && discoveryRequest.equals(request))) {
            return;
        }
        discoveryRequest = request;
        onDiscoveryRequestChanged(request);
    }

    public void onDiscoveryRequestChanged(MediaRouteDiscoveryRequest request) {
    }

    public final MediaRouteProviderDescriptor getDescriptor() {
        return descriptor;
    }

    /** Publishes the provider's routes; the router hears of it on the main thread. */
    public final void setDescriptor(MediaRouteProviderDescriptor descriptor) {
        // Unlike mediarouter, this stub does not check that it is called on the main thread.
        if (this.descriptor != descriptor) {
            this.descriptor = descriptor;
            if (!pendingDescriptorChange) {
                pendingDescriptorChange = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pendingDescriptorChange = false;
                        if (callback != null) {
                            callback.onDescriptorChanged(MediaRouteProvider.this, MediaRouteProvider.this.descriptor);
                        }
                    }
                });
            }
        }
    }

    public RouteController onCreateRouteController(String routeId) {
        return null;
    }
}
