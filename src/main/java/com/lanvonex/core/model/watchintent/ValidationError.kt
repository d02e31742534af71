/*
 * Result case that wraps a failed validation result.
 */
package com.lanvonex.core.model.watchintent

data class ValidationError(val validationResult: ValidationResult) : WatchIntentResult()
