package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Saved payment tokens.
 */
@Parcelize
data class FetchCardMainResponseBody(
    var items: ArrayList<Items>? = null
) : Parcelable
