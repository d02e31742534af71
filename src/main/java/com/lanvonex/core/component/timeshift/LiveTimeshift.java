/*
 * Timeshift variant for preview streaming: it switches its watch request factory into preview mode
 * and keeps its settings in the preview slot of the preferences, both when loading in the
 * constructor and when saving.
 */
package com.lanvonex.core.component.timeshift;

import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.util.DelayedRunner;

/**
 * A Timeshift that serves as wrapper for preview-streaming
 */
public class LiveTimeshift extends Timeshift {

    public LiveTimeshift(final WatchRequest.WatchRequestFactory watchRequestBuilder, final ProgramProvider timeProvider, final DelayedRunner simpleTimer) {
        super(watchRequestBuilder, timeProvider, simpleTimer, null);
        // The superclass holds this same factory, so requests it builds later carry the preview
        // flag.
        watchRequestBuilder.setPreviewMode(true);
        if (appPrefs != null) {
            settings = appPrefs.consumePreviewTimeshiftSettings();
        } else {
            settings = new TimeshiftSettings();
        }
    }

    /**
     * Save preview-streaming settings in the app preferences.
     */
    @Override
    public void saveSettings() {
        if (appPrefs == null) {
            return;
        }
        appPrefs.setPreviewTimeshiftSettings(settings);
    }
}
