package com.lanvonex.core.component.sleeptimer;

/**
 * Keeps the sleep timer setting of the player; built by SleepTimerRepositoryFactory.
 */
public class SleepTimerRepository {
}
