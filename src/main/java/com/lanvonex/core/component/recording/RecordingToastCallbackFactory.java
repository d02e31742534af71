/*
 * Dagger factory that builds a RecordingToastCallback around the activity from its provider. Each
 * get or newInstance call reads the provider and creates a new callback.
 */
package com.lanvonex.core.component.recording;

import android.app.Activity;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RecordingToastCallbackFactory implements Factory<RecordingToastCallback> {
    private final Provider<Activity> activityProvider;

    /**
     * Fixed to true, so the constructor's null check never runs.
     */
    private static final boolean $assertionsDisabled = true;

    @Override
    public RecordingToastCallback get() {
        return newInstance();
    }

    public RecordingToastCallbackFactory(Provider<Activity> activityProvider) {

        if (!$assertionsDisabled && activityProvider == null) {
            throw new AssertionError();
        } else {
            this.activityProvider = activityProvider;
        }
    }

    public RecordingToastCallback newInstance() {
        return new RecordingToastCallback(activityProvider.get());
    }

    public static Factory<RecordingToastCallback> create(Provider<Activity> activityProvider) {
        return new RecordingToastCallbackFactory(activityProvider);
    }
}
