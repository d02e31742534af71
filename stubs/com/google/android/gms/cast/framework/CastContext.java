// Stand-in for the Cast framework's CastContext (not served): made once from the manifest's OptionsProvider; it publishes the stand-in Chromecast as a MediaRouter route and owns the SessionManager.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.media.MediaControlIntent;
import android.support.v7.media.MediaRouteDescriptor;
import android.support.v7.media.MediaRouteProvider;
import android.support.v7.media.MediaRouteProviderDescriptor;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private final Context context;
    private final CastOptions options;
    private final StandInChromecast device;
    private final SessionManager sessionManager;
    private final MediaRouteSelector mergedSelector;
    private final CopyOnWriteArrayList<CastStateListener> castStateListeners = new CopyOnWriteArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context context, CastOptions options) {
        this.context = context;
        this.options = options;
        String category = CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId());
        // A single device with a fixed ID and name is always created here, whereas the real
        // CastContext discovers Cast devices on the network through MediaRouter.
        this.device = new StandInChromecast(context, "standin-chromecast-0001", "Living Room TV");
        this.sessionManager = new SessionManager(context, options, device, category);
        this.mergedSelector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        MediaRouter.getInstance(context).addProvider(new ChromecastRouteProvider(context, category));
        // The state moves to NOT_CONNECTED before any listener can register, so this stub never
        // reports NO_DEVICES_AVAILABLE, which the real framework reports while no device is found.
        setCastState(CastState.NOT_CONNECTED);
        sessionManager.addSessionManagerListener(new SessionManagerListener<Session>() {
            @Override
            public void onSessionStarting(Session session) {
                setCastState(CastState.CONNECTING);
            }

            @Override
            public void onSessionStarted(Session session, String sessionId) {
                setCastState(CastState.CONNECTED);
            }

            @Override
            public void onSessionStartFailed(Session session, int error) {
                setCastState(CastState.NOT_CONNECTED);
            }

            @Override
            public void onSessionEnding(Session session) {
            }

            @Override
            public void onSessionEnded(Session session, int error) {
                setCastState(CastState.NOT_CONNECTED);
            }

            @Override
            public void onSessionResuming(Session session, String sessionId) {
            }

            @Override
            public void onSessionResumed(Session session, boolean wasSuspended) {
                setCastState(CastState.CONNECTED);
            }

            @Override
            public void onSessionResumeFailed(Session session, int error) {
                setCastState(CastState.NOT_CONNECTED);
            }

            @Override
            public void onSessionSuspended(Session session, int reason) {
                setCastState(CastState.NOT_CONNECTED);
            }
        });
    }

    /**
     * Needs the manifest meta-data OPTIONS_PROVIDER_CLASS_NAME_KEY naming the app's OptionsProvider,
     * like the real framework; must be called on the main thread.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        // No main-thread check is made here, unlike the real getSharedInstance, which throws
        // IllegalStateException when called off the main thread.
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            OptionsProvider provider = loadOptionsProvider(app);
            // Only getCastOptions is read from the provider; getAdditionalSessionProviders is
            // never called, whereas the real framework registers the session providers it returns.
            instance = new CastContext(app, provider.getCastOptions(app));
        }
        return instance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        String className = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            className = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            // handled below
        }
        if (className == null) {
            throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be "
                    + "provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public CastOptions getCastOptions() {
        return options;
    }

    public MediaRouteSelector getMergedSelector() {
        return mergedSelector;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener != null) {
            castStateListeners.addIfAbsent(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /** For tests: the stand-in Chromecast behind the route. */
    public StandInChromecast getStandInDevice() {
        return device;
    }

    private void setCastState(int state) {
        if (castState != state) {
            castState = state;
            for (CastStateListener listener : castStateListeners) {
                listener.onCastStateChanged(state);
            }
        }
    }

    /** Publishes the stand-in Chromecast as a remote-playback route of the receiver application's category. */
    private final class ChromecastRouteProvider extends MediaRouteProvider {
        private final String category;

        ChromecastRouteProvider(Context context, String category) {
            super(context);
            this.category = category;
            publish();
        }

        private void publish() {
            IntentFilter castFilter = new IntentFilter();
            castFilter.addCategory(category);
            IntentFilter remoteFilter = new IntentFilter();
            remoteFilter.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
            List<IntentFilter> filters = new ArrayList<>();
            filters.add(castFilter);
            filters.add(remoteFilter);
            Bundle extras = new Bundle();
            device.getCastDevice().putInBundle(extras);
            setDescriptor(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder(device.getCastDevice().getDeviceId(),
                            device.getCastDevice().getFriendlyName())
                            .setDescription(device.getCastDevice().getModelName())
                            .addControlFilters(filters)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE)
                            .setVolumeMax(20)
                            .setVolume((int) Math.round(device.getVolume() * 20))
                            .setExtras(extras)
                            .build())
                    .build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            if (!device.getCastDevice().getDeviceId().equals(routeId)) {
                return null;
            }
            return new RouteController() {
                @Override
                public void onSelect() {
                    sessionManager.startSession();
                }

                @Override
                public void onUnselect(int reason) {
                    sessionManager.onRouteUnselected(reason);
                }

                @Override
                public void onSetVolume(int volume) {
                    device.setVolume(volume / 20.0);
                    publish();
                }

                @Override
                public void onUpdateVolume(int delta) {
                    device.setVolume(device.getVolume() + delta / 20.0);
                    publish();
                }
            };
        }
    }
}
