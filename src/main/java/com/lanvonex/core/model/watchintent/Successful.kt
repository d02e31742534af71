package com.lanvonex.core.model.watchintent

/**
 * ValidationResult: The params are valid and the intent can be built.
 */
object Successful : ValidationResult()
