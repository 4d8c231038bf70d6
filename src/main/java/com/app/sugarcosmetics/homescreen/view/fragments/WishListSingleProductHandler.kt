/*
 * execute asks the wishlist view model to move a single product and observes the result with the
 * fragment as lifecycle owner. The handler, request, product and selected variant go to
 * WishListSingleProductCartObserver, which needs them for tracking after success.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class WishListSingleProductHandler(
        private val cartFragment: CartFragment,
        private val wishListProduct: WishListSingleProduct,
        private val product: Product,
        private val selectedVariant: Variants
) : SugarHttpHandler() {
    override fun execute() {
        // When the view model returns null, no observer is attached.
        cartFragment.wishListViewModel().moveSingleProductToWishList(wishListProduct)
                ?.observe(cartFragment, WishListSingleProductCartObserver(this, wishListProduct, product, cartFragment, selectedVariant, cartFragment.activity))
    }
}
