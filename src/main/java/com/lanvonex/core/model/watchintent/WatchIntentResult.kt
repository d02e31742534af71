package com.lanvonex.core.model.watchintent

/**
 * Sealed; the result types are declared in their own files.
 */
sealed class WatchIntentResult
