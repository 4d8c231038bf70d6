/*
 * Passes the wishlist entry to the wishlist view model's fetchWishList and observes the result
 * with an AddToWishListObserver tied to the activity.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToWishListHandler (
	private val activity: SwatchesShadeActivity,
	private val wishList: WishList?
) : SugarHttpHandler(activity) {

	override fun execute() {
		activity.wishListViewModel.fetchWishList(
			wishList = wishList
		)?.observe(activity,
			AddToWishListObserver(
				activity,
				this
			)
		)
	}

}
