package com.lanvonex.core.model.watchintent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class WatchIntentResult {
	/**
	 * Private, so subclasses in other files must use the marker constructor.
	 */
	private WatchIntentResult() {
	}

	// Used by the result types declared in their own files.
	public WatchIntentResult(DefaultConstructorMarker marker) {
		this();
	}
}
