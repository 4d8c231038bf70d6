package com.app.sugarcosmetics.entity.sort

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One sort order: the label shown and the key sent.
 */
@Parcelize
data class SortType(
    var label: String = "",
    var key: String? = null
) : Parcelable
