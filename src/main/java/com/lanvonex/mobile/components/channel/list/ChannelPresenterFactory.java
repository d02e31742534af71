/*
 * Builds ChannelPresenter instances for Dagger. Each get call resolves four providers, passes
 * their values to the constructor and then hands the new presenter to the members injector. create
 * is the static entry point and only wraps the collaborators. Nothing is cached here, so whether
 * presenters share a collaborator depends on what each provider returns.
 */
package com.lanvonex.mobile.components.channel.list;

import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChannelPresenterFactory implements Factory<ChannelPresenter> {
    private final MembersInjector<ChannelPresenter> membersInjector;

    private final Provider<ConnectivityProvider> channelRepositoryProvider;

    private final Provider<ResourceProvider> resourceProvider;

    private final Provider<ProgramRecordingPresenter> recordingProvider;

    private final Provider<ProgramHelper> utilProvider;

    public ChannelPresenterFactory(
            MembersInjector<ChannelPresenter> membersInjector,
            Provider<ConnectivityProvider> channelRepositoryProvider,
            Provider<ResourceProvider> resourceProvider,
            Provider<ProgramRecordingPresenter> recordingProvider,
            Provider<ProgramHelper> utilProvider) {
        // Each null check uses Java assert, so it only runs when assertions are enabled. Otherwise
        // a null provider is stored and first fails when get dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert channelRepositoryProvider != null;
        this.channelRepositoryProvider = channelRepositoryProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert recordingProvider != null;
        this.recordingProvider = recordingProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
    }

    @Override
    public ChannelPresenter get() {
        // Construction comes first and member injection second, so fields filled by the members
        // injector are not yet set inside the ChannelPresenter constructor. The argument order
        // follows that constructor: connectivity, resources, recording presenter, helper.
        return MembersInjectors.injectMembers(
                membersInjector,
                new ChannelPresenter(
                        channelRepositoryProvider.get(),
                        resourceProvider.get(),
                        recordingProvider.get(),
                        utilProvider.get()));
    }

    /**
     * Stores the collaborators without calling any of them; the first provider lookup happens in
     * get.
     */
    public static Factory<ChannelPresenter> create(
            MembersInjector<ChannelPresenter> membersInjector,
            Provider<ConnectivityProvider> channelRepositoryProvider,
            Provider<ResourceProvider> resourceProvider,
            Provider<ProgramRecordingPresenter> recordingProvider,
            Provider<ProgramHelper> utilProvider) {
        return new ChannelPresenterFactory(
                membersInjector, channelRepositoryProvider, resourceProvider, recordingProvider, utilProvider);
    }
}
