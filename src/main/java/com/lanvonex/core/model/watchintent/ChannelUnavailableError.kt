package com.lanvonex.core.model.watchintent

/**
 * ValidationResult: The channel is unknown or cannot be watched.
 */
object ChannelUnavailableError : ValidationResult()
