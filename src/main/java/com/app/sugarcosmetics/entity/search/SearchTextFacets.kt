package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Filter values that the search service offers for the results, each with its label.
 */
@Parcelize
data class SearchTextFacets(
    var product_type: ArrayList<FacetValue>? = null,
    var feature: ArrayList<FacetValue>? = null,
    var finish: ArrayList<FacetValue>? = null
) : Parcelable
