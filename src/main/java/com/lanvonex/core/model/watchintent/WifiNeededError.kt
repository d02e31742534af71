package com.lanvonex.core.model.watchintent

/**
 * ValidationResult: The channel can be watched only on Wi-Fi.
 */
object WifiNeededError : ValidationResult()
