package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Filter values the user picked.
 */
@Parcelize
data class SelectedTextFacets(
    var product_type: ArrayList<String>? = null,
    var feature: ArrayList<String>? = null,
    var finish: ArrayList<String>? = null,
    var availability: ArrayList<String>? = null,
    var product_formulation: ArrayList<String>? = null,
    var product_shade: ArrayList<String>? = null,
    var product_concern: ArrayList<String>? = null
) : Parcelable
