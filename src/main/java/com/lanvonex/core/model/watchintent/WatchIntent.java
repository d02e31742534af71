/*
 * Abstract base for playback requests: each subclass turns its parameters into a Single of
 * PlayableInfo and reports its content type, channel id and preview flag. The base class only
 * holds the casting flag and two tracking objects, which are fixed at construction.
 */
package com.lanvonex.core.model.watchintent;

import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.player.PlayableInfo;
import com.lanvonex.core.util.Tracking;

import io.reactivex.Single;

public abstract class WatchIntent {

	/**
	 * trackingAction names the kind of playback, e.g. RecordingWatchIntent passes
	 * Tracking.PlaybackEvents.PVR, while trackingObject is passed through unchanged.
	 */
	public WatchIntent(boolean casting, Tracking.TrackingObject trackingAction, Tracking.TrackingObject trackingObject) {
		isCasting = casting;
		this.trackingAction = trackingAction;
		this.trackingObject = trackingObject;
	}

	public abstract StreamContent.TYPE getContentType();

	public abstract Single<PlayableInfo> execute();

	/**
	 * Must return a new intent because all state is final; RecordingWatchIntent keeps every other
	 * value.
	 */
	public abstract WatchIntent copyWithPin(String pin);

	public abstract String getChannelId();

	public abstract boolean isPreview();

	public final boolean isCasting() {
		return isCasting;
	}

	public final Tracking.TrackingObject getTrackingAction() {
		return trackingAction;
	}

	public final Tracking.TrackingObject getTrackingObject() {
		return trackingObject;
	}

	private final boolean isCasting;
	private final Tracking.TrackingObject trackingAction;
	private final Tracking.TrackingObject trackingObject;
}
