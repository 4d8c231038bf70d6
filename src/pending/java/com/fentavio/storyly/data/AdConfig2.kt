package com.fentavio.storyly.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both JSON keys are snake_case and required, since neither has a default.
 */
@Parcelize
@Serializable
internal class AdConfig2(
    @SerialName("ad_first")
    val adFirst: Int,
    @SerialName("ad_frequency")
    val adFrequency: Int
) : Parcelable
