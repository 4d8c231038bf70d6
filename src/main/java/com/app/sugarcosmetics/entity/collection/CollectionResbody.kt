package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A collection page: products, banners and filters.
 */
@Parcelize
data class CollectionResbody(
    var result: ArrayList<Result>? = null,
    var banner: ArrayList<Banner>? = null,
    var textFacets: TextFacets? = null,
    var count: Int? = null,
    var collection: CollectionDetail? = null
) : Parcelable
