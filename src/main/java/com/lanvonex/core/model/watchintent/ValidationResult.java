package com.lanvonex.core.model.watchintent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ValidationResult {

	/**
	 * Private, so subclasses in other files must use the marker constructor.
	 */
	private ValidationResult() {
	}

	// Used by the result types declared in their own files.
	public ValidationResult(DefaultConstructorMarker marker) {
		this();
	}
}
