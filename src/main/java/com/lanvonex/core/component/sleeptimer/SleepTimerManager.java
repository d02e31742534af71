package com.lanvonex.core.component.sleeptimer;

import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.DelayedRunner;

/**
 * Runs the player's sleep timer on a DelayedRunner, with the setting kept in the
 * SleepTimerRepository; built by SleepTimerManagerFactory.
 */
public class SleepTimerManager {
    private final DelayedRunner delayedRunner;
    private final SleepTimerRepository sleepTimerRepository;
    private final ResourceProvider resourceProvider;

    public SleepTimerManager(DelayedRunner delayedRunner, SleepTimerRepository sleepTimerRepository,
                             ResourceProvider resourceProvider) {
        this.delayedRunner = delayedRunner;
        this.sleepTimerRepository = sleepTimerRepository;
        this.resourceProvider = resourceProvider;
    }
}
