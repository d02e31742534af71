package com.lanvonex.mobile.components.mediaplayer;

import com.lanvonex.core.component.sleeptimer.SleepTimerManager;
import com.lanvonex.core.provider.AlertDialogProvider;
import com.lanvonex.core.provider.ErrorMessageProvider;
import com.lanvonex.core.provider.SchedulerProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Members injector for MobileVideoControllerView: sets its five injected fields, each from a new
 * get() on its provider.
 */
public final class MobileVideoControllerViewMembersInjector implements MembersInjector<MobileVideoControllerView> {
    private final Provider<AlertDialogProvider> alertDialogProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<MediaPlayerPresenter> presenterProvider;
    private final Provider<SleepTimerManager> sleepTimerManagerProvider;
    private final Provider<ErrorMessageProvider> errorMessageProvider;

    public MobileVideoControllerViewMembersInjector(Provider<AlertDialogProvider> alertDialogProvider, Provider<SchedulerProvider> schedulerProvider, Provider<MediaPlayerPresenter> presenterProvider, Provider<SleepTimerManager> sleepTimerManagerProvider, Provider<ErrorMessageProvider> errorMessageProvider) {
        this.alertDialogProvider = alertDialogProvider;
        this.schedulerProvider = schedulerProvider;
        this.presenterProvider = presenterProvider;
        this.sleepTimerManagerProvider = sleepTimerManagerProvider;
        this.errorMessageProvider = errorMessageProvider;
    }

    public static MembersInjector<MobileVideoControllerView> create(Provider<AlertDialogProvider> alertDialogProvider, Provider<SchedulerProvider> schedulerProvider, Provider<MediaPlayerPresenter> presenterProvider, Provider<SleepTimerManager> sleepTimerManagerProvider, Provider<ErrorMessageProvider> errorMessageProvider) {
        return new MobileVideoControllerViewMembersInjector(alertDialogProvider, schedulerProvider, presenterProvider, sleepTimerManagerProvider, errorMessageProvider);
    }

    @Override
    public void injectMembers(MobileVideoControllerView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.alertDialogProvider = this.alertDialogProvider.get();
        instance.schedulerProvider = this.schedulerProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.sleepTimerManager = this.sleepTimerManagerProvider.get();
        instance.errorMessageProvider = this.errorMessageProvider.get();
    }
}
