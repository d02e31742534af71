/*
 * Builds a SetTopBoxCastController from nine providers, taking fresh dependencies on each get call
 * and then running member injection on the new instance. The static create method takes the same
 * providers as the constructor and wraps them in a new factory.
 */
package com.lanvonex.mobile.components.easycast;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.cast2.MediaEventMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SetTopBoxCastControllerFactory implements Factory<SetTopBoxCastController> {
    private final MembersInjector<SetTopBoxCastController> membersInjector;
    private final Provider<AppPreferences> appProvider;
    private final Provider<StreamController> streamServiceProvider;
    private final Provider<SessionStore> settingsProvider;
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<ProgramProvider> eventsProvider;
    private final Provider<DelayedRunner> schedulerProvider;
    private final Provider<MediaEventMapper> mediaRouterProvider;
    private final Provider<ChannelData.Builder> trackProvider;

    public SetTopBoxCastControllerFactory(
            MembersInjector<SetTopBoxCastController> membersInjector,
            Provider<AppPreferences> appProvider,
            Provider<StreamController> streamServiceProvider,
            Provider<SessionStore> settingsProvider,
            Provider<ResourceProvider> resourceProvider,
            Provider<ProgramProvider> eventsProvider,
            Provider<DelayedRunner> schedulerProvider,
            Provider<MediaEventMapper> mediaRouterProvider,
            Provider<ChannelData.Builder> trackProvider) {
        // These are Java assert statements, so the null checks run only when assertions are
        // enabled at runtime; otherwise a null provider is stored and fails at the first get call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert streamServiceProvider != null;
        this.streamServiceProvider = streamServiceProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert eventsProvider != null;
        this.eventsProvider = eventsProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert mediaRouterProvider != null;
        this.mediaRouterProvider = mediaRouterProvider;
        assert trackProvider != null;
        this.trackProvider = trackProvider;
    }

    @Override
    public SetTopBoxCastController get() {
        // injectMembers applies field and method injection after the constructor has run and
        // returns the injected instance.
        return MembersInjectors.injectMembers(
                membersInjector,
                new SetTopBoxCastController(appProvider.get(),
                        streamServiceProvider.get(),
                        settingsProvider.get(),
                        resourceProvider.get(),
                        eventsProvider.get(),
                        schedulerProvider.get(),
                        schedulerProvider.get(),
                        mediaRouterProvider.get(),
                        trackProvider.get()));
    }

    /**
     * Static entry point taking the same arguments as the constructor, returning the new factory
     * typed as the Factory interface.
     */
    public static Factory<SetTopBoxCastController> create(
            MembersInjector<SetTopBoxCastController> membersInjector,
            Provider<AppPreferences> appProvider,
            Provider<StreamController> streamServiceProvider,
            Provider<SessionStore> settingsProvider,
            Provider<ResourceProvider> resourceProvider,
            Provider<ProgramProvider> eventsProvider,
            Provider<DelayedRunner> schedulerProvider,
            Provider<MediaEventMapper> mediaRouterProvider,
            Provider<ChannelData.Builder> trackProvider) {
        return new SetTopBoxCastControllerFactory(
                membersInjector,
                appProvider,
                streamServiceProvider,
                settingsProvider,
                resourceProvider,
                eventsProvider,
                schedulerProvider,
                mediaRouterProvider,
                trackProvider);
    }
}
