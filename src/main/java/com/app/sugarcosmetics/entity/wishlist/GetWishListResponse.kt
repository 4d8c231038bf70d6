package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply listing the wishlist.
 */
data class GetWishListResponse(
    val resbody: ArrayList<GetWishListResponseBody> = ArrayList()
) : SugarResponse()
