package com.lanvonex.core.tvinput;

/**
 * Listener of the TV input overlay, handed to the {@link ChannelStore} by its factory.
 */
public interface OverlayListener {
}
