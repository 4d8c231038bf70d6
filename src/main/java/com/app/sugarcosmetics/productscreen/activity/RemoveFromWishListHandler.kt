/*
 * Passes a non-null wishlist entry to the wishlist view model's removeFromWishList and observes
 * the result with a RemoveFromWishListObserver tied to the activity.
 */
package com.app.sugarcosmetics.productscreen.activity

import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveFromWishListHandler (
	private val activity: SwatchesShadeActivity,
	private val wishList: WishList
) : SugarHttpHandler(activity) {

	override fun execute() {
		activity.wishListViewModel.removeFromWishList(
			wishList = wishList
		)?.observe(activity,
			RemoveFromWishListObserver(
				activity,
				this
			)
		)
	}

}
