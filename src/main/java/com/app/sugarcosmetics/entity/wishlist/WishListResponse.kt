package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Entity Class for WishList Add and Remove response Body
 */
class WishListResponse : SugarResponse()
