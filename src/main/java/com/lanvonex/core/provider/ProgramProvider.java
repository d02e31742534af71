package com.lanvonex.core.provider;

import javax.inject.Inject;

/**
 * The clock the cast players and the set-top box client read: the current time in milliseconds.
 */
public class ProgramProvider {

    @Inject
    public ProgramProvider() {
        /* no-op */
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
