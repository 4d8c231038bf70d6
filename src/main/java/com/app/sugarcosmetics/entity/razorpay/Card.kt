package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A saved card.
 */
@Parcelize
data class Card(
    var network: String? = null,
    var last4: String? = null,
    var issuer: String? = null,
    var name: String? = null
) : Parcelable
