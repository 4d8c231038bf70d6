/*
 * Requests the cart quantity through the product screen view model and routes the reply to a
 * CartQuantityObserver, which updates the toolbar badge.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class InitCartQuantityHandler(
  private val wishListActivity: WishListActivity,
  private val quantity: CartQuantity
)
  : SugarHttpHandler(wishListActivity) {
  /**
   * The body is empty, so the base pre-execute step is skipped for this request.
   */
  override fun onPreExecute() {}
  override fun execute() {
    wishListActivity.productScreenViewModel.updateCartQuantity(quantity)
      ?.observe(wishListActivity, CartQuantityObserver(wishListActivity,this))
  }
}
