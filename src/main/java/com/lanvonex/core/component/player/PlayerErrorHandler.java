package com.lanvonex.core.component.player;

/**
 * Handles the playback errors of the media player; built by PlayerErrorHandlerFactory.
 */
public class PlayerErrorHandler {
}
