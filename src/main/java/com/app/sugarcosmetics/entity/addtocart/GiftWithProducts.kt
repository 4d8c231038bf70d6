package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to apply a gift-with-purchase offer.
 */
data class GiftWithProducts(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var discount_code: String? = null,
    var quantity: Int? = null
) : SugarRequest()
