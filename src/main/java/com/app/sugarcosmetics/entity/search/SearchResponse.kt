package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.collection.SelectedTextFacets
import kotlinx.parcelize.Parcelize

/**
 * The search service's answer.
 */
@Parcelize
data class SearchResponse(
    var query: String? = null,
    var results: ArrayList<Results>? = null,
    var textFacets: SearchTextFacets? = null,
    var textFacetFilters: SelectedTextFacets? = null,
    var statusForUI: Constants.Status? = null
) : Parcelable
