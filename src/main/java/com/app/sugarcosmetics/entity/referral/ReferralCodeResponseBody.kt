package com.app.sugarcosmetics.entity.referral

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The customer's referral code, link, status and payout UPI id.
 */
@Parcelize
data class ReferralCodeResponseBody(
    var referralCode: String? = null,
    var referralUrl: String? = null,
    var config: ReferralConfig? = null,
    var totalBenefits: String? = null,
    var status: Int? = null,
    var upi: String? = null
) : Parcelable
