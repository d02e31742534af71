package com.lanvonex.core.model.watchintent;

import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class WatchIntentParams implements Parcelable {

	/**
	 * Private, so subclasses in other files must use the marker constructor.
	 */
	private WatchIntentParams() {
	}

	// Used by the params types declared in their own files.
	public WatchIntentParams(DefaultConstructorMarker marker) {
		this();
	}
}
