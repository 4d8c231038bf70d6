/*
 * execute asks the wishlist view model to move the swatch product and observes the result with the
 * fragment as lifecycle owner. This handler, the request, the product and the selected variant go
 * to WishListSwatchesCartObserver, which reports them once the move succeeds.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class WishListSwatchesHandler(
        private val cartFragment: CartFragment,
        private val swatches: WishListProductWithSwatches,
        private val product: Product,
        private val selectedVariant: Variants
) : SugarHttpHandler() {
    override fun execute() {
        // A null return from the view model means no observer is attached.
        cartFragment.wishListViewModel().moveProductWithSwatchesToWishList(swatches)
                ?.observe(cartFragment, WishListSwatchesCartObserver(this, swatches, product, cartFragment, selectedVariant, cartFragment.activity))
    }
}
