/*
 * Result case holding the watch intent that was built.
 */
package com.lanvonex.core.model.watchintent

data class WatchIntentCreated(val watchIntent: WatchIntent) : WatchIntentResult()
