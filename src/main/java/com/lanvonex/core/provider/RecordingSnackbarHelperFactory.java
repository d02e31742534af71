/*
 * Supplies RecordingSnackbarHelper instances to the dependency graph. create() or the constructor
 * stores five providers, and get() asks each of them for a value and passes the five values, in
 * constructor order, to a fresh helper. The factory keeps no helper of its own, so whether callers
 * share one helper depends on how the graph wraps this factory.
 */
package com.lanvonex.core.provider;

import android.app.Activity;
import android.content.res.Resources;

import com.lanvonex.core.service.retrofit.SessionService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new RecordingSnackbarHelper from the current activity, so
 * the activity's content view must exist by then.
 */
public final class RecordingSnackbarHelperFactory implements Factory<RecordingSnackbarHelper> {
    /**
     * Each provider is read only inside get() and never at construction, so a provider whose value
     * is not ready yet does no harm until get() runs.
     */
    private final Provider<Activity> activityProvider;
    private final Provider<ResourceProvider> stringProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<SessionService> recordingApiProvider;
    private final Provider<MessageNotifier> messageNotifierProvider;

    public RecordingSnackbarHelperFactory(Provider<Activity> activityProvider,
                                          Provider<ResourceProvider> stringProvider,
                                          Provider<Resources> resourcesProvider,
                                          Provider<SessionService> recordingApiProvider,
                                          Provider<MessageNotifier> messageNotifierProvider) {
        this.activityProvider = activityProvider;
        this.stringProvider = stringProvider;
        this.resourcesProvider = resourcesProvider;
        this.recordingApiProvider = recordingApiProvider;
        this.messageNotifierProvider = messageNotifierProvider;
    }

    @Override
    public RecordingSnackbarHelper get() {
        // The providers are queried left to right in argument order. A failure in one, such as the
        // activity provider, ends the call before the later providers are read, and no helper is
        // built.
        return new RecordingSnackbarHelper(activityProvider.get(), stringProvider.get(), resourcesProvider.get(),
                recordingApiProvider.get(), messageNotifierProvider.get());
    }

    public static Factory<RecordingSnackbarHelper> create(Provider<Activity> activityProvider,
                                                          Provider<ResourceProvider> stringProvider,
                                                          Provider<Resources> resourcesProvider,
                                                          Provider<SessionService> recordingApiProvider,
                                                          Provider<MessageNotifier> messageNotifierProvider) {
        return new RecordingSnackbarHelperFactory(activityProvider, stringProvider, resourcesProvider,
                recordingApiProvider, messageNotifierProvider);
    }
}
