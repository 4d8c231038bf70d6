package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Progress towards the next loyalty level.
 */
@Parcelize
data class Status(
    var message: String? = null,
    var target_amt: Double? = null,
    var total_shopping: String? = null,
    var level_dates: ArrayList<Level_dates>? = null
) : Parcelable
