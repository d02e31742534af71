/*
 * Dagger factory that builds a WatchManager from ten injected providers. The constructor stores
 * the providers, get delegates to createWatchManager, and create is a static shortcut for the
 * constructor.
 */
package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.component.timeshift.LiveTimeshift;
import com.lanvonex.core.component.timeshift.Timeshift;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each provider field feeds one WatchManager constructor argument of the same type.
 */
public final class WatchManagerProvider implements Factory<WatchManager> {

    private final Provider<SessionService> zapiClientProvider;

    private final Provider<Timeshift> timeshiftProvider;

    private final Provider<LiveTimeshift> previewTimeshiftProvider;

    private final Provider<AppPreferences> streamInfoSourceProvider;

    private final Provider<ChannelData.Builder> channelRepositoryProvider;

    private final Provider<Tracker> trackerProvider;

    private final Provider<ZapiErrorHandler> errorHandlerProvider;

    private final Provider<ZapiExceptionBuilder> exceptionFactoryProvider;

    private final Provider<ReactivePairSupplier> subscribeSchedulerProvider;

    private final Provider<ReactiveSupplier> observeSchedulerProvider;

    /**
     * Factory entry point; each call yields a fresh WatchManager, because nothing is cached here.
     */
    @Override
    public WatchManager get() {
        return createWatchManager();
    }
    /**
     * Each assert runs only when the JVM has assertions enabled; otherwise a null provider is
     * stored silently and fails later in createWatchManager.
     */
    public WatchManagerProvider(
            Provider<SessionService> zapiClientProvider,
            Provider<Timeshift> timeshiftProvider,
            Provider<LiveTimeshift> previewTimeshiftProvider,
            Provider<AppPreferences> streamInfoSourceProvider,
            Provider<ChannelData.Builder> channelRepositoryProvider,
            Provider<Tracker> trackerProvider,
            Provider<ZapiErrorHandler> errorHandlerProvider,
            Provider<ZapiExceptionBuilder> exceptionFactoryProvider,
            Provider<ReactivePairSupplier> subscribeSchedulerProvider,
            Provider<ReactiveSupplier> observeSchedulerProvider) {
        assert zapiClientProvider != null;
        this.zapiClientProvider = zapiClientProvider;
        assert timeshiftProvider != null;
        this.timeshiftProvider = timeshiftProvider;
        assert previewTimeshiftProvider != null;
        this.previewTimeshiftProvider = previewTimeshiftProvider;
        assert streamInfoSourceProvider != null;
        this.streamInfoSourceProvider = streamInfoSourceProvider;
        assert channelRepositoryProvider != null;
        this.channelRepositoryProvider = channelRepositoryProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert exceptionFactoryProvider != null;
        this.exceptionFactoryProvider = exceptionFactoryProvider;
        assert subscribeSchedulerProvider != null;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
        assert observeSchedulerProvider != null;
        this.observeSchedulerProvider = observeSchedulerProvider;
    }

    /**
     * Calls get on every provider, in the order of the WatchManager constructor parameters, and
     * passes the results positionally; any sharing of instances depends on the providers
     * themselves.
     */
    public WatchManager createWatchManager() {
        return new WatchManager(
                zapiClientProvider.get(),
                timeshiftProvider.get(),
                previewTimeshiftProvider.get(),
                streamInfoSourceProvider.get(),
                channelRepositoryProvider.get(),
                trackerProvider.get(),
                errorHandlerProvider.get(),
                exceptionFactoryProvider.get(),
                subscribeSchedulerProvider.get(),
                observeSchedulerProvider.get());
    }

    /**
     * Returns the factory through its Factory interface, with the providers passed straight to the
     * constructor.
     */
    public static Factory<WatchManager> create(
            Provider<SessionService> zapiClientProvider,
            Provider<Timeshift> timeshiftProvider,
            Provider<LiveTimeshift> previewTimeshiftProvider,
            Provider<AppPreferences> streamInfoSourceProvider,
            Provider<ChannelData.Builder> channelRepositoryProvider,
            Provider<Tracker> trackerProvider,
            Provider<ZapiErrorHandler> errorHandlerProvider,
            Provider<ZapiExceptionBuilder> exceptionFactoryProvider,
            Provider<ReactivePairSupplier> subscribeSchedulerProvider,
            Provider<ReactiveSupplier> observeSchedulerProvider) {
        return new WatchManagerProvider(
                zapiClientProvider,
                timeshiftProvider,
                previewTimeshiftProvider,
                streamInfoSourceProvider,
                channelRepositoryProvider,
                trackerProvider,
                errorHandlerProvider,
                exceptionFactoryProvider,
                subscribeSchedulerProvider,
                observeSchedulerProvider);
    }


}
