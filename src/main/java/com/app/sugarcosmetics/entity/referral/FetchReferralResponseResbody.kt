package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Referred friends and the total earned.
 */
@Parcelize
data class FetchReferralResponseResbody(
    var referredCustomers: ArrayList<ReferredTo>? = null,
    var totalAmount: String? = null
) : Parcelable
