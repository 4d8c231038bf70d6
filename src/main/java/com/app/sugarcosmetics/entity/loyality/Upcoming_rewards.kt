package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A reward of a higher level.
 */
@Parcelize
data class Upcoming_rewards(
    var title: String? = null,
    var offerText: String? = null,
    var images: String? = null,
    var triggerVal: String? = null,
    var level: String? = null
) : Parcelable
