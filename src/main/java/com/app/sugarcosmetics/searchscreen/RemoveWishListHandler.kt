/*
 * Removes a product from the wishlist through the activity's view model and observes the result
 * with UpdateSearchRemoveWishListObserver, which gets this handler and the tapped view.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveWishListHandler(
    private val activity: UpdateSearchScreenActivity,
    private val wishList: WishList, private val view: View
) : SugarHttpHandler(activity) {

    override fun execute() {
        val live = activity.wishListViewModel.removeFromWishList(wishList)
        // Nothing is observed when the view model returns null.
        live?.observe(activity, UpdateSearchRemoveWishListObserver(activity, this@RemoveWishListHandler, view))
    }
}
