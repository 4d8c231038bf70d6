package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A banner of a collection page.
 */
@Parcelize
data class Banner(
    var image: String? = null,
    var url: String? = null,
    var src: String? = null,
    var isTimerEnable: Int? = null,
    var offerText: String? = null,
    var startTime: String? = null,
    var endTime: String? = null
) : Parcelable
