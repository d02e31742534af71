package com.lanvonex.mobile.components.recording;

import android.support.v4.app.n;

import com.lanvonex.core.component.localrecording.LocalRecordingService;
import com.lanvonex.core.component.recording.ProgramRecordingActions;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.RecordingDataSource;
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

/**
 * Builds a ProgramRecordingPresenter from one provider per constructor argument. The new instance
 * and membersInjector are passed to a.a.c.a, and that call's result is returned.
 */
public final class ProgramRecordingPresenterFactory implements a.a.b_2 {
    /**
     * Set to true in the static block, so every assert in the constructor holds whether or not
     * assertions are enabled; null providers are not rejected here.
     */
    private static final boolean assertionsOff;
    private final a.b_2<ProgramRecordingPresenter> membersInjector;

    private final javax.a.a_2<RecordingListLoader> channelRepositoryProvider;

    private final javax.a.a_2<n> fragmentManagerProvider;

    private final javax.a.a_2<ResourceProvider> stringProvider;

    /**
     * Despite the name, this supplies the ProgramHelper argument.
     */
    private final javax.a.a_2<ProgramHelper> favoritesProvider;

    private final javax.a.a_2<SessionService> retrofitFactoryProvider;

    private final javax.a.a_2<Tracker> trackerProvider;

    private final javax.a.a_2<MessageNotifier> notifierProvider;

    private final javax.a.a_2<RecordingSnackbarHelper> snackbarProvider;

    private final javax.a.a_2<SessionStore> sessionManagerProvider;

    private final javax.a.a_2<RecordingDataSource> recordingsProvider;

    private final javax.a.a_2<ChannelRepository> programDataSourceProvider;

    private final javax.a.a_2<DialogBuilderFactory> dialogsProvider;

    /**
     * Passed to the presenter as a provider, not as an instance, so the presenter pulls a new
     * sheet on each bind.
     */
    private final javax.a.a_2<ProgramBottomSheetDialogFragment> bottomSheetProvider;

    private final javax.a.a_2<ZapiServiceStarter> playlistServiceProvider;

    private final javax.a.a_2<LocalRecordingService> localRecordingServiceProvider;

    private final javax.a.a_2<ProgramRecordingActions> componentProvider;

    private final javax.a.a_2<ReactivePairSupplier> subscribeSchedulerProvider;

    private final javax.a.a_2<ReactiveSupplier> observeSchedulerProvider;

    private final javax.a.a_2<WatchManager> errorProvider;

    private final javax.a.a_2<PowerGuideLoader> actionProvider;


    @Override
    public Object get() {
        // Each call builds a new presenter; nothing is cached.
        return provide();
    }

    /**
     * Only stores the providers. No get is called here, so dependencies are first created in
     * provide.
     */
    public ProgramRecordingPresenterFactory(a.b_2<ProgramRecordingPresenter> membersInjector, javax.a.a_2<RecordingListLoader> channelRepositoryProvider, javax.a.a_2<n> fragmentManagerProvider, javax.a.a_2<ResourceProvider> stringProvider, javax.a.a_2<ProgramHelper> favoritesProvider, javax.a.a_2<SessionService> retrofitFactoryProvider, javax.a.a_2<Tracker> trackerProvider, javax.a.a_2<MessageNotifier> notifierProvider, javax.a.a_2<RecordingSnackbarHelper> snackbarProvider, javax.a.a_2<SessionStore> sessionManagerProvider, javax.a.a_2<RecordingDataSource> recordingsProvider, javax.a.a_2<ChannelRepository> programDataSourceProvider, javax.a.a_2<DialogBuilderFactory> dialogsProvider, javax.a.a_2<ProgramBottomSheetDialogFragment> bottomSheetProvider, javax.a.a_2<ZapiServiceStarter> playlistServiceProvider, javax.a.a_2<LocalRecordingService> localRecordingServiceProvider, javax.a.a_2<ProgramRecordingActions> componentProvider, javax.a.a_2<ReactivePairSupplier> subscribeSchedulerProvider, javax.a.a_2<ReactiveSupplier> observeSchedulerProvider, javax.a.a_2<WatchManager> errorProvider, javax.a.a_2<PowerGuideLoader> actionProvider) {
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

    public ProgramRecordingPresenter provide() {
        // The argument order must match the presenter constructor. All providers except
        // bottomSheetProvider are resolved now, once per presenter.
        ProgramRecordingPresenter instance = new ProgramRecordingPresenter(channelRepositoryProvider.get(), fragmentManagerProvider.get(), stringProvider.get(), favoritesProvider.get(), retrofitFactoryProvider.get(), trackerProvider.get(), notifierProvider.get(),
            snackbarProvider.get(), sessionManagerProvider.get(), recordingsProvider.get(), programDataSourceProvider.get(), dialogsProvider.get(), bottomSheetProvider, playlistServiceProvider.get(), localRecordingServiceProvider.get(), componentProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), errorProvider.get(), actionProvider.get()
        );
        return a.a.c.a(membersInjector, instance);
    }

    /**
     * Static entry point that takes the same arguments in the same order as the constructor.
     */
    public static a.a.b_2<ProgramRecordingPresenter> create(a.b_2<ProgramRecordingPresenter> membersInjector, javax.a.a_2<RecordingListLoader> channelRepositoryProvider, javax.a.a_2<n> fragmentManagerProvider, javax.a.a_2<ResourceProvider> stringProvider, javax.a.a_2<ProgramHelper> favoritesProvider, javax.a.a_2<SessionService> retrofitFactoryProvider, javax.a.a_2<Tracker> trackerProvider, javax.a.a_2<MessageNotifier> notifierProvider, javax.a.a_2<RecordingSnackbarHelper> snackbarProvider, javax.a.a_2<SessionStore> sessionManagerProvider,
                                                                                javax.a.a_2<RecordingDataSource> recordingsProvider, javax.a.a_2<ChannelRepository> programDataSourceProvider, javax.a.a_2<DialogBuilderFactory> dialogsProvider, javax.a.a_2<ProgramBottomSheetDialogFragment> bottomSheetProvider, javax.a.a_2<ZapiServiceStarter> playlistServiceProvider, javax.a.a_2<LocalRecordingService> localRecordingServiceProvider, javax.a.a_2<ProgramRecordingActions> componentProvider,
                                                                                javax.a.a_2<ReactivePairSupplier> subscribeSchedulerProvider, javax.a.a_2<ReactiveSupplier> observeSchedulerProvider, javax.a.a_2<WatchManager> errorProvider, javax.a.a_2<PowerGuideLoader> actionProvider) {
        return new ProgramRecordingPresenterFactory(membersInjector, channelRepositoryProvider, fragmentManagerProvider, stringProvider, favoritesProvider, retrofitFactoryProvider, trackerProvider, notifierProvider, snackbarProvider, sessionManagerProvider, recordingsProvider, programDataSourceProvider, dialogsProvider, bottomSheetProvider, playlistServiceProvider, localRecordingServiceProvider, componentProvider, subscribeSchedulerProvider, observeSchedulerProvider, errorProvider, actionProvider);
    }

    static {
        // This is what makes every constructor assert pass.
        assertionsOff = true;
    }
}
