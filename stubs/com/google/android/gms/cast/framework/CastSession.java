// Stand-in for the Cast framework's CastSession (not served): a session with the stand-in Chromecast: its receiver application, custom-message channels, device listeners, volume and RemoteMediaClient.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastSession extends Session {
    private final StandInChromecast device;
    private final String applicationId;
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private final CopyOnWriteArrayList<Cast.Listener> castListeners = new CopyOnWriteArrayList<>();
    private RemoteMediaClient remoteMediaClient;
    private Cast.ApplicationConnectionResult connectionResult;

    private final StandInChromecast.StatusListener statusListener = new StandInChromecast.StatusListener() {
        @Override
        public void onStatusUpdated(boolean metadataChanged) {
            if (remoteMediaClient != null) {
                remoteMediaClient.onStatusUpdated(metadataChanged);
            }
        }

        @Override
        public void onApplicationStopped(int statusCode) {
            for (Cast.Listener listener : castListeners) {
                listener.onApplicationDisconnected(statusCode);
            }
        }

        @Override
        public void onVolumeChanged() {
            for (Cast.Listener listener : castListeners) {
                listener.onVolumeChanged();
            }
        }
    };

    CastSession(Context context, String category, String sessionId, StandInChromecast device, String applicationId) {
        super(context, category, sessionId);
        this.device = device;
        this.applicationId = applicationId;
    }

    /** Launches (or joins) the receiver application and opens the media channel. */
    void connect() {
        // Launching or joining always succeeds here, and the result's status is always
        // RESULT_SUCCESS, whereas the real session can fail to launch or join the receiver
        // application.
        final boolean wasLaunched = device.launchApplication(applicationId);
        final ApplicationMetadata metadata = device.getApplicationMetadata();
        final String sessionId = getSessionId();
        connectionResult = new Cast.ApplicationConnectionResult() {
            @Override
            public ApplicationMetadata getApplicationMetadata() {
                return metadata;
            }

            @Override
            public String getApplicationStatus() {
                // Always null in this stub; the real result carries the status text the receiver
                // application reports.
                return null;
            }

            @Override
            public String getSessionId() {
                return sessionId;
            }

            @Override
            public boolean getWasLaunched() {
                return wasLaunched;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        };
        remoteMediaClient = new RemoteMediaClient(new DeviceChannel());
        device.addStatusListener(statusListener);
        device.setMessageSink(new StandInChromecast.MessageSink() {
            @Override
            public void onMessage(String namespace, String message) {
                Cast.MessageReceivedCallback callback;
                synchronized (messageCallbacks) {
                    callback = messageCallbacks.get(namespace);
                }
                if (callback != null && isConnected()) {
                    callback.onMessageReceived(device.getCastDevice(), namespace, message);
                }
            }
        });
        state = STATE_CONNECTED;
        for (Cast.Listener listener : castListeners) {
            listener.onApplicationMetadataChanged(metadata);
        }
    }

    /** Leaves the device; stops its receiver application when asked. */
    void disconnect(boolean stopApplication) {
        state = STATE_DISCONNECTING;
        device.removeStatusListener(statusListener);
        device.setMessageSink(null);
        if (stopApplication) {
            device.stopApplication(CastStatusCodes.SUCCESS);
        }
        state = STATE_DISCONNECTED;
    }

    public CastDevice getCastDevice() {
        return device.getCastDevice();
    }

    /** Null until the session is connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }

    public Cast.ApplicationConnectionResult getApplicationConnectionResult() {
        return connectionResult;
    }

    public ApplicationMetadata getApplicationMetadata() {
        return isConnected() ? device.getApplicationMetadata() : null;
    }

    public void addCastListener(Cast.Listener listener) {
        if (listener != null) {
            castListeners.addIfAbsent(listener);
        }
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    /**
     * The namespace format is not checked here, unlike the real Cast API, which throws
     * IllegalArgumentException for a namespace without the urn:x-cast: prefix.
     */
    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        if (!isConnected()) {
            throw new IOException("Session is not connected");
        }
        synchronized (messageCallbacks) {
            messageCallbacks.put(namespace, callback);
        }
    }

    public void removeMessageReceivedCallbacks(String namespace) throws IOException {
        synchronized (messageCallbacks) {
            messageCallbacks.remove(namespace);
        }
    }

    /**
     * As with the callbacks, the namespace prefix is not checked, and the PendingResult is already
     * complete when it is returned.
     */
    public PendingResult<Status> sendMessage(String namespace, String message) {
        StandInPendingResult<Status> result = new StandInPendingResult<>();
        result.setResult(isConnected() ? device.receiveMessage(namespace, message)
                : new Status(CastStatusCodes.APPLICATION_NOT_RUNNING));
        return result;
    }

    public void setVolume(double volume) throws IOException {
        if (!isConnected()) {
            throw new IOException("Session is not connected");
        }
        device.setVolume(volume);
    }

    public double getVolume() {
        return device.getVolume();
    }

    public void setMute(boolean mute) throws IOException {
        if (!isConnected()) {
            throw new IOException("Session is not connected");
        }
        device.setMute(mute);
    }

    public boolean isMute() {
        return device.isMute();
    }

    /** The media channel of the device, as the RemoteMediaClient drives it. */
    private final class DeviceChannel implements RemoteMediaClient.MediaChannel {
        @Override
        public MediaStatus getMediaStatus() {
            return isConnected() ? device.getMediaStatus() : null;
        }

        @Override
        public long getApproximateStreamPosition() {
            return isConnected() ? device.getPosition() : 0;
        }

        @Override
        public void load(MediaInfo mediaInfo, MediaLoadOptions options,
                         final StandInPendingResult<RemoteMediaClient.MediaChannelResult> result) {
            if (!isConnected()) {
                result.setResult(RemoteMediaClient.result(new Status(CastStatusCodes.APPLICATION_NOT_RUNNING)));
                return;
            }
            device.load(mediaInfo, options, new StandInChromecast.ResultSink() {
                @Override
                public void onResult(Status status, JSONObject customData) {
                    result.setResult(RemoteMediaClient.result(status));
                }
            });
        }

        @Override
        public Status play() {
            return isConnected() ? device.play() : notRunning();
        }

        @Override
        public Status pause() {
            return isConnected() ? device.pause() : notRunning();
        }

        @Override
        public Status stop() {
            return isConnected() ? device.stop() : notRunning();
        }

        @Override
        public Status seek(long position) {
            return isConnected() ? device.seek(position) : notRunning();
        }

        @Override
        public Status setActiveTrackIds(long[] trackIds) {
            return isConnected() ? device.setActiveTrackIds(trackIds) : notRunning();
        }

        @Override
        public Status setStreamVolume(double level) {
            if (!isConnected()) {
                return notRunning();
            }
            device.setVolume(level);
            return Status.RESULT_SUCCESS;
        }

        @Override
        public Status setStreamMute(boolean muted) {
            if (!isConnected()) {
                return notRunning();
            }
            device.setMute(muted);
            return Status.RESULT_SUCCESS;
        }

        private Status notRunning() {
            return new Status(CastStatusCodes.APPLICATION_NOT_RUNNING);
        }
    }
}
