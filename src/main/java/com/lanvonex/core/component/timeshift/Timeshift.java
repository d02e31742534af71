package com.lanvonex.core.component.timeshift;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.model.QualityLevel;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.DelayedRunner;

/**
 * Handles time shift registration results and keeps the time window up to date.
 * <p>
 * This class creates watch requests but does not perform them.
 * <p>
 * Once registered, the left edge of the time window is moved forward every second.
 */
public class Timeshift implements DelayedRunner.Callback {
    private final WatchRequest.WatchRequestFactory watchRequestBuilder;
    private final ProgramProvider timeProvider;
    private final DelayedRunner simpleTimer;
    protected final AppPreferences appPrefs;

    protected TimeshiftSettings settings;

    private Callback callback;

    /**
     * With preferences, the instance restores settings stored by an earlier one. Without them it
     * starts unregistered.
     */
    public Timeshift(final WatchRequest.WatchRequestFactory watchRequestBuilder, final ProgramProvider timeProvider, final DelayedRunner simpleTimer, final AppPreferences appPrefs) {
        this.watchRequestBuilder = watchRequestBuilder;
        this.timeProvider = timeProvider;
        this.simpleTimer = simpleTimer;
        this.appPrefs = appPrefs;
        if (appPrefs != null) {
            settings = appPrefs.consumeTimeshiftSettings();
        } else {
            settings = new TimeshiftSettings();
        }
    }

    public TimeshiftSettings getSettings() {
        return settings;
    }

    public void setSettings(final TimeshiftSettings settings) {
        this.settings = settings;
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    /**
     * Handle register call response.
     * Sets the time window boundaries and starts the timer.
     *
     * @param response The successful response.
     */
    public void handleRegisterResponse(final RegisterTimeshiftResponse response) {
        // The window size arrives in seconds and is stored in ms; for example 3600 becomes
        // 3,600,000. The 1000L keeps this in long arithmetic. The left edge starts at now, and the
        // watch-request flag carries over.
        settings = new TimeshiftSettings(response.getAllowedOffsetInSec() * 1000L, response.getRegisteredAtInSec(), timeProvider.currentTimeMillis(),
                settings.hasWatchRequestBeenDone(), response.getAllowedQuality(), response.isForwardSeeking());
        // The first tick comes after one whole window length. onTimeout then reschedules itself
        // every second.
        simpleTimer.schedule(settings.getTimeWindowSizeInMs(), this);
        // callback must be set before a response arrives, because it is called here without a null
        // check.
        callback.onRegistered();
    }

    /**
     * Handle register call error.
     *
     * @param exception The exception.
     */
    public void handleRegisterError(final ZapiException exception) {
        // As with onRegistered, callback must be set beforehand.
        callback.onError();
    }

    /**
     * Create a watch call for the given timestamp.
     *
     * @param channel    The channel.
     * @param time       The timestamp.
     * @param isTrailing Passed on to the watch request.
     * @return The watch call.
     * @throws WatchCallNotRegistered if the session is not/no longer registered.
     */
    public WatchRequest createWatchRequest(final ChannelData channel, final long time, final boolean isTrailing) throws WatchCallNotRegistered {
        // Fails while the left edge or registration time is still -1, that is, before a register
        // response or after reset.
        if (!settings.isRegistered()) {
            throw new WatchCallNotRegistered();
        }
        return watchRequestBuilder.createTimeshiftRequest(channel, settings.getRegisteredAtInSec(), time, isTrailing);
    }

    /**
     * Mark watch call as done.
     *
     * @param watchRequestDone Whether the watch call was done.
     */
    public void setWatchRequestDone(boolean watchRequestDone) {
        settings = new TimeshiftSettings(settings.getTimeWindowSizeInMs(), settings.getRegisteredAtInSec(), settings.getTimeWindowLeftEdgeInMs(),
                watchRequestDone, settings.getAllowedQuality(), settings.isForwardSeekingAllowed());
    }

    /**
     * Provide the current time window left edge.
     *
     * @return The time in milliseconds.
     */
    public long getTimeWindowLeftEdge() {
        // Before registration, the left edge is reported as the current time.
        if (!settings.isRegistered()) {
            return timeProvider.currentTimeMillis();
        }
        return settings.getTimeWindowLeftEdgeInMs();
    }

    /**
     * Provide information on forward-seeking support.
     *
     * @return <code>true</code> if allowed.
     */
    public boolean isForwardSeekingAllowed() {
        return settings.isForwardSeekingAllowed();
    }

    /**
     * Reset timeshift instance.
     */
    public void reset() {
        // Stops the tick chain. The default left edge of -1 is then skipped by advanceTimeWindow.
        simpleTimer.cancel();
        settings = new TimeshiftSettings();
    }

    public boolean isWatchRequestDone() {
        return settings.hasWatchRequestBeenDone();
    }

    @Override
    public void onTimeout() {
        if (callback != null) {
            callback.onTimeUpdate();
        }
        // Rescheduling comes after onTimeUpdate, so if onTimeUpdate throws, no further tick is
        // scheduled and the window stops moving.
        simpleTimer.schedule(1000L, this);
        advanceTimeWindow();
    }

    private void advanceTimeWindow() {
        // An edge of -1 means unregistered and is left as is.
        if (settings.getTimeWindowLeftEdgeInMs() != -1L) {
            settings = new TimeshiftSettings(settings.getTimeWindowSizeInMs(), settings.getRegisteredAtInSec(), settings.getTimeWindowLeftEdgeInMs() + 1000L,
                    settings.hasWatchRequestBeenDone(), settings.getAllowedQuality(), settings.isForwardSeekingAllowed());
        }
    }

    /**
     * True while the requested position is no more than one window size behind the current time.
     * Equality counts as inside.
     */
    public boolean isWithinWindow(final long startPts) {
        // The start pts is only added once the watch request has been done, so that it can be
        // compared to the time window left edge.

        long timeshiftOffset = isWatchRequestDone() ? startPts : 0;
        long requestedPts = settings.getTimeWindowLeftEdgeInMs() + timeshiftOffset;

        // Example: now 100,000, left edge 40,000, offset 0 and window 60,000 gives 60,000 <=
        // 60,000, so this returns true.
        return ((timeProvider.currentTimeMillis() - requestedPts) <= settings.getTimeWindowSizeInMs());
    }

    /**
     * Store settings in the app preferences.
     */
    public void saveSettings() {
        // Without preferences, nothing is stored.
        if (appPrefs == null) {
            return;
        }
        appPrefs.setTimeshiftSettings(settings);
    }

    public QualityLevel getAllowedQuality() {
        return settings.getAllowedQuality();
    }

    public boolean isLive() {
        long timeShiftOffset = timeProvider.currentTimeMillis() - settings.getTimeWindowLeftEdgeInMs();
        // This is strictly less than, unlike the <= in isWithinWindow. When unregistered, now + 1
        // is never below -1, so this returns false.
        return timeShiftOffset < settings.getTimeWindowSizeInMs();
    }

    public long getOffsetToLive() {
        // Returns -1 once the watch request is done. Otherwise it is the left edge minus now: 0
        // right after registration, and negative as the current time moves past the edge.
        if (isWatchRequestDone()) {
            return -1;
        }

        return getTimeWindowLeftEdge() - timeProvider.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "Timeshift{" +
                "watchRequestBuilder=" + watchRequestBuilder +
                ", timeProvider=" + timeProvider +
                ", simpleTimer=" + simpleTimer +
                ", appPrefs=" + appPrefs +
                ", settings=" + settings +
                ", callback=" + callback +
                '}';
    }

    public interface Callback {

        /**
         * onTimeout does not catch this exception.
         */
        void onTimeUpdate() throws IllegalStateException;

        void onRegistered();

        void onError();
    }
}
