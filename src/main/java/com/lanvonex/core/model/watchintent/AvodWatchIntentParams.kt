/*
 * Bundles an on-demand video, optional tracking data and a preview flag for starting a watch
 * intent, and flattens them into an Android Parcel. The Parcel constructor reads the fields back
 * in the same order that writeToParcel writes them, and CREATOR passes incoming parcels to that
 * constructor.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable

import com.lanvonex.core.model.AvodVideo
import com.lanvonex.core.util.Tracking

data class AvodWatchIntentParams(
    val avodVideo: AvodVideo,
    val trackingObject: Tracking.TrackingObject?,
    val preview: Boolean
) : WatchIntentParams() {
    /**
     * The video must be present: reading a null there throws at the assertion. A null tracking
     * object is accepted, and a byte of 0 means preview is false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AvodVideo::class.java.classLoader)!!,
        parcel.readParcelable(Tracking.TrackingObject::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(avodVideo, flags)
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeByte(if (preview) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AvodWatchIntentParams> {
        override fun createFromParcel(parcel: Parcel): AvodWatchIntentParams {
            return AvodWatchIntentParams(parcel)
        }

        override fun newArray(size: Int): Array<AvodWatchIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}
