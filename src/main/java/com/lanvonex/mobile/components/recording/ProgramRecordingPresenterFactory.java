/*
 * Builds ProgramRecordingPresenter instances for dependency injection through Dagger's factory
 * interface. The constructor stores a members injector and one javax.inject.Provider per presenter
 * constructor argument. provide() calls get() on each provider, passes the results in constructor
 * order, then runs the members injector on the new presenter. Only the bottom sheet provider is
 * handed over as a provider, so the presenter can create sheets later, and create() is the static
 * entry that builds a factory from the same arguments.
 */
package com.lanvonex.mobile.components.recording;

import android.support.v4.app.FragmentManager;

import com.lanvonex.core.component.localrecording.LocalRecordingService;
import com.lanvonex.core.component.recording.ProgramRecordingActions;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ColorProvider;
import com.lanvonex.core.provider.RecordingSnackbarHelper;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.ZapiService.ZapiServiceStarter;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;

public final class ProgramRecordingPresenterFactory implements dagger.internal.Factory {
    /**
     * Set to true in the static block, so every assert in the constructor passes whatever the
     * argument is, and the fields take whatever is passed, null included.
     */
    private static final boolean assertionsOff;
    /**
     * Applied after construction to fill the presenter's injected members.
     */
    private final dagger.MembersInjector<ProgramRecordingPresenter> membersInjector;

    /**
     * Supplies the RecordingListLoader that becomes the presenter's first argument.
     */
    private final javax.inject.Provider<RecordingListLoader> channelRepositoryProvider;

    private final javax.inject.Provider<FragmentManager> fragmentManagerProvider;

    private final javax.inject.Provider<ResourceProvider> stringProvider;

    /**
     * Supplies the ProgramHelper argument, whatever its name says.
     */
    private final javax.inject.Provider<ProgramHelper> favoritesProvider;

    /**
     * Supplies the SessionService argument.
     */
    private final javax.inject.Provider<SessionService> retrofitFactoryProvider;

    private final javax.inject.Provider<Tracker> trackerProvider;

    private final javax.inject.Provider<MessageNotifier> notifierProvider;

    private final javax.inject.Provider<RecordingSnackbarHelper> snackbarProvider;

    private final javax.inject.Provider<SessionStore> sessionManagerProvider;

    /**
     * Supplies the ColorProvider argument.
     */
    private final javax.inject.Provider<ColorProvider> recordingsProvider;

    /**
     * Supplies the ChannelRepository from which the presenter loads PVR channels.
     */
    private final javax.inject.Provider<ChannelRepository> programDataSourceProvider;

    private final javax.inject.Provider<DialogBuilderFactory> dialogsProvider;

    /**
     * Passed to the presenter as it is, not resolved, unlike every other provider.
     */
    private final javax.inject.Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider;

    private final javax.inject.Provider<ZapiServiceStarter> playlistServiceProvider;

    private final javax.inject.Provider<LocalRecordingService> localRecordingServiceProvider;

    /**
     * Supplies the ProgramRecordingActions argument.
     */
    private final javax.inject.Provider<ProgramRecordingActions> componentProvider;

    private final javax.inject.Provider<ReactivePairSupplier> subscribeSchedulerProvider;

    private final javax.inject.Provider<ReactiveSupplier> observeSchedulerProvider;

    private final javax.inject.Provider<WatchManager> errorProvider;

    private final javax.inject.Provider<PowerGuideLoader> actionProvider;


    /**
     * Dagger's untyped entry point. The class implements the raw Factory type, so this returns
     * Object and delegates to provide().
     */
    @Override
    public Object get() {
        return provide();
    }

    /**
     * Each parameter is checked by an assert and then stored. No provider is resolved here, so
     * nothing is built until provide() runs.
     */
    public ProgramRecordingPresenterFactory(dagger.MembersInjector<ProgramRecordingPresenter> membersInjector, javax.inject.Provider<RecordingListLoader> channelRepositoryProvider, javax.inject.Provider<FragmentManager> fragmentManagerProvider, javax.inject.Provider<ResourceProvider> stringProvider, javax.inject.Provider<ProgramHelper> favoritesProvider, javax.inject.Provider<SessionService> retrofitFactoryProvider, javax.inject.Provider<Tracker> trackerProvider, javax.inject.Provider<MessageNotifier> notifierProvider, javax.inject.Provider<RecordingSnackbarHelper> snackbarProvider, javax.inject.Provider<SessionStore> sessionManagerProvider, javax.inject.Provider<ColorProvider> recordingsProvider, javax.inject.Provider<ChannelRepository> programDataSourceProvider, javax.inject.Provider<DialogBuilderFactory> dialogsProvider, javax.inject.Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider, javax.inject.Provider<ZapiServiceStarter> playlistServiceProvider, javax.inject.Provider<LocalRecordingService> localRecordingServiceProvider, javax.inject.Provider<ProgramRecordingActions> componentProvider, javax.inject.Provider<ReactivePairSupplier> subscribeSchedulerProvider, javax.inject.Provider<ReactiveSupplier> observeSchedulerProvider, javax.inject.Provider<WatchManager> errorProvider, javax.inject.Provider<PowerGuideLoader> actionProvider) {
        // With assertionsOff true this expression is always true, so the check never stops
        // construction, whether or not the JVM has assertions enabled.
        assert ProgramRecordingPresenterFactory.assertionsOff || membersInjector != null;
        this.membersInjector = membersInjector;
        assert ProgramRecordingPresenterFactory.assertionsOff || channelRepositoryProvider != null;
        this.channelRepositoryProvider = channelRepositoryProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || fragmentManagerProvider != null;
        this.fragmentManagerProvider = fragmentManagerProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || stringProvider != null;
        this.stringProvider = stringProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || favoritesProvider != null;
        this.favoritesProvider = favoritesProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || retrofitFactoryProvider != null;
        this.retrofitFactoryProvider = retrofitFactoryProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || notifierProvider != null;
        this.notifierProvider = notifierProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || snackbarProvider != null;
        this.snackbarProvider = snackbarProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || recordingsProvider != null;
        this.recordingsProvider = recordingsProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || programDataSourceProvider != null;
        this.programDataSourceProvider = programDataSourceProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || dialogsProvider != null;
        this.dialogsProvider = dialogsProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || bottomSheetProvider != null;
        this.bottomSheetProvider = bottomSheetProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || playlistServiceProvider != null;
        this.playlistServiceProvider = playlistServiceProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || localRecordingServiceProvider != null;
        this.localRecordingServiceProvider = localRecordingServiceProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || componentProvider != null;
        this.componentProvider = componentProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || subscribeSchedulerProvider != null;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || observeSchedulerProvider != null;
        this.observeSchedulerProvider = observeSchedulerProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || errorProvider != null;
        this.errorProvider = errorProvider;
        assert ProgramRecordingPresenterFactory.assertionsOff || actionProvider != null;
        this.actionProvider = actionProvider;
    }

    /**
     * Each call resolves every provider again and builds a new presenter from whatever each
     * provider yields at that moment. The arguments are positional and must follow the order of
     * the presenter constructor.
     */
    public ProgramRecordingPresenter provide() {
        // bottomSheetProvider is the only argument not followed by get(), because the presenter
        // takes the provider itself.
        ProgramRecordingPresenter instance = new ProgramRecordingPresenter(channelRepositoryProvider.get(), fragmentManagerProvider.get(), stringProvider.get(), favoritesProvider.get(), retrofitFactoryProvider.get(), trackerProvider.get(), notifierProvider.get(),
            snackbarProvider.get(), sessionManagerProvider.get(), recordingsProvider.get(), programDataSourceProvider.get(), dialogsProvider.get(), bottomSheetProvider, playlistServiceProvider.get(), localRecordingServiceProvider.get(), componentProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), errorProvider.get(), actionProvider.get()
        );
        // Member injection runs on the fully constructed instance, so injected members are not yet
        // set while the constructor runs.
        return dagger.internal.MembersInjectors.injectMembers(membersInjector, instance);
    }

    /**
     * Static creation method taking the same arguments as the constructor, typed as
     * Factory<ProgramRecordingPresenter> for callers.
     */
    public static dagger.internal.Factory<ProgramRecordingPresenter> create(dagger.MembersInjector<ProgramRecordingPresenter> membersInjector, javax.inject.Provider<RecordingListLoader> channelRepositoryProvider, javax.inject.Provider<FragmentManager> fragmentManagerProvider, javax.inject.Provider<ResourceProvider> stringProvider, javax.inject.Provider<ProgramHelper> favoritesProvider, javax.inject.Provider<SessionService> retrofitFactoryProvider, javax.inject.Provider<Tracker> trackerProvider, javax.inject.Provider<MessageNotifier> notifierProvider, javax.inject.Provider<RecordingSnackbarHelper> snackbarProvider, javax.inject.Provider<SessionStore> sessionManagerProvider,
                                                                                javax.inject.Provider<ColorProvider> recordingsProvider, javax.inject.Provider<ChannelRepository> programDataSourceProvider, javax.inject.Provider<DialogBuilderFactory> dialogsProvider, javax.inject.Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider, javax.inject.Provider<ZapiServiceStarter> playlistServiceProvider, javax.inject.Provider<LocalRecordingService> localRecordingServiceProvider, javax.inject.Provider<ProgramRecordingActions> componentProvider,
                                                                                javax.inject.Provider<ReactivePairSupplier> subscribeSchedulerProvider, javax.inject.Provider<ReactiveSupplier> observeSchedulerProvider, javax.inject.Provider<WatchManager> errorProvider, javax.inject.Provider<PowerGuideLoader> actionProvider) {
        return new ProgramRecordingPresenterFactory(membersInjector, channelRepositoryProvider, fragmentManagerProvider, stringProvider, favoritesProvider, retrofitFactoryProvider, trackerProvider, notifierProvider, snackbarProvider, sessionManagerProvider, recordingsProvider, programDataSourceProvider, dialogsProvider, bottomSheetProvider, playlistServiceProvider, localRecordingServiceProvider, componentProvider, subscribeSchedulerProvider, observeSchedulerProvider, errorProvider, actionProvider);
    }

    static {
        // Being true, this turns every null check in the constructor into a no-op.
        assertionsOff = true;
    }
}
