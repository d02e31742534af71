/*
 * Persists app state and settings in one private SharedPreferences file, each value under a fixed
 * key, with most getters returning a fixed default when the key is absent and every setter writing
 * through apply(). Objects such as the last stream, timeshift settings and a failed subscription
 * are stored as JSON text made by the shared Gson instance and parsed back on read. Some boolean
 * settings are also exposed as RxJava observables over the same file, so writes made by any setter
 * reach their subscribers. resetToDefaults runs a fixed list of setters to return session and
 * device values to their start state, leaving keys such as the UUID, the first-start flag and the
 * API environment untouched.
 */
package com.lanvonex.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.gson.Gson;
import com.lanvonex.core.component.timeshift.TimeshiftSettings;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.service.response.PlaylistDurationResponse;
import com.lanvonex.core.service.response.PlaylistResponse;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.response.StopSeriesRecordingResponse;

import io.reactivex.Observable;

import java.util.UUID;

import org.joda.time.Instant;

/**
 * Typed wrapper over the "lanvonex.prefs" SharedPreferences file. Writes use apply(): the in-memory
 * value changes at once and the disk write follows later.
 */
public class AppPreferences {

    private static final String logTag = "b";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_LAST_START = "last_start";
    private static final String KEY_LAST_LIVE_CHANNEL = "last_live_channel";
    private static final String KEY_LAST_STREAM = "last_stream";
    private static final String KEY_LAST_STREAM_POS = "last_stream_pos";
    private static final String KEY_LAST_STREAM_PLAY_WHEN_READY = "last_stream_play_when_ready";
    private static final String KEY_CRYPTO_EXCEPTION = "crypto_exception_3";
    private static final String KEY_ANALYTICS_TRACKING_ENABLED = "analytics_tracking_enabled";
    private static final String KEY_SHOW_ONLY_FAVORITES = "show_only_favorites";
    private static final String KEY_SHOW_ONBOARDING = "show_onboarding";
    private static final String KEY_TIMESHIFT_SETTINGS = "timeshift_settings";
    private static final String KEY_PREVIEW_TIMESHIFT_SETTINGS = "preview_timeshift_settings";
    /**
     * Taken from the application context with mode 0 (MODE_PRIVATE); the passed Context itself is
     * not kept by this object.
     */
    private final SharedPreferences prefs;
    /**
     * Converts StreamInfo, TimeshiftSettings and PendingSubscription objects to and from the JSON
     * strings kept in prefs.
     */
    private final Gson gson;
    /**
     * Wraps the same prefs object, so the observe* streams see values written by the plain setters
     * and emit the stored value, or the given default, on subscribe.
     */
    private final RxSharedPreferences rxPrefs;

    public AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("lanvonex.prefs", 0);
        rxPrefs = RxSharedPreferences.create(prefs);
        gson = GsonProvider.createGson();
    }

    /**
     * Returns the stored device id, creating and saving one on the first call; later calls parse
     * the saved string, so the id stays the same until the app's data is cleared.
     */
    @SuppressLint("HardwareIds")
    public UUID getUuid() {
        if (prefs.contains(KEY_UUID)) {
            String uuidStr = prefs.getString(KEY_UUID, null);
            // A saved value that is not a valid UUID string makes UUID.fromString throw
            // IllegalArgumentException.
            return UUID.fromString(uuidStr);
        }

        UUID uuid;
        if ("brandUiMobile".equals("vendorAmazonUiTv")) {
            // flavor.amazon.tv
            if (TextUtils.isEmpty(Build.SERIAL)) {
                uuid = UUID.randomUUID();
            } else {
                // nameUUIDFromBytes gives a name-based (version 3) UUID, so the same serial always
                // maps to the same id.
                uuid = UUID.nameUUIDFromBytes(Build.SERIAL.getBytes());
            }
        } else {
            uuid = UUID.randomUUID();
        }

        // Saved right away so the next call takes the contains() branch and returns this same id.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_UUID, uuid.toString());
        editor.apply();

        return uuid;
    }

    /**
     * Only seeds an id when none is stored; once getUuid or an earlier setUuid has saved one, this
     * call does nothing.
     */
    public void setUuid(UUID uuid) {
        if (!prefs.contains(KEY_UUID)) {
            prefs.edit().putString(KEY_UUID, uuid.toString()).apply();
        }
    }

    /**
     * Reads true until clearFirstStart has written false.
     */
    public boolean isFirstStart() {
        return prefs.getBoolean(KEY_FIRST_START, true);
    }

    public void clearFirstStart() {
        prefs.edit().putBoolean(KEY_FIRST_START, false).apply();
    }

    public void setLastStart(long lastStart) {
        prefs.edit().putLong(KEY_LAST_START, lastStart).apply();
    }

    public void setShowOnboarding(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_ONBOARDING, show).apply();
    }

    public boolean isShowOnboarding() {
        return prefs.getBoolean(KEY_SHOW_ONBOARDING, false);
    }

    public String getLastLiveChannel() {
        return prefs.getString(KEY_LAST_LIVE_CHANNEL, null);
    }

    public void setLastLiveChannel(String cid) {
        prefs.edit().putString(KEY_LAST_LIVE_CHANNEL, cid).apply();
    }

    /**
     * Returns null when nothing is stored, because Gson's fromJson yields null for a null string.
     */
    public StreamInfo getLastStream() {
        String stream = prefs.getString(KEY_LAST_STREAM, null);
        return gson.fromJson(stream, StreamInfo.class);
    }

    /**
     * A null argument removes the key, so consumeTimeshiftSettings then falls back to a default
     * instance.
     */
    public void setTimeshiftSettings(TimeshiftSettings settings) {
        SharedPreferences.Editor editor = prefs.edit();
        if (settings == null) {
            editor.remove(KEY_TIMESHIFT_SETTINGS);
        } else {
            String settingsString = gson.toJson(settings, TimeshiftSettings.class);
            editor.putString(KEY_TIMESHIFT_SETTINGS, settingsString);
        }
        editor.apply();
    }

    public void setPreviewTimeshiftSettings(TimeshiftSettings settings) {
        SharedPreferences.Editor editor = prefs.edit();
        if (settings == null) {
            editor.remove(KEY_PREVIEW_TIMESHIFT_SETTINGS);
        } else {
            String settingsString = gson.toJson(settings, TimeshiftSettings.class);
            editor.putString(KEY_PREVIEW_TIMESHIFT_SETTINGS, settingsString);
        }
        editor.apply();
    }

    /**
     * retrieves a {@link TimeshiftSettings} instance and removes it from {@link
     * SharedPreferences}.
     **/
    public TimeshiftSettings consumePreviewTimeshiftSettings() {
        String stream = prefs.getString(KEY_PREVIEW_TIMESHIFT_SETTINGS, null);
        TimeshiftSettings result = gson.fromJson(stream, TimeshiftSettings.class);
        // The key is removed only after parsing, so a second call before any new write gets a
        // fresh default TimeshiftSettings; the result is never null.
        setPreviewTimeshiftSettings(null);

        if (result == null) {
            result = new TimeshiftSettings();
        }

        return result;
    }

    /**
     * retrieves a {@link TimeshiftSettings} instance and removes it from {@link
     * SharedPreferences}.
     **/
    public TimeshiftSettings consumeTimeshiftSettings() {
        String stream = prefs.getString(KEY_TIMESHIFT_SETTINGS, null);
        TimeshiftSettings result = gson.fromJson(stream, TimeshiftSettings.class);
        // Same read-then-remove order as the preview variant, so each stored value is handed out
        // once.
        setTimeshiftSettings(null);

        if (result == null) {
            result = new TimeshiftSettings();
        }

        return result;
    }

    public void setLastStream(StreamInfo stream) {
        SharedPreferences.Editor editor = prefs.edit();
        // In SharedPreferences, putString with null removes the key, so getLastStream then returns
        // null.
        editor.putString(KEY_LAST_STREAM, stream == null ? null : gson.toJson(stream));
        editor.apply();
    }

    /**
     * Values below -1 remove the key, while -1 and above are stored; either way of clearing reads
     * back as -1, e.g. setLastStreamPos(-5) and setLastStreamPos(-1) both make getLastStreamPos
     * return -1.
     */
    public void setLastStreamPos(long pos) {
        SharedPreferences.Editor editor = prefs.edit();
        if (pos < -1) {
            editor.remove(KEY_LAST_STREAM_POS);
        } else {
            editor.putLong(KEY_LAST_STREAM_POS, pos);
        }
        editor.apply();
    }

    public long getLastStreamPos() {
        return prefs.getLong(KEY_LAST_STREAM_POS, -1);
    }

    /**
     * null removes the key, so isLastStreamPlayWhenReady goes back to its default of true.
     */
    public void setLastStreamPlayWhenReady(Boolean playWhenReady) {
        SharedPreferences.Editor editor = prefs.edit();
        if (playWhenReady == null) {
            editor.remove(KEY_LAST_STREAM_PLAY_WHEN_READY);
        } else {
            editor.putBoolean(KEY_LAST_STREAM_PLAY_WHEN_READY, playWhenReady);
        }
        editor.apply();
    }

    /**
     * defaults to {@code true} when nothing is stored.
     */
    public boolean isLastStreamPlayWhenReady() {
        return prefs.getBoolean(KEY_LAST_STREAM_PLAY_WHEN_READY, true);
    }

    /**
     * Clears only the stored EPG window, not the last-stream keys: setEpgEnd(-1) always writes -1,
     * and setEpgStart(-1) writes -1 because either nothing is stored or -1 is lower than the
     * stored start.
     */
    public void resetLastStream() {
        setEpgStart(-1);
        setEpgEnd(-1);
    }

    public boolean isCryptoException() {
        return prefs.getBoolean(KEY_CRYPTO_EXCEPTION, false);
    }

    public void setCryptoException(boolean crypto) {
        prefs.edit().putBoolean(KEY_CRYPTO_EXCEPTION, crypto).apply();
    }

    public void setTimestampChannellistLoading(long timestamp) {
        prefs.edit().putLong("timestamp_channellist_loading", timestamp).apply();
    }

    public boolean isEasycastOnboardingFullPlayback() {
        return prefs.getBoolean("easycast_onboarding_full_playback", false);
    }

    public void setEasycastOnboardingFullPlayback(boolean value) {
        prefs.edit().putBoolean("easycast_onboarding_full_playback", value).apply();
    }

    public boolean isEasycastOnboardingFullDeviceDetected() {
        return prefs.getBoolean("easycast_onboarding_full_device_detected", false);
    }

    public void setEasycastOnboardingFullDeviceDetected(boolean value) {
        prefs.edit().putBoolean("easycast_onboarding_full_device_detected", value).apply();
    }

    public int getEasycastOnboardingPreviewCount() {
        return prefs.getInt("easycast_onboarding_preview_count", 0);
    }

    public void setEasycastOnboardingPreviewCount(int easyCastOnboardingPreviewNoticeCount) {
        prefs.edit().putInt("easycast_onboarding_preview_count", easyCastOnboardingPreviewNoticeCount).apply();
    }

    /**
     * Returns null when nothing is stored; otherwise the JSON written by setFailedSubscription,
     * parsed back.
     */
    public PendingSubscription getFailedSubscription() {
        String s = prefs.getString("failed_subscription", null);
        if (s != null) {
            return gson.fromJson(s, PendingSubscription.class);
        }
        return null;
    }

    public void setFailedSubscription(PendingSubscription pendingSubscription) {
        String pendingSubscriptionJson;
        if (pendingSubscription == null) {
            // Writing null removes the key, which makes getFailedSubscription return null.
            prefs.edit().putString("failed_subscription", null).apply();
        } else {
            pendingSubscriptionJson = gson.toJson(pendingSubscription);
            prefs.edit().putString("failed_subscription", pendingSubscriptionJson).apply();
        }
    }


    // adjust tracking.

    public boolean isAdjustTrackingEnabled() {
        return prefs.getBoolean("adjust_tracking_enabled", true);
    }

    /**
     * Emits the current value (true when absent) on subscribe and again after each change to the
     * key.
     */
    public Observable<Boolean> observeAdjustTrackingEnabled() {
        return rxPrefs.getBoolean("adjust_tracking_enabled", true).asObservable();
    }

    /**
     * Writes only when the request differs from the stored value or the default true; e.g. with
     * nothing stored, setAdjustTrackingEnabled(true) leaves the key absent, and it still reads as
     * true.
     */
    public void setAdjustTrackingEnabled(boolean enabled) {
        boolean adjustTrackingEnabled = prefs.getBoolean("adjust_tracking_enabled", true);
        if (adjustTrackingEnabled != enabled) {
            prefs.edit().putBoolean("adjust_tracking_enabled", enabled).apply();
        }
    }

    // analytics tracking.

    public boolean isAnalyticsTrackingEnabled() {
        return prefs.getBoolean(KEY_ANALYTICS_TRACKING_ENABLED, true);
    }

    public Observable<Boolean> observeAnalyticsTrackingEnabled() {
        return rxPrefs.getBoolean(KEY_ANALYTICS_TRACKING_ENABLED, true).asObservable();
    }

    /**
     * Same change-only write as setAdjustTrackingEnabled, with the same default of true.
     */
    public void setAnalyticsTrackingEnabled(boolean enabled) {
        boolean analyticsTrackingEnabled = prefs.getBoolean(KEY_ANALYTICS_TRACKING_ENABLED, true);
        if (analyticsTrackingEnabled != enabled) {
            prefs.edit().putBoolean(KEY_ANALYTICS_TRACKING_ENABLED, enabled).apply();
        }
    }

    // show only favorites.
    public boolean isShowOnlyFavorites() {
        return prefs.getBoolean(KEY_SHOW_ONLY_FAVORITES, false);
    }

    public Observable<Boolean> observeShowOnlyFavorites() {
        return rxPrefs.getBoolean(KEY_SHOW_ONLY_FAVORITES, false).asObservable();
    }

    /**
     * The two branches cover the only cases where stored and requested values differ, so the key
     * is written only on a real change; with nothing stored, false leaves it absent.
     */
    public void setShowOnlyFavorites(boolean show) {
        boolean showOnlyFavorites = prefs.getBoolean(KEY_SHOW_ONLY_FAVORITES, false);
        if (showOnlyFavorites && !show) {
            prefs.edit().putBoolean(KEY_SHOW_ONLY_FAVORITES, false).apply();
        } else if (!showOnlyFavorites && show) {
            prefs.edit().putBoolean(KEY_SHOW_ONLY_FAVORITES, true).apply();
        }
    }

    public long getEpgEnd() {
        return prefs.getLong("epg_end", -1);
    }

    /**
     * The stored end only moves later: with 1000 stored, 900 is ignored and 1200 is stored; -1 is
     * the one value that can move it back, and it serves as the reset value.
     */
    public void setEpgEnd(long epgEnd) {
        long prefsEpgEnd = prefs.getLong("epg_end", -1);
        if (epgEnd == -1 || epgEnd > prefsEpgEnd) {
            prefs.edit().putLong("epg_end", epgEnd).apply();
        }
    }

    public long getEpgStart() {
        return prefs.getLong("epg_start", -1);
    }

    /**
     * Not forced, so this only lowers the stored start, or sets it when none exists.
     */
    public void setEpgStart(long epgStart) {
        updateEpgStart(epgStart, false);
    }

    public void updateEpgStartFromDate(Instant date, boolean force) {
        // Converts milliseconds to seconds with integer division, so 1500 ms becomes 1 s; a null
        // date throws NullPointerException.
        long epgStart = date.getMillis() / 1000;
        updateEpgStart(epgStart, force);
    }

    /**
     * Stores the epg start if forced, if none is stored yet, or if it is earlier than the stored one.
     *
     * @param epgStart       Start date in seconds
     * @param premoveRestric if true, the value is stored even if it is not earlier than the stored one
     */
    @Deprecated
    public void updateEpgStart(long epgStart, boolean premoveRestric) {
        // -1 marks that nothing is stored, so the first value is always taken; e.g. with 500
        // stored, 400 replaces it, while 600 is kept out unless premoveRestric is true.
        long prefsEpgStart = prefs.getLong("epg_start", -1);
        if (premoveRestric || prefsEpgStart == -1 || epgStart < prefsEpgStart) {
            prefs.edit().putLong("epg_start", epgStart).apply();
        }
    }

    public String getGoogleTk() {
        return prefs.getString("google_tk", null);
    }

    public void setGoogleTk(String tk) {
        prefs.edit().putString("google_tk", tk).apply();
    }

    /**
     * playlistDuration must not be null; its minute count replaces whatever total is stored.
     */
    public void setPlaylistDuration(PlaylistDurationResponse playlistDuration) {
        prefs.edit().putInt("playlist_duration", playlistDuration.getPlaylistDurationInMinutes()).apply();
    }

    public int getPlaylistDuration() {
        return prefs.getInt("playlist_duration", 0);
    }

    /**
     * A recording was added to the playlist: its length (in minutes) adds to the stored playlist
     * duration.
     */
    public void setRecordingResponse(RecordingResponse response) {
        // A null recording, or a missing start or end date, leaves the stored total unchanged.
        RecordingInfo recording = response.getRecording();
        if (recording != null && recording.getStartDateTime() != null && recording.getEndDateTime() != null) {
            // getStandardMinutes drops partial minutes, so a recording of 90 minutes 40 seconds
            // adds 90.
            int minutes = (int) recording.getDuration().getStandardMinutes();
            prefs.edit().putInt("playlist_duration", getPlaylistDuration() + minutes).apply();
        }
    }

    /**
     * The whole playlist was fetched: the stored playlist duration becomes the summed length (in
     * minutes) of its recordings.
     */
    public void setPlaylistResponse(PlaylistResponse response) {
        // Summed as a long and cast to int once at the end; a null recording list stores 0, and
        // recordings lacking a start or end date add nothing.
        long minutes = 0;
        if (response.getRecordings() != null) {
            for (RecordingInfo recording : response.getRecordings()) {
                if (recording.getStartDateTime() != null && recording.getEndDateTime() != null) {
                    minutes += recording.getDuration().getStandardMinutes();
                }
            }
        }
        prefs.edit().putInt("playlist_duration", (int) minutes).apply();
    }

    /**
     * A series recording was stopped. The answer carries no duration; the playlist fetch that
     * follows it (setPlaylistResponse) stores the new playlist duration.
     */
    public void setStopSeriesRecordingResponse(StopSeriesRecordingResponse response) {
    }

    /**
     * -1 when never set, which CoreApplication's upgrade check treats as older than its threshold.
     */
    public int getAppPreviousVersionCode() {
        return prefs.getInt("app_previous_version_code", -1);
    }

    public void setAppPreviousVersionCode(int versionCode) {
        prefs.edit().putInt("app_previous_version_code", versionCode).apply();
    }

    public boolean isOpenDrawerAtStartup() {
        return prefs.getBoolean("open_drawer_at_startup", true);
    }

    public void setOpenDrawerAtStartup(boolean open) {
        prefs.edit().putBoolean("open_drawer_at_startup", open).apply();
    }

    /**
     * null is stored as -1; otherwise the instant is stored in epoch milliseconds.
     */
    public void setLastUsageWarningResetTime(Instant lastWarningReset) {
        if (lastWarningReset == null) {
            prefs.edit().putLong("last_usage_warning_reset_time", -1).apply();
        } else {
            prefs.edit().putLong("last_usage_warning_reset_time", lastWarningReset.getMillis()).apply();
        }
    }

    private void clearConfirmUsage() {
        prefs.edit().remove("confirm_usage").apply();
    }

    public void resetOsdHintShowCount() {
        prefs.edit().putInt("osd_hint_show_count", 0).apply();
    }

    public boolean isDebugSettingsEnabled() {
        return prefs.getBoolean("debug_settings_enabled", false);
    }

    public void setDebugSettingsEnabled(boolean enable) {
        prefs.edit().putBoolean("debug_settings_enabled", enable).apply();
    }

    public boolean isVideoStatsEnabled() {
        return prefs.getBoolean("video_stats_enabled", false);
    }

    public Observable<Boolean> observeVideoStatsEnabled() {
        return rxPrefs.getBoolean("video_stats_enabled", false).asObservable();
    }

    public void setVideoStatsEnabled(boolean enabled) {
        prefs.edit().putBoolean("video_stats_enabled", enabled).apply();
    }

    public void setKeyStreamStatisticsViewEnabled(boolean posX) {
        prefs.edit().putBoolean("key_stream_statistics_view_enabled", posX).apply();
    }


//  Zapi Environment

    public void setZapiEnvironment(ApiEnvironment env) {
        // Stored by ordinal, so reordering ApiEnvironment changes what previously saved values map
        // to.
        prefs.edit().putInt("zapi_environment", env.ordinal()).apply();
    }

    public ApiEnvironment getZapiEnvironment() {
        // Without a stored value the default from resolveDefaultEnvironment is used; a stored
        // index outside values() makes the array access throw ArrayIndexOutOfBoundsException.
        int i = prefs.getInt("zapi_environment", resolveDefaultEnvironment().ordinal());
        return ApiEnvironment.values()[i];
    }

    /**
     * The ZAPI base URL set for env ("zapi_url_" + the lower-case environment name), or null when
     * none is set.
     */
    public String getZapiUrl(ApiEnvironment env) {
        // Locale.US keeps the key the same whatever the device locale; e.g. STAGING reads the key
        // "zapi_url_staging".
        return prefs.getString("zapi_url_" + env.name().toLowerCase(java.util.Locale.US), null);
    }

    // default enabled is true.
    public boolean isAutoPipOnAppLeaveEnabled() {
        return prefs.getBoolean("auto_pip_on_app_leave_enabled", true);
    }

    public void setAutoPipOnAppLeaveEnabled(boolean enable) {
        prefs.edit().putBoolean("auto_pip_on_app_leave_enabled", enable).apply();
    }


    /**
     * Returns an empty string rather than null when unset, including after resetToDefaults writes
     * null, which removes the key; the other Easycast string getters behave the same way.
     */
    public String getEasycastDeviceId() {
        return prefs.getString("easycast_device_id", "");
    }

    public void setEasycastDeviceId(String deviceId) {
        prefs.edit().putString("easycast_device_id", deviceId).apply();
    }

    public String getEasycastDeviceName() {
        return prefs.getString("easycast_device_name", "");
    }

    public void setEasycastDeviceName(String deviceName) {
        prefs.edit().putString("easycast_device_name", deviceName).apply();
    }

    public String getEasycastSetTopBoxUrl() {
        return prefs.getString("easycast_set_top_box_url", "");
    }

    public void setEasycastSetTopBoxUrl(String baseUrl) {
        prefs.edit().putString("easycast_set_top_box_url", baseUrl).apply();
    }

    public String getEasycastSetTopBoxUserId() {
        return prefs.getString("easycast_set_top_box_user_id", "");
    }

    public void setEasycastSetTopBoxUserId(String userId) {
        prefs.edit().putString("easycast_set_top_box_user_id", userId).apply();
    }

    public String getEasycastSetTopBoxDeviceId() {
        return prefs.getString("easycast_set_top_box_device_id", "");
    }

    public void setEasycastSetTopBoxDeviceId(String deviceName) {
        prefs.edit().putString("easycast_set_top_box_device_id", deviceName).apply();
    }

    public void setEasycastSetTopBoxDeviceName(String deviceName) {
        prefs.edit().putString("easycast_set_top_box_device_name", deviceName).apply();
    }

    public void setLauncherAllChannelsChannelId(long channelId) {
        prefs.edit().putLong("launcher_all_channels_channel_id", channelId).apply();
    }

    /**
     * Each setter here applies its own edit, so the reset is a series of separate writes rather
     * than one atomic commit. As a result the last stream position becomes 0 rather than -1, the
     * EPG window goes back to -1, both tracking flags are on again, and the Easycast strings are
     * removed so their getters return "". The UUID, first-start flag, API environment and
     * Chromecast receiver id are not touched.
     */
    public void resetToDefaults() {
        setLastLiveChannel(null);
        setLastStream(null);
        setLastStreamPlayWhenReady(true);
        setLastStreamPos(0);
        setFailedSubscription(null);
        setTimestampChannellistLoading(0);
        setEpgStart(-1);
        setEpgEnd(-1);
        setShowOnlyFavorites(false);
        setAnalyticsTrackingEnabled(true);
        setAdjustTrackingEnabled(true);
        setLastUsageWarningResetTime(null);
        setDebugSettingsEnabled(false);
        setVideoStatsEnabled(false);
        setKeyStreamStatisticsViewEnabled(false);
        clearConfirmUsage();
        resetOsdHintShowCount();
        setEasycastDeviceId(null);
        setEasycastDeviceName(null);
        setEasycastSetTopBoxUrl(null);
        setEasycastSetTopBoxUserId(null);
        setEasycastSetTopBoxDeviceId(null);
        setEasycastOnboardingFullDeviceDetected(false);
        setEasycastOnboardingFullPlayback(false);
        setEasycastOnboardingPreviewCount(0);
        setLauncherAllChannelsChannelId(-1);
        setOpenDrawerAtStartup(true);
    }

    /**
     * "production" matches none of the QA, STAGING or SANDBOX names, even ignoring case, so this
     * returns PRODUCTION.
     */
    private ApiEnvironment resolveDefaultEnvironment() {
        if ("production".equalsIgnoreCase(ApiEnvironment.QA.toString())) {
            return ApiEnvironment.QA;
        }
        if ("production".equalsIgnoreCase(ApiEnvironment.STAGING.toString())) {
            return ApiEnvironment.STAGING;
        }
        if ("production".equalsIgnoreCase(ApiEnvironment.SANDBOX.toString())) {
            return ApiEnvironment.SANDBOX;
        }
        return ApiEnvironment.PRODUCTION;
    }

    public void setLeakCanaryEnabled(boolean enabled) {
        prefs.edit().putBoolean("leak_canary_enabled", enabled).apply();
    }

    /**
     * Package-private so BrandConfig can read it through getChromecastAppId; the given default is
     * returned until setChromecastReceiverAppId stores an override.
     */
    String getChromecastReceiverAppId(String defaultChromecastAppId) {
        return prefs.getString("CHROMECAST_RECEIVER_APP_ID", defaultChromecastAppId);
    }

    public void setChromecastReceiverAppId(String appId) {
        prefs.edit().putString("CHROMECAST_RECEIVER_APP_ID", appId).apply();
    }

    public boolean isChromecastAvailable() {
        return false;
    }

    /**
     * Saved by ordinal under zapi_environment and by lower-case name in the zapi_url_ keys, so
     * renaming or reordering constants changes how saved values are read.
     */
    public enum ApiEnvironment {
        PRODUCTION,
        STAGING,
        QA,
        SANDBOX,
    }
}
