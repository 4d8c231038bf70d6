package com.app.sugarcosmetics.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One filter value and whether it is selected.
 */
@Parcelize
data class FilterConvertedObject(
    var value: String,
    var isValueSelected: Boolean? = null
) : Parcelable
