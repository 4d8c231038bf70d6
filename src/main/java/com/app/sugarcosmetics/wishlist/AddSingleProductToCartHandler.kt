/*
 * Sends one add-to-cart request through the activity's product screen view model and passes the
 * returned LiveData to an AddSingleProductToCartObserver, together with the wish list item.
 * Nothing is observed if the view model returns null.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddSingleProductToCartHandler(
  private val wishListActivity: WishListActivity,
  private val product: SingleProduct,
  private val body: GetWishListResponseBody?
)
  : SugarHttpHandler(wishListActivity) {
  override fun execute() {
    wishListActivity.productScreenViewModel.addSingleProductToCart(product)
      ?.observe(wishListActivity,  AddSingleProductToCartObserver(wishListActivity,this, body))
  }
}
