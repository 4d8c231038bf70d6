package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body that saves the payout UPI id.
 */
data class UpdateUpiRequest(
    var upi: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var email: String? = null,
    var phone: String? = null
) : SugarRequest()
