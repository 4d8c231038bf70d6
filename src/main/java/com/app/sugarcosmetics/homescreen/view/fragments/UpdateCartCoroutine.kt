/*
 * A suspend extension on HomeFragment_V2 that forwards item and stId to
 * addSingleProductToCartWithUnit.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.addtocart.SingleProduct

internal  suspend fun HomeFragment_V2.updateCart(item: SingleProduct,
                                                stId: String?,) {
    addSingleProductToCartWithUnit(item, stId)
}
