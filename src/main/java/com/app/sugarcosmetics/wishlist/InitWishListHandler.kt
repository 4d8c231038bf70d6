/*
 * Fetches the wish list with an empty SugarRequest and hands the reply to a WishListObserver bound
 * to the activity's lifecycle. The layout's progressBar view serves as its loading indicator.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class InitWishListHandler(
  private val wishListActivity: WishListActivity
) : SugarHttpHandler(wishListActivity) {
  override fun execute() {
    wishListActivity.wishListViewModel.fetchWishListItems(SugarRequest())
      ?.observe(wishListActivity, WishListObserver(wishListActivity, this, wishListActivity.findViewById(R.id.progressBar)))
  }
}
