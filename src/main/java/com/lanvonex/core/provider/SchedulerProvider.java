package com.lanvonex.core.provider;

import javax.inject.Inject;

/**
 * The video controller's scheduler source (MobileVideoControllerView keeps one; no member of it
 * is read yet).
 */
public class SchedulerProvider {

    @Inject
    public SchedulerProvider() {
    }
}
