package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A reward available now.
 */
@Parcelize
data class Current_rewards(
    var title: String? = null,
    var offerText: String? = null,
    var images: String? = null,
    var triggerVal: String? = null
) : Parcelable
