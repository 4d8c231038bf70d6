/*
 * Immutable record of a product unit to buy, defaulting to quantity one and no unit URL.
 */
package com.velsalin.fireworklibrary.baya

data class PurchasedProduct(
    val productId: String,
    val unitId: String,
    val quantity: Int = 1,
    val unitUrl: String? = null
)
