package com.app.sugarcosmetics.entity.razorpay

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to list or delete saved cards.
 */
data class FetchCardRequest(
    var token: String? = null
) : SugarRequest()
