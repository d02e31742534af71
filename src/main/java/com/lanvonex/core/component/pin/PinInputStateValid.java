package com.lanvonex.core.component.pin;

/**
 * The PIN entered was accepted; the content is unlocked.
 */
public final class PinInputStateValid extends PinInputState {
}
