package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to removing from the wishlist: the products left.
 */
data class RemoveWishListResponse(
    val resbody: ArrayList<GetWishListResponseBody>? = null
) : SugarResponse()
