package com.lanvonex.core.component.pin;

/**
 * The content is locked and the PIN is being asked for.
 */
public final class PinInputStateEntering extends PinInputState {
}
