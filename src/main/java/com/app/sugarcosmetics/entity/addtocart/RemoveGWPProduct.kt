package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body to remove a free gift from the cart.
 */
data class RemoveGWPProduct(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var product_options_giftcard: ProductOptionsGiftCard? = null,
    var product_options_kit: ArrayList<ProductOptionsKit>? = null
) : SugarRequest()
