package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Loyalty details the cart reply carries for the cart screen.
 */
@Parcelize
data class Loyalty_details(
    var points: Int? = null
) : Parcelable
