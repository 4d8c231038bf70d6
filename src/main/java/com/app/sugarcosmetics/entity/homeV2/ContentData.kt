package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product
import kotlinx.parcelize.Parcelize

/**
 * One item of a home section: its media, text, timer and product.
 */
@Parcelize
data class ContentData(
    var mediaUrl: String? = null,
    var mediaText: String? = null,
    var offerText: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var isTimerEnable: Int? = null,
    var product_json: Product? = null,
    // Where a tap on the item leads (a collection, product or page link).
    var redirectionUrl: String? = null
) : Parcelable
