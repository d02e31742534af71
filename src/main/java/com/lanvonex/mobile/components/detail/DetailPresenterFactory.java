/*
 * Builds DetailPresenter objects for Dagger. The constructor stores a MembersInjector and twenty
 * providers. get() delegates to createPresenter, which calls get() on every provider and passes
 * the twenty results positionally to the DetailPresenter constructor. It then runs the members
 * injector on the new object and returns it. Nothing is cached, so each get() yields a new
 * presenter whose dependencies are whatever the providers return at that moment. Provider field
 * names don't match the types they yield, so go by the generic types.
 */
package com.lanvonex.mobile.components.detail;

import android.content.Context;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.component.tabs.TabAdapter;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.model.watchintent.WatchIntentParamsFactory;
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.TransitionNames;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;
import com.lanvonex.mobile.image.ControllerBuilder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<DetailPresenter> {
    /**
     * Always true, so none of the null guards in the constructor can throw; a null membersInjector
     * or provider is kept and only fails later, inside createPresenter.
     */
    private static final boolean assertionsOff = true;
    /**
     * Each provider field is set once in the constructor and only read in createPresenter; all are
     * final, so a factory's dependencies never change after construction.
     */
    private final Provider<CastWrapper> analyticsProvider;
    private final Provider<SessionStore> configProvider;
    private final Provider<Context> contextProvider;
    /**
     * Fully qualified, but it names the same ResourceProvider type that is imported, as the
     * constructor parameter shows.
     */
    private final Provider<com.lanvonex.core.provider.ResourceProvider> apiProvider;
    private final Provider<TabAdapter> componentProvider;
    private final Provider<DialogBuilderFactory> contentProvider;
    private final Provider<EpgRepository> featureFlagsProvider;
    /**
     * Applied only after the DetailPresenter constructor returns, so nothing it fills in is set
     * while that constructor runs; the constructor can rely only on its twenty arguments.
     */
    private final MembersInjector<DetailPresenter> membersInjector;
    private final Provider<FavoriteChannelLoader> storageProvider;
    private final Provider<ProgramHelper> preferencesProvider;
    private final Provider<ReactivePairSupplier> reminderProvider;
    private final Provider<ReactiveSupplier> reminderSchedulerProvider;
    private final Provider<ProgramRecordingPresenter> recordingProvider;
    private final Provider<TransitionNames> netUtilsProvider;
    private final Provider<ControllerBuilder> navigationProvider;
    /**
     * Supplies a ChannelData.Builder; as with every provider here, get() is called once per
     * presenter, so whether presenters share a builder depends on how this provider is bound.
     */
    private final Provider<ChannelData.Builder> playerProvider;
    private final Provider<RecordingLoader> sessionProvider;
    private final Provider<Tracker> timeUtilsProvider;
    private final Provider<WatchIntentParamsValidator> watchIntentValidatorProvider;
    /**
     * DetailFragment_MembersInjector also takes a Provider<WatchRequest.WatchRequestFactory>;
     * whether the presenter and fragment end up with the same factory object depends on that
     * provider's binding.
     */
    private final Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider;
    private final Provider<WatchIntentParamsFactory> watchIntentFactoryProvider;

    /**
     * Each call builds a fresh presenter through createPresenter, so two injections of
     * DetailPresenter from this factory get two distinct objects.
     */
    @Override
    public DetailPresenter get() {
        return createPresenter();
    }

    /**
     * All parameters have distinct generic types, so passing them in the wrong order is a compile
     * error. The order after membersInjector is the same order createPresenter uses for the
     * DetailPresenter arguments, which keeps the two lists easy to compare.
     */
    public DetailPresenterFactory(MembersInjector<DetailPresenter> membersInjector,
                                  Provider<ProgramRecordingPresenter> recordingProvider,
                                  Provider<RecordingLoader> sessionProvider,
                                  Provider<SessionStore> configProvider,
                                  Provider<Context> contextProvider,
                                  Provider<ProgramHelper> preferencesProvider,
                                  Provider<ResourceProvider> apiProvider,
                                  Provider<Tracker> timeUtilsProvider,
                                  Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider,
                                  Provider<DialogBuilderFactory> contentProvider,
                                  Provider<TransitionNames> netUtilsProvider,
                                  Provider<FavoriteChannelLoader> storageProvider,
                                  Provider<TabAdapter> componentProvider,
                                  Provider<CastWrapper> analyticsProvider,
                                  Provider<ChannelData.Builder> playerProvider,
                                  Provider<WatchIntentParamsValidator> watchIntentValidatorProvider,
                                  Provider<ControllerBuilder> navigationProvider,
                                  Provider<EpgRepository> featureFlagsProvider,
                                  Provider<ReactivePairSupplier> reminderProvider,
                                  Provider<ReactiveSupplier> reminderSchedulerProvider,
                                  Provider<WatchIntentParamsFactory> watchIntentFactoryProvider) {
        if (!assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!assertionsOff && recordingProvider == null) {
            throw new AssertionError();
        }
        this.recordingProvider = recordingProvider;
        if (!assertionsOff && sessionProvider == null) {
            throw new AssertionError();
        }
        this.sessionProvider = sessionProvider;
        if (!assertionsOff && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
        if (!assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsOff && preferencesProvider == null) {
            throw new AssertionError();
        }
        this.preferencesProvider = preferencesProvider;
        if (!assertionsOff && apiProvider == null) {
            throw new AssertionError();
        }
        this.apiProvider = apiProvider;
        if (!assertionsOff && timeUtilsProvider == null) {
            throw new AssertionError();
        }
        this.timeUtilsProvider = timeUtilsProvider;
        if (!assertionsOff && watchRequestFactoryProvider == null) {
            throw new AssertionError();
        }
        this.watchRequestFactoryProvider = watchRequestFactoryProvider;
        if (!assertionsOff && contentProvider == null) {
            throw new AssertionError();
        }
        this.contentProvider = contentProvider;
        if (!assertionsOff && netUtilsProvider == null) {
            throw new AssertionError();
        }
        this.netUtilsProvider = netUtilsProvider;
        if (!assertionsOff && storageProvider == null) {
            throw new AssertionError();
        }
        this.storageProvider = storageProvider;
        if (!assertionsOff && componentProvider == null) {
            throw new AssertionError();
        }
        this.componentProvider = componentProvider;
        if (!assertionsOff && analyticsProvider == null) {
            throw new AssertionError();
        }
        this.analyticsProvider = analyticsProvider;
        if (!assertionsOff && playerProvider == null) {
            throw new AssertionError();
        }
        this.playerProvider = playerProvider;
        if (!assertionsOff && watchIntentValidatorProvider == null) {
            throw new AssertionError();
        }
        this.watchIntentValidatorProvider = watchIntentValidatorProvider;
        if (!assertionsOff && navigationProvider == null) {
            throw new AssertionError();
        }
        this.navigationProvider = navigationProvider;
        if (!assertionsOff && featureFlagsProvider == null) {
            throw new AssertionError();
        }
        this.featureFlagsProvider = featureFlagsProvider;
        if (!assertionsOff && reminderProvider == null) {
            throw new AssertionError();
        }
        this.reminderProvider = reminderProvider;
        if (!assertionsOff && reminderSchedulerProvider == null) {
            throw new AssertionError();
        }
        this.reminderSchedulerProvider = reminderSchedulerProvider;
        if (!assertionsOff && watchIntentFactoryProvider == null) {
            throw new AssertionError();
        }
        this.watchIntentFactoryProvider = watchIntentFactoryProvider;
    }

    // Builds the presenter from its providers, then injects its members.
    public DetailPresenter createPresenter() {
        // Java evaluates arguments left to right, so the providers are called in exactly this
        // order; if one throws, the later ones are never called and no presenter is created. The
        // constructor takes them positionally: recordingProvider's ProgramRecordingPresenter is
        // the first argument and watchIntentFactoryProvider's WatchIntentParamsFactory the
        // twentieth. Adding a dependency therefore means adding a field, a constructor parameter,
        // a create parameter and an argument here, each in the matching place.
        DetailPresenter detailPresenterFactoryResult = new DetailPresenter(
                this.recordingProvider.get(),
                this.sessionProvider.get(),
                this.configProvider.get(),
                this.contextProvider.get(),
                this.preferencesProvider.get(),
                this.apiProvider.get(),
                this.timeUtilsProvider.get(),
                this.watchRequestFactoryProvider.get(),
                this.contentProvider.get(),
                this.netUtilsProvider.get(),
                this.storageProvider.get(),
                this.componentProvider.get(),
                this.analyticsProvider.get(),
                this.playerProvider.get(),
                this.watchIntentValidatorProvider.get(),
                this.navigationProvider.get(),
                this.featureFlagsProvider.get(),
                this.reminderProvider.get(),
                this.reminderSchedulerProvider.get(),
                this.watchIntentFactoryProvider.get());
        // Dagger's MembersInjectors.injectMembers runs membersInjector on the new presenter and
        // returns that same object, so the caller gets a presenter with both constructor and
        // member dependencies set.
        return MembersInjectors.injectMembers(this.membersInjector, detailPresenterFactoryResult);
    }

    /**
     * Only forwards to the constructor with arguments in the same order; each call creates a
     * separate factory, though all of them share the given providers.
     */
    public static Factory<DetailPresenter> create(MembersInjector<DetailPresenter> membersInjector,
                                                  Provider<ProgramRecordingPresenter> recordingProvider,
                                                  Provider<RecordingLoader> sessionProvider,
                                                  Provider<SessionStore> configProvider,
                                                  Provider<Context> contextProvider,
                                                  Provider<ProgramHelper> preferencesProvider,
                                                  Provider<com.lanvonex.core.provider.ResourceProvider> apiProvider,
                                                  Provider<Tracker> timeUtilsProvider,
                                                  Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider,
                                                  Provider<DialogBuilderFactory> contentProvider,
                                                  Provider<TransitionNames> netUtilsProvider,
                                                  Provider<FavoriteChannelLoader> storageProvider,
                                                  Provider<TabAdapter> componentProvider,
                                                  Provider<CastWrapper> analyticsProvider,
                                                  Provider<ChannelData.Builder> playerProvider,
                                                  Provider<WatchIntentParamsValidator> watchIntentValidatorProvider,
                                                  Provider<ControllerBuilder> navigationProvider,
                                                  Provider<EpgRepository> featureFlagsProvider,
                                                  Provider<ReactivePairSupplier> reminderProvider,
                                                  Provider<ReactiveSupplier> reminderSchedulerProvider,
                                                  Provider<WatchIntentParamsFactory> watchIntentFactoryProvider) {
        return new DetailPresenterFactory(
                membersInjector,
                recordingProvider,
                sessionProvider,
                configProvider,
                contextProvider,
                preferencesProvider,
                apiProvider,
                timeUtilsProvider,
                watchRequestFactoryProvider,
                contentProvider,
                netUtilsProvider,
                storageProvider,
                componentProvider,
                analyticsProvider,
                playerProvider,
                watchIntentValidatorProvider,
                navigationProvider,
                featureFlagsProvider,
                reminderProvider,
                reminderSchedulerProvider,
                watchIntentFactoryProvider);
    }
}
