package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcelable
import com.app.sugarcosmetics.entity.loyality.Current_rewards
import kotlinx.parcelize.Parcelize

/**
 * Loyalty details the cart reply carries for the cart screen.
 */
@Parcelize
data class Loyalty_details(
    var points: Int? = null,
    var current_rewards: Current_rewards? = null,
    var terms: String? = null
) : Parcelable
