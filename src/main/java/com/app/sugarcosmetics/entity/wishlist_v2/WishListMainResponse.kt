/*
 * Top-level wishlist response with status, message, result bodies and error strings, all nullable.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

data class WishListMainResponse(
    val statusId: Int?,
    val message: String?,
    val resbody: ArrayList<WishListResbody>?,
    val error: ArrayList<String>?
)
