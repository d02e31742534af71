/*
 * Injects a MobileVideoControllerView's fields in two steps: first the player view's dialog
 * builder factory, through PlayerViewMembersInjector, then the controller's own four fields. The
 * five providers are fixed at construction and kept for every injection. create is the static
 * entry point and makes one injector from them. injectMembers is the only method that does work,
 * and it may run many times on different views.
 */
package com.lanvonex.mobile.components.mediaplayer;

import com.lanvonex.core.component.sleeptimer.SleepTimerManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ErrorMessageProvider;
import com.lanvonex.core.provider.SchedulerProvider;
import com.lanvonex.core.views.PlayerViewMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Members injector for MobileVideoControllerView: the player view's dialog provider (through
 * PlayerViewMembersInjector), then the view's own four fields, each from a new get().
 */
public final class MobileVideoControllerViewMembersInjector implements MembersInjector<MobileVideoControllerView> {
    /**
     * Handed on as a provider, not as a value, because PlayerViewMembersInjector.injectProvider
     * takes the Provider itself.
     */
    private final Provider<DialogBuilderFactory> dialogProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<MediaPlayerPresenter> presenterProvider;
    private final Provider<SleepTimerManager> sleepTimerManagerProvider;
    private final Provider<ErrorMessageProvider> errorMessageProvider;

    public MobileVideoControllerViewMembersInjector(Provider<DialogBuilderFactory> dialogProvider, Provider<SchedulerProvider> schedulerProvider, Provider<MediaPlayerPresenter> presenterProvider, Provider<SleepTimerManager> sleepTimerManagerProvider, Provider<ErrorMessageProvider> errorMessageProvider) {
        this.dialogProvider = dialogProvider;
        this.schedulerProvider = schedulerProvider;
        this.presenterProvider = presenterProvider;
        this.sleepTimerManagerProvider = sleepTimerManagerProvider;
        this.errorMessageProvider = errorMessageProvider;
    }

    public static MembersInjector<MobileVideoControllerView> create(Provider<DialogBuilderFactory> dialogProvider, Provider<SchedulerProvider> schedulerProvider, Provider<MediaPlayerPresenter> presenterProvider, Provider<SleepTimerManager> sleepTimerManagerProvider, Provider<ErrorMessageProvider> errorMessageProvider) {
        return new MobileVideoControllerViewMembersInjector(dialogProvider, schedulerProvider, presenterProvider, sleepTimerManagerProvider, errorMessageProvider);
    }

    @Override
    public void injectMembers(MobileVideoControllerView instance) {
        // Fails before any field is set, so a null view never leaves the injector halfway through.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The inherited player view field is set before the subclass fields, so it is in place
        // however the view's own fields are used later.
        PlayerViewMembersInjector.injectProvider(instance, dialogProvider);
        // Each get() here is a separate request per injected view; whether two views share an
        // instance depends on the provider's scope.
        instance.schedulerProvider = this.schedulerProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.sleepTimerManager = this.sleepTimerManagerProvider.get();
        instance.errorMessageProvider = this.errorMessageProvider.get();
    }
}
