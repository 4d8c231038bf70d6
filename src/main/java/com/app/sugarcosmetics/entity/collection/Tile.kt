package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A static cell of a collection page: its picture and the page it opens.
 */
@Parcelize
data class Tile(
    var image_url: String? = null,
    var image_href: String? = null
) : Parcelable
