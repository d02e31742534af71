/*
 * A Dagger factory for ProgramRecordingActions. On every get it builds a new instance from the
 * SessionStore and ProgramHelper that its two providers yield at that moment.
 */
package com.lanvonex.core.component.recording;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.util.ProgramHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramRecordingActionsFactory implements Factory<ProgramRecordingActions> {

    private final Provider<SessionStore> sessionPrefsProvider;
    private final Provider<ProgramHelper> programInfoHelperProvider;

    public ProgramRecordingActionsFactory(Provider<SessionStore> sessionPrefsProvider,
                                          Provider<ProgramHelper> programInfoHelperProvider) {
        // Java assert only runs with JVM assertions enabled; otherwise null providers are accepted
        // and fail later, in get.
        assert sessionPrefsProvider != null;
        this.sessionPrefsProvider = sessionPrefsProvider;
        assert programInfoHelperProvider != null;
        this.programInfoHelperProvider = programInfoHelperProvider;
    }

    @Override
    public ProgramRecordingActions get() {
        // No instance is cached; each call builds a new one.
        return newRecordingActions();
    }

    public ProgramRecordingActions newRecordingActions() {
        // Both providers are queried on each call, so every instance gets whatever they supply at
        // that time.
        return new ProgramRecordingActions(sessionPrefsProvider.get(),
                programInfoHelperProvider.get());
    }

    /**
     * Static entry point that returns the same factory as calling the constructor directly.
     */
    public static Factory<ProgramRecordingActions> create(Provider<SessionStore> sessionPrefsProvider, Provider<ProgramHelper> programInfoHelperProvider) {
        return new ProgramRecordingActionsFactory(sessionPrefsProvider, programInfoHelperProvider);
    }
}
