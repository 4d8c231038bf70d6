/*
 * Writes the cart count from a cart quantity reply into the wish list toolbar badge, whether the
 * server reports success or failure, and does nothing in the other cases.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CartQuantityObserver(
  private val wishListActivity: WishListActivity,
  handler: InitCartQuantityHandler
)
  : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(
    wishListActivity,
    handler
) {

  /**
   * The body is empty and super is not called, so the base class's loading step is skipped for
   * badge refreshes.
   */
  override fun loadingBeforeResponse() {}

  override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
    wishListActivity.updateCartCount(response?.cart_count?.toDouble())
  }

  override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
    wishListActivity.updateCartCount(response?.cart_count?.toDouble())
  }

  /**
   * A null reply or a token failure leaves the badge as it was.
   */
  override fun responseIsNull() {

  }

  override fun responseIsFailForToken() {

  }
}
