package com.lanvonex.mobile.components.recording;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;

/**
 * Creates a new RecordingListPresenter per get, then passes it with membersInjector to a.a.c.a and
 * returns that result.
 */
public final class RecordingListPresenterFactory implements a.a.b_2 {
    /**
     * Always true, so the null asserts in the constructor never fail.
     */
    private static final boolean assertionsOff;
    private final a.b_2<RecordingListPresenter> membersInjector;

    private final javax.a.a_2<RecordingLoader> recordingsManagerProvider;

    private final javax.a.a_2<ResourceProvider> stringProvider;

    private final javax.a.a_2<SessionStore> sessionManagerProvider;

    private final javax.a.a_2<AppPreferences> settingsProvider;

    private final javax.a.a_2<SessionService> retrofitFacadeProvider;

    @Override
    public Object get() {
        return provide();
    }

    /**
     * Only stores the providers; none is resolved until provide.
     */
    public RecordingListPresenterFactory(a.b_2<RecordingListPresenter> membersInjector, javax.a.a_2<RecordingLoader> recordingsManagerProvider,
                                         javax.a.a_2<ResourceProvider> stringProvider, javax.a.a_2<SessionStore> sessionManagerProvider, javax.a.a_2<AppPreferences> settingsProvider,
                                         javax.a.a_2<SessionService> retrofitFacadeProvider) {
        assert RecordingListPresenterFactory.assertionsOff || membersInjector != null;
        this.membersInjector = membersInjector;
        assert RecordingListPresenterFactory.assertionsOff || recordingsManagerProvider != null;
        this.recordingsManagerProvider = recordingsManagerProvider;
        assert RecordingListPresenterFactory.assertionsOff || stringProvider != null;
        this.stringProvider = stringProvider;
        assert RecordingListPresenterFactory.assertionsOff || sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
        assert RecordingListPresenterFactory.assertionsOff || settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert RecordingListPresenterFactory.assertionsOff || retrofitFacadeProvider != null;
        this.retrofitFacadeProvider = retrofitFacadeProvider;
    }

    public RecordingListPresenter provide() {
        // Argument order must match the RecordingListPresenter constructor, with the
        // SessionService last.
        RecordingListPresenter instance = new RecordingListPresenter(recordingsManagerProvider.get(), stringProvider.get(), sessionManagerProvider.get(), settingsProvider.get(), retrofitFacadeProvider.get());
        return a.a.c.a(membersInjector, instance);
    }

    /**
     * Static entry point with the constructor's arguments and order.
     */
    public static a.a.b_2<RecordingListPresenter> create(a.b_2<RecordingListPresenter> membersInjector, javax.a.a_2<RecordingLoader> recordingsManagerProvider, javax.a.a_2<ResourceProvider> stringProvider, javax.a.a_2<SessionStore> sessionManagerProvider,
                                                         javax.a.a_2<AppPreferences> settingsProvider, javax.a.a_2<SessionService> retrofitFacadeProvider) {
        return new RecordingListPresenterFactory(membersInjector, recordingsManagerProvider, stringProvider, sessionManagerProvider, settingsProvider, retrofitFacadeProvider);
    }

    static {
        assertionsOff = true;
    }
}
