package com.app.sugarcosmetics.entity.loyality

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Start and end of a loyalty level.
 */
@Parcelize
data class Level_dates(
    var level: String? = null,
    var level_date: String? = null,
    var start_date: String? = null,
    var end_date: String? = null
) : Parcelable
