package com.lanvonex.core.component.pin;

/**
 * The state of the youth protection PIN input of the content being watched.
 */
public abstract class PinInputState {
}
