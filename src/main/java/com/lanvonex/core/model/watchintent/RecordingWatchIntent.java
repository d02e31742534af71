/*
 * Plays a recorded programme: execute() asks zapiInterface.watchRecording for a stream, sending
 * the recording id, the serialized stream type, the youth protection pin, the wifi string, the
 * preview flag as a string and the optional cast stream type. It then maps the WatchResponse into
 * a PlayableInfo. The response's StreamInfo is changed in place so that it carries the recording's
 * channel id, a RECORDING StreamContent and this intent's stream type. All fields are final, so
 * copyWithPin builds a new intent that differs only in the pin.
 */
package com.lanvonex.core.model.watchintent;

import android.os.Parcelable;

import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.player.PlayableInfo;
import com.lanvonex.core.service.response.WatchResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;
import com.lanvonex.core.util.Tracking;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecordingWatchIntent extends WatchIntent {
	/**
	 * Start offset in milliseconds; -1 means execute() computes it from the stream's pre-padding
	 * and the recording's own position.
	 */
	private final long startPosition;
	private final boolean playWhenReady;

	// Applies the default values of preview, youthProtectionPin and startPosition when their bit is set in defaultsMask.
	public RecordingWatchIntent(ZapiApi zapiInterface, RecordingInfo recordingInfo, StreamType streamType, StreamType castStreamType, String wifiOrBetterString, boolean preview, String youthProtectionPin, long startPosition, boolean playWhenReady, boolean casting, Tracking.TrackingObject trackingObject, int defaultsMask, DefaultConstructorMarker marker) {
		// For example, a mask of 0xC0 keeps the passed preview flag but replaces the pin with null
		// and the start position with -1.
		this(zapiInterface, recordingInfo, streamType, castStreamType, wifiOrBetterString, (defaultsMask & 0x20) != 0 ? false : preview, (defaultsMask & 0x40) != 0 ? null : youthProtectionPin, (defaultsMask & 0x80) != 0 ? -1 : startPosition, playWhenReady, casting, trackingObject);
	}

	public RecordingWatchIntent(ZapiApi zapiInterface, RecordingInfo recordingInfo, StreamType streamType, StreamType castStreamType, String wifiOrBetterString, boolean preview, String youthProtectionPin, long startPosition, boolean playWhenReady, boolean casting, Tracking.TrackingObject trackingObject) {
		super(casting, Tracking.PlaybackEvents.PVR, trackingObject);
		this.zapiInterface = zapiInterface;
		this.recordingInfo = recordingInfo;
		this.streamType = streamType;
		this.castStreamType = castStreamType;
		this.wifiOrBetterString = wifiOrBetterString;
		this.preview = preview;
		this.youthProtectionPin = youthProtectionPin;
		this.startPosition = startPosition;
		this.playWhenReady = playWhenReady;
	}


	@Override
	public Single<PlayableInfo> execute() {
		// The flag is sent as one of the two string constants from WatchIntentFactory's companion
		// rather than as a boolean.
		String previewString = (preview ? WatchIntentFactory.Companion.getFLAG_TRUE() : WatchIntentFactory.Companion.getFLAG_FALSE());
		// A null castStreamType is passed on as a null argument rather than being serialized.
		return zapiInterface.watchRecording(
			recordingInfo.getId(),
			streamType.serialized,
			youthProtectionPin,
			wifiOrBetterString,
			previewString,
			castStreamType == null ? null : castStreamType.serialized)
			.map(new Function<WatchResponse, PlayableInfo>() {
				@Override
				public PlayableInfo apply(WatchResponse watchResponse) {
					// The response gives seconds and PlayableInfo gets milliseconds, so 90 becomes
					// 90000.
					long youthProtectionPinRequiredAt = watchResponse.getYouthProtectionPinRequiredAtTimestampInSeconds() * 1000;
					StreamInfo streamInfo = watchResponse.getStreamInfo();
					streamInfo = updateStreamInfo(streamInfo, getRecordingInfo());
					long startPosition;
					// -1 is the only value that triggers the computed position; any other value,
					// including 0, is used as given.
					if (getStartPosition() != -1) {
						startPosition = getStartPosition();
					} else {
						// Skips the pre-padding so playback starts at the recorded content, e.g.
						// 120000 ms of padding plus a saved position of 30000 ms gives 150000.
						startPosition = streamInfo.getPaddingInfo().getPre().getMillis() + getRecordingInfo().getRecordingPositionInMillis();
					}
					return PlayableInfo.factory.create(streamInfo, getPreview(), youthProtectionPinRequiredAt, isCasting(), getTrackingObject(), watchResponse.getUsageLeft(), startPosition, getPlayWhenReady());
				}
			});
	}

	/**
	 * Mutates the StreamInfo from the response and returns that same object rather than a copy.
	 */
	private StreamInfo updateStreamInfo(StreamInfo streamInfo, RecordingInfo recording) {
		streamInfo.setCid(recording.getCid());
		// The cast needs RecordingInfo to be Parcelable at runtime, otherwise it throws
		// ClassCastException.
		streamInfo.setStreamContent(new StreamContent(StreamContent.TYPE.RECORDING, (Parcelable) recording));
		// Uses the requested stream type, never castStreamType, even while casting.
		streamInfo.setStreamType(streamType);
		return streamInfo;
	}

	@Override
	public RecordingWatchIntent copyWithPin(String pin) {
		// Keeps the casting flag and tracking object, so the new intent is tracked like this one.
		return new RecordingWatchIntent(zapiInterface, recordingInfo, streamType, castStreamType, wifiOrBetterString, preview, pin, startPosition, playWhenReady, isCasting(), getTrackingObject());
	}

	@Override
	public String getChannelId() {
		return recordingInfo.getCid();
	}

	@Override
	public StreamContent.TYPE getContentType() {
		return StreamContent.TYPE.RECORDING;
	}

	@Override
	public boolean isPreview() {
		return preview;
	}

	public RecordingInfo getRecordingInfo() {
		return recordingInfo;
	}

	public StreamType getStreamType() {
		return streamType;
	}

	public boolean getPreview() {
		return preview;
	}

	public long getStartPosition() {
		return startPosition;
	}

	public boolean getPlayWhenReady(){
		return playWhenReady;
	}

	private final ZapiApi zapiInterface;
	private final RecordingInfo recordingInfo;
	private final StreamType streamType;
	private final StreamType castStreamType;
	private final String wifiOrBetterString;
	private final boolean preview;
	private final String youthProtectionPin;
}
