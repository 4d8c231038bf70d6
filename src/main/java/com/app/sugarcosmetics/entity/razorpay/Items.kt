package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One saved payment token.
 */
@Parcelize
data class Items(
    var id: String? = null,
    var token: String? = null,
    var card: Card? = null,
    var method: String? = null
) : Parcelable
