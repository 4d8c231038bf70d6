/*
 * Holds two required integers read from the ad_first and ad_frequency keys, and is parcelable so
 * it can pass between Android components. The secondary constructor throws MissingFieldException
 * when a key's bit is clear in seen; for example, seen = 1 fails on ad_frequency.
 */
package com.fentavio.storyly.data

import kotlinx.serialization.MissingFieldException
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property has a default. If a bit is set but its value is null, the !! throws
 * NullPointerException instead.
 */
@Parcelize
@Serializable
internal class AdConfig2(
    @SerialName("ad_first")
    val adFirst: Int,
    @SerialName("ad_frequency")
    val adFrequency: Int
) : Parcelable {
    // Deserialization constructor: bit n of seen tells whether element n was read
    constructor(
        seen: Int,
        adFirst: Int?,
        adFrequency: Int?,
    ) : this(
        adFirst = if ((seen and 1) == 0) throw MissingFieldException("ad_first", "com.fentavio.storyly.data.AdData") else adFirst!!,
        adFrequency = if ((seen and 2) == 0) throw MissingFieldException("ad_frequency", "com.fentavio.storyly.data.AdData") else adFrequency!!,
    )

}
