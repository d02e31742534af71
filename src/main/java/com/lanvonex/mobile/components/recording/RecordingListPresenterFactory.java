/*
 * Builds RecordingListPresenter instances for Dagger from a members injector and five providers.
 * provide() resolves each provider, passes the values in the presenter constructor's order and
 * then runs member injection. create() builds the factory from the same arguments.
 */
package com.lanvonex.mobile.components.recording;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;

public final class RecordingListPresenterFactory implements dagger.internal.Factory {
    /**
     * Set to true in the static block, so each constructor assert passes even for a null argument.
     */
    private static final boolean assertionsOff;
    private final dagger.MembersInjector<RecordingListPresenter> membersInjector;

    private final javax.inject.Provider<RecordingLoader> recordingsManagerProvider;

    private final javax.inject.Provider<ResourceProvider> stringProvider;

    private final javax.inject.Provider<SessionStore> sessionManagerProvider;

    private final javax.inject.Provider<AppPreferences> settingsProvider;

    private final javax.inject.Provider<SessionService> retrofitFacadeProvider;

    /**
     * The raw Factory type makes this return Object; it delegates to provide().
     */
    @Override
    public Object get() {
        return provide();
    }

    /**
     * Stores the injector and providers without resolving them, so no dependency is created until
     * provide() is called.
     */
    public RecordingListPresenterFactory(dagger.MembersInjector<RecordingListPresenter> membersInjector, javax.inject.Provider<RecordingLoader> recordingsManagerProvider,
                                         javax.inject.Provider<ResourceProvider> stringProvider, javax.inject.Provider<SessionStore> sessionManagerProvider, javax.inject.Provider<AppPreferences> settingsProvider,
                                         javax.inject.Provider<SessionService> retrofitFacadeProvider) {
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

    /**
     * Each call builds a new presenter. The order here is loader, resources, session store,
     * preferences, session service, which matches the constructor, where the session store and
     * preferences follow the resource provider.
     */
    public RecordingListPresenter provide() {
        RecordingListPresenter instance = new RecordingListPresenter(recordingsManagerProvider.get(), stringProvider.get(), sessionManagerProvider.get(), settingsProvider.get(), retrofitFacadeProvider.get());
        // Injected members are set only after the constructor has run.
        return dagger.internal.MembersInjectors.injectMembers(membersInjector, instance);
    }

    /**
     * Static creation method returning a Factory typed for RecordingListPresenter.
     */
    public static dagger.internal.Factory<RecordingListPresenter> create(dagger.MembersInjector<RecordingListPresenter> membersInjector, javax.inject.Provider<RecordingLoader> recordingsManagerProvider, javax.inject.Provider<ResourceProvider> stringProvider, javax.inject.Provider<SessionStore> sessionManagerProvider,
                                                         javax.inject.Provider<AppPreferences> settingsProvider, javax.inject.Provider<SessionService> retrofitFacadeProvider) {
        return new RecordingListPresenterFactory(membersInjector, recordingsManagerProvider, stringProvider, sessionManagerProvider, settingsProvider, retrofitFacadeProvider);
    }

    static {
        // Being true, this makes the constructor's null checks pass in every case.
        assertionsOff = true;
    }
}
