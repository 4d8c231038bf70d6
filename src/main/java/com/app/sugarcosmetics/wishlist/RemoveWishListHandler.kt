/*
 * Sends a remove-from-wish-list request for one item's product and variant ids. The reply and the
 * removed item then go to a RemoveWishListObserver bound to the activity.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveWishListHandler(
  private val wishListActivity: WishListActivity,
  private val list: WishList,
  private val body: GetWishListResponseBody?
)
  : SugarHttpHandler(wishListActivity) {
  override fun execute() {
    wishListActivity.wishListViewModel.removeFromWishList(list)
        ?.observe(wishListActivity, RemoveWishListObserver(wishListActivity, this, body))
  }
}
