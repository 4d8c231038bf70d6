package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Filters of a search: product types, features and finishes.
 */
@Parcelize
data class TextFacetFilters(
    var product_type: ArrayList<String>? = null,
    var feature: ArrayList<String>? = null,
    var finish: ArrayList<String>? = null
) : Parcelable
