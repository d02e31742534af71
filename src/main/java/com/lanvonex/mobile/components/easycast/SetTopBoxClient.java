/*
 * Sends playback, seek, track, volume and media commands to a set top box's HTTP API by building a
 * small request body and enqueuing an asynchronous Retrofit call for each. initialize must succeed
 * first: it splits the API URL into a scheme-plus-authority base URL and a relative path, which
 * every endpoint receives as its first argument, and builds the service proxy. Most commands
 * ignore the response and only log failures, while getMediaInfo, requestStatus and load report
 * back through PlaybackListener. load and requestStatus share lastUpdate: load sets it to
 * Long.MAX_VALUE so status polling stops, then stores the load response's updatedAt so that status
 * replies that are not newer are dropped.
 */
package com.lanvonex.mobile.components.easycast;

import android.net.Uri;

import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.mobile.models.SetTopBoxEvent;
import com.lanvonex.mobile.models.SetTopBoxSeekTo;
import com.lanvonex.mobile.models.SetTopBoxSetAudioTrackEvent;
import com.lanvonex.mobile.models.SetTopBoxSetSubtitleTrackEvent;
import com.lanvonex.mobile.models.SetTopBoxSkip;
import com.lanvonex.mobile.models.SetTopBoxVolume;
import com.lanvonex.mobile.models.settopbox.MediaEvent;
import com.lanvonex.mobile.models.settopbox.ReceiverStatusEvent;

import org.apache.commons.lang3.math.NumberUtils;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SetTopBoxClient {

    /**
     * Log tag passed to every AppLog call in this class.
     */
    private static final String TAG = "e";
    private final OkHttpClient httpClient;
    private final ProgramProvider clock;
    /**
     * The updatedAt value, parsed as a long, from the last load response. At 0, any status whose
     * updatedAt parses above 0 passes the filter in requestStatus. Long.MAX_VALUE marks a load in
     * flight, and requestStatus then returns without sending anything. Only a load reply with a
     * 2xx status and a non-null body replaces that value.
     */
    private long lastUpdate = 0L;

    /**
     * The URL last accepted by initialize; comparing against it makes a repeated initialize with
     * the same URL a no-op.
     */
    private String apiUrl;
    private String host;
    /**
     * Cached Retrofit instance, built lazily by createRetrofit for the current host and cleared by
     * initialize when the host may have changed.
     */
    private Retrofit retrofit;
    /**
     * Service proxy shared by every request. It stays null until initialize succeeds.
     * requestStatus, load, setMediaInfo and setVolume return early while it is null.
     */
    private SetTopBoxApi api;
    /**
     * API path without its leading slash, passed to each endpoint method as its first argument.
     */
    private String path;
    private PlaybackListener listener;

    /**
     * Receives the results of getMediaInfo, requestStatus and load. Each callback may be given
     * null, or an event whose success flag is false, so implementations must handle both.
     */
    public interface PlaybackListener {
        void onMediaInfo(MediaEvent event);

        void onStatusUpdate(ReceiverStatusEvent event);

        void onLoadComplete(ReceiverStatusEvent event);
    }

    public SetTopBoxClient(OkHttpClient httpClient, ProgramProvider clock) {
        this.httpClient = httpClient;
        this.clock = clock;
    }

    /**
     * Seeks to an absolute position of the given number of seconds. The reply is ignored, and only
     * transport failures are logged.
     */
    void seekTo(long seconds) {
        SetTopBoxSeekTo seek = new SetTopBoxSeekTo();
        seek.setSeekTo(seconds);

        Call<ReceiverStatusEvent> call = api.seekTo(path, seek);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed seekTo request from set top box at " + host + ": " + t.getMessage());
            }

        });
    }

    /**
     * Sends the seconds as a skip amount relative to the current position. Like seekTo, it ignores
     * the reply and logs only transport failures.
     */
    void seekBy(long seconds) {
        SetTopBoxSkip skip = new SetTopBoxSkip();
        skip.setSkipSeconds(seconds);

        Call<ReceiverStatusEvent> call = api.skip(path, skip);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed seekBy request from set top box at " + host + ": " + t.getMessage());
            }

        });
    }


    /**
     * play, pause and quit each send an event stamped with clock.currentTimeMillis() and ignore
     * the reply.
     */
    void play() {
        SetTopBoxEvent playback = new SetTopBoxEvent();
        playback.setTimestamp(clock.currentTimeMillis());

        Call<ReceiverStatusEvent> call = api.play(path, playback);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed play request from set top box at " + host + ": " + t.getMessage());
            }

        });
    }

    void pause() {
        SetTopBoxEvent playback = new SetTopBoxEvent();
        playback.setTimestamp(clock.currentTimeMillis());

        Call<ReceiverStatusEvent> call = api.pause(path, playback);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed pause request from set top box at " + host + ": " + t.getMessage());
            }
        });
    }

    void quit() {
        SetTopBoxEvent playback = new SetTopBoxEvent();
        playback.setTimestamp(clock.currentTimeMillis());

        Call<ReceiverStatusEvent> call = api.quit(path, playback);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed quit request from set top box at " + host + ": " + t.getMessage());
            }
        });
    }

    /**
     * Asks the box for its current media and forwards the outcome to listener.onMediaInfo. Only a
     * non-2xx reply or a transport failure keeps the listener from being called.
     */
    void getMediaInfo() {
        SetTopBoxEvent playback = new SetTopBoxEvent();
        playback.setTimestamp(clock.currentTimeMillis());

        Call<MediaEvent> call = api.getMediaInfo(path, playback);
        call.enqueue(new Callback<MediaEvent>() {

            @Override
            public void onResponse(Call<MediaEvent> call, Response<MediaEvent> response) {
                if (response.isSuccessful()) {
                    MediaEvent result = response.body();
                    // media is not null, but doesn't contain any useful parameters,
                    // so we make sure we don't process that empty object
                    if (result != null && result.getStream() == null) {
                        result = null;
                    }

                    // Both branches notify the listener. The else branch is reached when the body
                    // is null, when it had no stream and was cleared above, or when its success
                    // flag is false, so the listener gets either null or an unsuccessful event.
                    if (result != null && result.getSuccess()) {
                        listener.onMediaInfo(result);
                    } else {
                        AppLog.logWarning(TAG, "get media info: non-succes response from set top box at " + host);
                        listener.onMediaInfo(result);
                    }
                } else {
                    AppLog.logWarning(TAG, "get media info: unsuccesful response from set top box at " + host);
                }
            }

            @Override
            public void onFailure(Call<MediaEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed get_media_info request from set top box at " + host + ": " + t.getMessage());
            }

        });
    }

    /**
     * Requests subtitle track info. The reply body is not read here, so any track data it carries
     * goes unused by this class.
     */
    void getSubtitleTrackInfos() {
        SetTopBoxEvent playback = new SetTopBoxEvent();
        playback.setTimestamp(clock.currentTimeMillis());

        Call<ReceiverStatusEvent> call = api.getSubtitleTrackInfos(path, playback);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed get_subtitle_track_infos request from set top box at " + host + ": " + t.getMessage());
            }

        });
    }

    /**
     * Requests audio track info. As with subtitles, the reply body is discarded.
     */
    void getAudioTrackInfos() {
        SetTopBoxEvent playback = new SetTopBoxEvent();
        playback.setTimestamp(clock.currentTimeMillis());

        Call<ReceiverStatusEvent> call = api.getAudioTrackInfos(path, playback);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed get_audio_track_infos request from set top box at " + host + ": " + t.getMessage());
            }

        });
    }

    /**
     * Selects a subtitle track by the id the caller supplies. The reply is ignored and failures
     * are logged.
     */
    void enableSubtitleTrack(String subtitleTrackId) {
        SetTopBoxSetSubtitleTrackEvent event = new SetTopBoxSetSubtitleTrackEvent();
        event.setSubtitleId(subtitleTrackId);

        Call<ReceiverStatusEvent> call = api.enableSubtitleTrack(path, event);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed enable_subtitle_track request from set top box at " + host + ": " + t.getMessage());
            }

        });
    }

    /**
     * Selects an audio track by id, with the same fire-and-forget handling as enableSubtitleTrack.
     */
    void enableAudioTrack(String audioTrackId) {
        SetTopBoxSetAudioTrackEvent event = new SetTopBoxSetAudioTrackEvent();
        event.setAudioTrackId(audioTrackId);

        Call<ReceiverStatusEvent> call = api.enableAudioTrack(path, event);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed enable_audio_track request from set top box at " + host + ": " + t.getMessage());
            }

        });
    }

    /**
     * Polls the box's status and reports it through onStatusUpdate. It sends nothing before
     * initialize has built the api, and nothing while a load is pending and lastUpdate holds
     * Long.MAX_VALUE.
     */
    void requestStatus() {
        if (api == null || lastUpdate == Long.MAX_VALUE) {
            return;
        }
        Call<ReceiverStatusEvent> call = api.getStatus(path);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
                // Without a listener the reply has nowhere to go, so it is dropped before any
                // logging.
                if (listener == null) {
                    return;
                }

                // Worked example: after a load whose updatedAt was "1000", a status with "1000" is
                // dropped and one with "1001" is delivered. A missing or unparseable updatedAt
                // parses to 0, so it is dropped whenever lastUpdate is 0 or more. For non-2xx
                // replies Retrofit's body() is null, which skips this filter.
                ReceiverStatusEvent result = response.body();
                // ignore status updates that are not newer than the last load
                if (result != null && lastUpdate >= NumberUtils.toLong(result.getUpdatedAt(), 0L)) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (result != null && result.getSuccess()) {
                        listener.onStatusUpdate(result);
                        return;
                    } else {
                        AppLog.logWarning(TAG, "non-succes response from set top box at " + host);
                    }
                } else {
                    AppLog.logWarning(TAG, "unsuccesful response from set top box at " + host);
                }
                // Reached on a non-2xx reply or an unsuccessful body, so the listener is told that
                // no valid status is available.
                listener.onStatusUpdate(null);
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "failed status request from set top box at " + host + ": " + t.getMessage());
                if (listener != null) {
                    // Transport failures are also reported as null, which lets the listener treat
                    // every failure the same way.
                    listener.onStatusUpdate(null);
                }
            }

        });
    }

    /**
     * Sends media to the box to start loading. It ignores a null event or an uninitialized client,
     * and reports the reply through onLoadComplete.
     */
    void load(final MediaEvent event) {
        if (api == null || event == null) {
            return;
        }

        // suppress status requests until the load response arrives
        lastUpdate = Long.MAX_VALUE;

        // lastUpdate is set before enqueueing, so a requestStatus issued while the load is in
        // flight returns at its early check.
        Call<ReceiverStatusEvent> call = api.load(path, event);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
                // A non-2xx reply returns here without calling the listener, and lastUpdate keeps
                // Long.MAX_VALUE.
                if (!response.isSuccessful()) {
                    AppLog.logWarning(TAG, "load unsuccesful response from set top box at " + host + ", payload " + event.toString());
                    return;
                }

                ReceiverStatusEvent result = response.body();
                if (result == null || !result.getSuccess()) {
                    AppLog.logWarning(TAG, "load non-succes response from set top box at " + host + ", payload " + event.toString());
                }
                // The listener is called even when the result is null or unsuccessful, after the
                // warning above.
                if (listener != null) {
                    listener.onLoadComplete(result);
                }
                // An updatedAt of "1700" sets lastUpdate to 1700. A null or unparseable value sets
                // it to 0, which reopens polling. A null body leaves Long.MAX_VALUE in place, so
                // requestStatus keeps returning early.
                if (result != null) {
                    lastUpdate = NumberUtils.toLong(result.getUpdatedAt(), 0L);
                }
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "load failed: " + t.getMessage() + ", payload " + event.toString());
            }

        });
    }

    /**
     * Sends updated media metadata without starting a load. Unlike load, it does not touch
     * lastUpdate or the listener, and its outcome is only logged.
     */
    void setMediaInfo(final MediaEvent event) {
        if (api == null || event == null) {
            return;
        }

        Call<ReceiverStatusEvent> call = api.setMediaInfo(path, event);
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
                if (!response.isSuccessful()) {
                    AppLog.logWarning(TAG, "set_media_info unsuccesful response from set top box at " + host + ", payload " + event.toString());
                    return;
                }

                ReceiverStatusEvent result = response.body();
                if (result == null || !result.getSuccess()) {
                    AppLog.logWarning(TAG, "set_media_info non-succes response from set top box at " + host + ", payload " + event.toString());
                }
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logWarning(TAG, "set_media_info failed: " + t.getMessage() + ", payload " + event.toString());
            }

        });
    }

    /**
     * Sends an absolute volume, clamped to 0..100, the same range StbMediaSession's volume
     * provider uses.
     */
    void setVolume(int volume) {
        if (api == null) {
            return;
        }

        // Clamp example: 150 becomes 100, -5 becomes 0, and 42 is sent unchanged.
        int volumeValue = Math.max(Math.min(volume, 100), 0);

        Call<ReceiverStatusEvent> call = api.setVolume(path, new SetTopBoxVolume(volumeValue));
        call.enqueue(new Callback<ReceiverStatusEvent>() {

            @Override
            public void onResponse(Call<ReceiverStatusEvent> call, Response<ReceiverStatusEvent> response) {
                if (!response.isSuccessful()) {
                    AppLog.logError(TAG, "set volume to " + volumeValue + ", unsuccesful response from set top box at " + host);
                    return;
                }

                ReceiverStatusEvent result = response.body();
                if (result == null || !result.getSuccess()) {
                    AppLog.logError(TAG, "set volume to " + volumeValue + ", non-succes response from set top box at " + host);
                } else {
                    AppLog.logError(TAG, "set volume to " + volumeValue + ", succes");
                }
            }

            @Override
            public void onFailure(Call<ReceiverStatusEvent> call, Throwable t) {
                AppLog.logError(TAG, "set volume to " + volumeValue + " failed: " + t.getMessage());
            }

        });
    }

    /**
     * Configures the client for an API URL and must run before any command. Blank, unchanged or
     * host-less URLs return early and leave the previous configuration, including the listener,
     * untouched.
     */
    void initialize(String apiUrl, PlaybackListener listener) {
        if (isBlank(apiUrl)) {
            return;
        }

        // only allow initialization if the api URL actually changed
        if (apiUrl.equals(this.apiUrl)) {
            return;
        }

        String host = extractBaseUrl(apiUrl);
        String path = extractPath(apiUrl);
        if (isBlank(host)) {
            return;
        }

        // The listener is replaced only after the URL has passed validation.
        this.listener = listener;

        this.apiUrl = apiUrl;
        this.path = stripLeadingSlash(path);
        this.host = host;
        // Clearing both caches forces createRetrofit and createApi to build new instances, so the
        // new base URL takes effect. Without this, the lazily cached objects would keep the old
        // host.
        this.retrofit = null;
        this.api = null;
        this.api = createApi();

        AppLog.logDebug(TAG, "initialized set top box client for API " + apiUrl);
    }

    /**
     * Builds the Retrofit instance once and caches it, using the shared OkHttpClient and the
     * app-wide Gson for request and response bodies. On later calls the baseUrl argument is
     * ignored while the cache is set.
     */
    private Retrofit createRetrofit(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                    .build();
        }
        return retrofit;
    }

    /**
     * Creates the service proxy only when none exists and the host parses with a non-blank host
     * part. Otherwise it returns the existing proxy, or null.
     */
    private SetTopBoxApi createApi() {
        if (isBlank(host)) {
            return null;
        }

        if (api == null && hasHost(host)) {
            api = createRetrofit(host).create(SetTopBoxApi.class);
        }

        return api;
    }

    /**
     * Rebuilds the base URL from the protocol and the authority, which keeps any port or user
     * info. java.net.URL rejects unknown protocols and unparseable text, and both end in null.
     */
    private String extractBaseUrl(String apiUrl) {
        if (isBlank(apiUrl)) {
            return null;
        }
        try {
            URL url = new URL(apiUrl);
            return url.getProtocol() + "://" + url.getAuthority();
        } catch (MalformedURLException e) {
        }
        return null;
    }

    /**
     * Returns the path part of the URL, which is empty when the URL has none, or null for blank or
     * malformed input.
     */
    private String extractPath(String apiUrl) {
        if (isBlank(apiUrl)) {
            return null;
        }
        try {
            URL url = new URL(apiUrl);
            return url.getPath();
        } catch (MalformedURLException e) {
        }
        return null;
    }

    /**
     * Removes a single leading slash, so "/a/b" becomes "a/b" and "//a" becomes "/a". Blank input
     * is returned unchanged.
     */
    private static String stripLeadingSlash(String apiPath) {
        if (isBlank(apiPath)) {
            return apiPath;
        }
        return apiPath.startsWith("/") ? apiPath.substring(1) : apiPath;
    }

    private boolean hasHost(String url) {
        if (isBlank(url)) {
            return false;
        }
        return !isBlank(Uri.parse(url).getHost());
    }

    /**
     * Treats null and blank strings alike by delegating to a library helper.
     */
    private static boolean isBlank(String str) {
        return com.appboy.support.StringUtils.isNullOrBlank(str);
    }
}
