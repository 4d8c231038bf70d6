package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One filter value of the search service, shown by its label.
 */
@Parcelize
data class FacetValue(
    var label: String? = null
) : Parcelable
