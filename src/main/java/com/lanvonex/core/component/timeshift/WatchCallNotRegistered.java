package com.lanvonex.core.component.timeshift;

/**
 * Thrown when a timeshift watch call is asked for before the timeshift was registered with the
 * server.
 */
public class WatchCallNotRegistered extends Exception {

    public WatchCallNotRegistered() {
        super("The watch call is not registered");
    }
}
