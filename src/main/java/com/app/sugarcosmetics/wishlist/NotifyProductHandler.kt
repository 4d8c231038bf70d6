/*
 * Submits a notify-me request through the collection view model and passes the reply, with the
 * wish list item, to a NotifyProductObserver. Nothing is observed if the view model returns null.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHandler(
  private val wishListActivity: WishListActivity,
  private val product: NotifyProduct,
  private val body: GetWishListResponseBody?
)
  : SugarHttpHandler(wishListActivity) {
  override fun execute() {
    wishListActivity.collectionViewModel.notifyProduct(product)
      ?.observe(wishListActivity, NotifyProductObserver(wishListActivity, this, body))
  }
}
