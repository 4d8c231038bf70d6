package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to add to cart: the new bag count and any offer it unlocked.
 */
data class ProductAddToCartResponse(
    var bag_quantity: Int? = null,
    var offerText: String? = null,
    var isOfferApplied: Boolean? = null
) : SugarResponse()
