/*
 * Carries a recording, optional tracking data, a preview flag, a start position and a
 * play-when-ready flag for a recording watch intent, and copies them into and out of a Parcel.
 * CREATOR sends each parcel to the secondary constructor, which has to read the five values in the
 * order writeToParcel writes them.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable

import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.util.Tracking

data class RecordingWatchIntentParams(
    val recordingInfo: RecordingInfo,
    val trackingObject: Tracking.TrackingObject?,
    val preview: Boolean,
    val startPosition: Long,
    val playWhenReady: Boolean
) : WatchIntentParams() {
    /**
     * Reading in another order would misread the data: for example, the long start position would
     * be read from the bytes written for a boolean flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(RecordingInfo::class.java.classLoader)!!,
        parcel.readParcelable(Tracking.TrackingObject::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(recordingInfo, flags)
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeByte(if (preview) 1 else 0)
        // The long sits between the two flag bytes, so any new field must go in at the same spot
        // on both sides.
        parcel.writeLong(startPosition)
        parcel.writeByte(if (playWhenReady) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RecordingWatchIntentParams> {
        override fun createFromParcel(parcel: Parcel): RecordingWatchIntentParams {
            return RecordingWatchIntentParams(parcel)
        }

        override fun newArray(size: Int): Array<RecordingWatchIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}
