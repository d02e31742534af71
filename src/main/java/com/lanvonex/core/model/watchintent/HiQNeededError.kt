package com.lanvonex.core.model.watchintent

/**
 * ValidationResult: The channel needs a better connection than the current one.
 */
object HiQNeededError : ValidationResult()
