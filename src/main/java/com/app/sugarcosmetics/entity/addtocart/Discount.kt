package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to apply or remove a discount code.
 */
data class Discount(
    var discount_code: String? = null,
    var gwp_variant_id: String? = null
) : SugarRequest()
