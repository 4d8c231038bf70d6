package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The collection a page shows.
 */
@Parcelize
data class CollectionDetail(
    var id: Long? = null,
    var title: String? = null
) : Parcelable
