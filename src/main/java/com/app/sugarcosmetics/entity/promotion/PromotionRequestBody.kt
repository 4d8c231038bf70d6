package com.app.sugarcosmetics.entity.promotion

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Request body for the promotions that fit a cart.
 */
data class PromotionRequestBody(
    var cart_total: String? = null,
    var cart: ArrayList<ProductData>? = null,
    var discount_code: String? = null,
    var gift_card_price: Int? = null
) : SugarRequest()
