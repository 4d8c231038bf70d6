package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body for a gift card.
 */
data class ProductWithGiftCard(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var sugar_type: Int? = null,
    var product_options_giftcard: ProductOptionsGiftCard? = null
) : SugarRequest()
