package com.lanvonex.core.model.watchintent

import android.os.Parcelable

/**
 * Sealed, so the params types declared in their own files (live, recording, AVOD) are the only
 * subtypes and a when over them needs no else.
 */
sealed class WatchIntentParams : Parcelable
