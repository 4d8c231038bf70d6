package com.app.sugarcosmetics.entity.wishlist_v2

import com.app.sugarcosmetics.entity.wishlist.WishList

/**
 * Request body that moves a kit from the cart to the wishlist, with its cart line.
 */
data class WishListProductWithKit(
    var productId: Long?,
    var variantId: Long?,
    var cart: WishListCartParam?
) : WishList(productId, variantId, 1)
