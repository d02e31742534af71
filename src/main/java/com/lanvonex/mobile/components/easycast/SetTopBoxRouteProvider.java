/*
 * Publishes one set-top box as a remote-playback media route and keeps it in step with status
 * reports from a SetTopBoxClient. The constructor injects dependencies through the application
 * component and starts the client. Status callbacks then decide whether to publish the route,
 * unpublish it, or forward mode, volume and media changes to registered SetTopBoxListener
 * instances. Selecting the route notifies listeners and schedules five-second status polling
 * through DelayedRunner; unselecting or unpublishing cancels it. Volume is kept locally in the
 * range 0 to 100, sent to the box, and republished in the route descriptor when the cast manager
 * reports sessions unsupported.
 */
package com.lanvonex.mobile.components.easycast;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.support.v7.media.MediaControlIntent;
import android.support.v7.media.MediaRouteDescriptor;
import android.support.v7.media.MediaRouteProvider;
import android.support.v7.media.MediaRouteProviderDescriptor;
import android.support.v7.media.MediaRouter;
import android.text.format.DateUtils;

import com.quickline.player.R;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastManager;
import com.lanvonex.mobile.models.settopbox.MediaEvent;
import com.lanvonex.mobile.models.settopbox.ReceiverMode;
import com.lanvonex.mobile.models.settopbox.ReceiverState;
import com.lanvonex.mobile.models.settopbox.ReceiverStatusEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class SetTopBoxRouteProvider extends MediaRouteProvider implements SetTopBoxClient.PlaybackListener, SetTopBoxRouteController.RouteListener {

    private static final String TAG = "c";
    /**
     * Built once in the static initializer: a single filter for the remote-playback category that
     * accepts any video MIME type.
     */
    private static final ArrayList<IntentFilter> CONTROL_FILTERS;

    public interface SetTopBoxListener {
        void onSetTopBoxRouteRemoved(String deviceId);
        void onSetTopBoxRouteSelected(String deviceAPI, String userId, String deviceId, SetTopBoxRouteProvider provider);
        void onSetTopBoxRouteUnselected(String  deviceId);
        void onPlaybackStarted();
        void onModeChanged(ReceiverStatusEvent event);
        void onStatusChanged(ReceiverStatusEvent event);
        void onMediaEvent(MediaEvent event);
        void onVolumeChanged(int volume);
    }

    /**
     * Each timer tick requests a status from the client; a null client makes the tick a no-op.
     */
    private class RetryListener implements DelayedRunner.Callback {

        @Override
        public void onTimeout() {
            if (sessionController != null) {
                sessionController.requestStatus();
            }
        }
    }

    @Inject
    DelayedRunner timer;

    @Inject
    ResourceProvider resourceProvider;

    @Inject
    SetTopBoxClient sessionController;

    @Inject
    CastController castSession;

    @Inject
    CastManager castState;

    /**
     * Set to null by unpublish, and every notification path checks for null before looping.
     */
    private Set<SetTopBoxListener> listeners = new HashSet<>();
    private final String description;
    private final String apiName;
    private final String deviceId;
    /**
     * Holds the last mode from a successful, non-UNKNOWN status; it starts null, so the first
     * CAST_MODE report counts as a change.
     */
    private ReceiverMode receiverMode;
    private boolean routeSelected = false;
    private boolean playbackStarted = false;
    /**
     * Set by publishRoute and cleared by unpublish; onStatusUpdate publishes first and only
     * forwards later statuses once this is true.
     */
    private boolean routePublished = false;
    /**
     * Once set by preselect it is never cleared in this class. From then on, onStatusUpdate
     * unpublishes on any valid status unless stopOnRemove and playbackStarted are both true.
     */
    private boolean preselectionActive = false;
    private boolean stopOnRemove = false;
    /**
     * Stays empty until a status on the selected route supplies a public id; afterwards a
     * different non-empty id from the box unpublishes the route.
     */
    private String publicUserId = "";
    /**
     * -1 means no volume is known yet; volumeUp from -1 asks setVolume for 4.
     */
    private int volume = -1;
    /**
     * The last volume reported by the box, used to ignore repeated identical reports.
     */
    private int lastVolume = -1;

    public SetTopBoxRouteProvider(Context context, String apiName, String deviceId, String description) {
        super(context);
        this.apiName = apiName;
        this.deviceId = deviceId;
        // A null description falls back to the generic set-top box string resource, which then
        // also serves as the route name.
        if (description != null) {
            this.description = description;
        } else {
            String name = getContext().getResources().getString(R.string.easycast_set_top_box_description);
            this.description = name;
        }
        // register runs inside the constructor, so injection and client setup are done before the
        // object is returned.
        register();
    }

    void register() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Injection happens only under a CoreApplication; otherwise the injected fields stay null
        // and the methods that null-check sessionController do nothing.
        if (context.getApplicationContext() instanceof CoreApplication) {
            CoreApplication app = (CoreApplication) context.getApplicationContext();
            app.getComponent().inject(this);
            // The client is started with this provider's api name and with this provider as its
            // listener.
            sessionController.initialize(apiName, this);
        }
    }

    @Override
    public RouteController onCreateRouteController(String s) {
        // Each call returns a new controller bound to this provider; the route id argument is not
        // used.
        return new SetTopBoxRouteController(this);
    }

    public void addListener(@Nullable SetTopBoxListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public SetTopBoxClient getSessionController() {
        return sessionController;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getApiName() {
        return apiName;
    }

    /**
     * Marks the box as pre-selected and requests a status; the flag passed in decides, together
     * with playbackStarted, whether later statuses keep the route.
     */
    public void preselect(boolean stopOnRemove) {
        preselectionActive = true;
        this.stopOnRemove = stopOnRemove;
        reconnect();
    }

    public void reconnect() {
        if (sessionController != null) {
            sessionController.requestStatus();
        }
    }

    public void setPlaybackStarted(boolean playbackStarted) {
        this.playbackStarted = playbackStarted;
    }

    public boolean isPlaybackStarted() {
        return playbackStarted;
    }

    @Override
    public void onRouteSelected() {
        AppLog.logDebug(TAG, "set top box route " + apiName + " selected");
        routeSelected = true;
        if (listeners == null) {
            return;
        }
        // Listeners receive the public user id known so far, which may still be empty.
        for (SetTopBoxListener listener : listeners) {
            listener.onSetTopBoxRouteSelected(apiName, publicUserId, deviceId, this);
        }
        // poll the box status every five seconds while the route is selected
        timer.scheduleRepeating(5 * DateUtils.SECOND_IN_MILLIS, 5 * DateUtils.SECOND_IN_MILLIS, new RetryListener());
    }

    private void notifyPlaybackStarted() {
        AppLog.logDebug(TAG, "set top box playback started");
        if (listeners != null) {
            for (SetTopBoxListener listener : listeners) {
                listener.onPlaybackStarted();
            }
        }
        // Box playback is recorded by setting the Chromecast playback-active flag, the same flag
        // setCastConnected sets.
        castSession.setChromecastPlaybackActive(true);
    }

    @Override
    public void onRouteUnselected() {
        AppLog.logDebug(TAG, "set top box route " + apiName + " unselected");
        routeSelected = false;
        if (listeners == null) {
            return;
        }
        // Both playback flags and the polling timer are cleared before listeners hear of the
        // unselection; if listeners is already null, all of these steps are skipped.
        castSession.setSetTopBoxPlaybackActive(false);
        castSession.setChromecastPlaybackActive(false);
        timer.cancel();
        for (SetTopBoxListener listener : listeners) {
            listener.onSetTopBoxRouteUnselected(deviceId);
        }
    }

    public void volumeUp() {
        // Steps are 5 units, and setVolume clamps, so volumeUp at 98 gives 100 and volumeDown at 3
        // gives 0.
        setVolume(volume + 5);
    }

    public void volumeDown() {
        setVolume(volume - 5);
    }

    @Override
    public void setVolume(int step) {
        if (sessionController == null) {
            return;
        }
        volume = Math.max(0, Math.min(100, step));
        sessionController.setVolume(volume);
        // The route is republished only when the cast manager does not support sessions, so that
        // its descriptor carries the new volume.
        if (!castState.isSessionSupported()) {
            publishRoute();
        }
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public void adjustVolume(int step) {
        // Only the sign matters: any positive step raises the volume by 5, any negative step
        // lowers it by 5, and zero does nothing.
        if (step > 0) {
            volumeUp();
        } else if (step < 0) {
            volumeDown();
        }
    }

    /**
     * Trace: if the box reports 40 while volume is 40 and lastVolume is -1, only lastVolume
     * becomes 40 and no listener is told. A later report of 55 sets both fields to 55, notifies
     * listeners and may republish.
     */
    private void updateVolume(ReceiverStatusEvent event) {
        int volume = event.getVolume();
        if (lastVolume == volume) {
            return;
        }
        if (this.volume == volume) {
            lastVolume = volume;
            return;
        }
        this.volume = volume;
        lastVolume = volume;
        if (listeners == null) {
            return;
        }
        for (SetTopBoxListener listener : listeners) {
            listener.onVolumeChanged(volume);
        }
        if (!castState.isSessionSupported()) {
            publishRoute();
        }
    }

    void releaseSession() {
        SetTopBoxClient controller = getSessionController();
        if (controller == null) {
            return;
        }
        // The client is quit before the timer is cancelled; a null client skips both steps.
        controller.quit();
        timer.cancel();
    }

    @Override
    public void onStatusUpdate(ReceiverStatusEvent event) {
        // A null event, a failed event or a suspended receiver each unpublish the route, which
        // also stops polling.
        if (event == null) {
            unpublish();
            return;
        }
        if (!event.getSuccess()) {
            unpublish();
            return;
        }
        if (event.getReceiverState() == ReceiverState.SUSPENDED) {
            unpublish();
            return;
        }
        if (preselectionActive) {
            // A pre-selection with stopOnRemove after playback has started keeps the route, and
            // the status is not processed any further.
            if (stopOnRemove && playbackStarted) {
                AppLog.logDebug(TAG, "pre-selected set top box (id " + deviceId + ") not tracked in ZAPI - keeping connected: " + deviceId + ", api: " + apiName + " (mode: " + event.getMode() + ", state: " + event.getPlayerState() + " )");
                return;
            }
            if (stopOnRemove) {
                AppLog.logDebug(TAG, "stopping set top box removed from ZAPI - id: " + deviceId + ", api: " + apiName + " (mode: " + event.getMode() + ", state: " + event.getPlayerState() + " )");
            }
            unpublish();
            return;
        }
        // A user change counts only when both the stored and the reported ids are non-empty; an
        // empty id on either side lets the status through.
        if (!resourceProvider.isEmpty(publicUserId) &&
                !resourceProvider.isEmpty(event.getPublicId()) &&
                !publicUserId.equals(event.getPublicId())) {
            AppLog.logWarning(TAG, "user id changed on set top box - device id: " + deviceId + ", old set top box user id: " + publicUserId + ", new set top box user id: " + event.getPublicId());
            unpublish();
            return;
        }
        // The first accepted status only publishes the route; statuses reach listeners only on
        // later calls and only while the route is selected.
        if (!routePublished) {
            AppLog.logDebug(TAG, "publishing set top box media route: id " + deviceId);
            publishRoute();
        } else if (routeSelected) {
            handleStatusUpdate(event);
        }
    }

    private void handleStatusUpdate(ReceiverStatusEvent event) {
        // The public id and mode are updated before the volume and listeners, and a switch into
        // cast mode can itself re-run onRouteSelected here.
        updatePublicId(event);
        updateReceiverMode(event);
        if (listeners == null) {
            return;
        }
        updateVolume(event);
        for (SetTopBoxListener listener : listeners) {
            listener.onStatusChanged(event);
        }
    }

    @Override
    public void onLoadComplete(ReceiverStatusEvent event) {
        if (listeners == null) {
            return;
        }
        // Only a cast-mode load result updates the stored mode, but every load result is passed to
        // listeners as a mode change.
        if (event.getMode() == ReceiverMode.CAST_MODE) {
            updateReceiverMode(event);
        }
        for (SetTopBoxListener listener : listeners) {
            listener.onModeChanged(event);
        }
    }

    @Override
    public void onMediaInfo(MediaEvent event) {
        if (listeners == null) {
            return;
        }
        for (SetTopBoxListener listener : listeners) {
            listener.onMediaEvent(event);
        }
    }

    void setCastConnected(boolean connected) {
        castSession.setChromecastPlaybackActive(connected);
    }

    private void updatePublicId(ReceiverStatusEvent event) {
        // The first non-null id is kept and never replaced here; later ids are only compared in
        // onStatusUpdate.
        if (resourceProvider.isEmpty(publicUserId) &&
                event.getPublicId() != null) {
            publicUserId = event.getPublicId();
        }
    }

    private void updateReceiverMode(ReceiverStatusEvent event) {
        // UNKNOWN modes and failed events leave the stored mode unchanged.
        if (event.getMode() == ReceiverMode.UNKNOWN) {
            return;
        }
        if (!event.getSuccess()) {
            return;
        }
        ReceiverMode oldReceiverMode = receiverMode;
        receiverMode = event.getMode();
        // When a status is not in cast mode while the box route is active and cast playback is
        // off, listeners get a null media event and the cast state is reset; this runs on every
        // such status, not only on a change.
        if (receiverMode != ReceiverMode.CAST_MODE) {
            if (castSession.isSetTopBoxRouteActive() && !castSession.isCastPlaybackActive()) {
                AppLog.logDebug(TAG, "Set top non cast playback mode");
                onMediaInfo((MediaEvent) null);
                castSession.resetCastState();
            }
        } else if (!receiverMode.equals(oldReceiverMode)) {
            AppLog.logDebug(TAG, "Set top box playback mode changed to " + receiverMode + " at " + apiName);
            onRouteSelected();
            notifyPlaybackStarted();
        }
    }

    /**
     * A malformed MIME type is rethrown as an unchecked exception, so the static initializer can
     * call this without a try block.
     */
    private static void addMimeType(IntentFilter in, String mimeType) {
        try {
            in.addDataType(mimeType);
        } catch (IntentFilter.MalformedMimeTypeException ex) {
            throw new RuntimeException(ex);
        }
    }

    static {
        IntentFilter filter1 = new IntentFilter();
        filter1.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        addMimeType(filter1, "video/*");

        ArrayList<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter1);

        CONTROL_FILTERS = filters;
    }

    private void unpublish() {
        // The timer is cancelled in every case, even for the fake box or a route that is not
        // published, which both return without notifying anyone.
        timer.cancel();
        if (isFakeSetTopBox()) {
            return;
        }
        if (!routePublished) {
            return;
        }
        if (listeners != null) {
            for (SetTopBoxListener listener : listeners) {
                listener.onSetTopBoxRouteRemoved(deviceId);
            }
        }
        listeners = null;
        routePublished = false;
    }

    private boolean isFakeSetTopBox() {
        // A device id equal to this fixed constant keeps its route and listeners through
        // unpublish.
        return "FAKE_SET_TOP_BOX".equals(deviceId);
    }

    /**
     * The constructor's description becomes the route name, and the route description always comes
     * from the resource. The maximum of 100 matches the clamp in setVolume.
     */
    private void publishRoute() {
        // The device id becomes the route id, and the volume is the current local value, which may
        // still be -1.
        MediaRouteDescriptor routeDescriptor = new MediaRouteDescriptor.Builder(deviceId, description)
                .setDescription(resourceProvider.getString(R.string.easycast_set_top_box_description))
                .addControlFilters(CONTROL_FILTERS)
                .setPlaybackStream(AudioManager.STREAM_MUSIC)
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE)
                .setVolumeMax(100)
                .setVolume(volume)
                .build();
        MediaRouteProviderDescriptor providerDescriptor = new MediaRouteProviderDescriptor.Builder()
                .addRoute(routeDescriptor)
                .build();
        // setDescriptor replaces the provider's whole descriptor with this single route, so each
        // republish rebuilds it from the current fields.
        setDescriptor(providerDescriptor);
        routePublished = true;
    }
}
