/*
 * Holds a channel id, optional tracking data and a preview flag for a live watch intent, and moves
 * them through a Parcel. The write and read sides must keep the same order: string, parcelable,
 * then byte.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable

import com.lanvonex.core.util.Tracking

data class LiveWatchIntentParams(
    val cid: String,
    val trackingObject: Tracking.TrackingObject?,
    val preview: Boolean
) : WatchIntentParams() {
    /**
     * A null cid string fails the non-null assertion. Any nonzero byte reads back as true for
     * preview.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(Tracking.TrackingObject::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cid)
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeByte(if (preview) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveWatchIntentParams> {
        override fun createFromParcel(parcel: Parcel): LiveWatchIntentParams {
            return LiveWatchIntentParams(parcel)
        }

        override fun newArray(size: Int): Array<LiveWatchIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}
