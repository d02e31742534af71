package com.lanvonex.core.component.initializer;

import java.util.Arrays;
import java.util.List;

/**
 * Starts the app's components once the application is created, in the order given.
 */
public class ComponentInitializer {
    private final List<Runnable> initializers;

    public ComponentInitializer(Runnable... initializers) {
        this.initializers = Arrays.asList(initializers);
    }

    public void init() {
        for (Runnable initializer : initializers) {
            initializer.run();
        }
    }
}
