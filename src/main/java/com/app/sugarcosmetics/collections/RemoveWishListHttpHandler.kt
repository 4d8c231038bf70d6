/*
 * Removes a wishlist entry from the collection screen: execute calls the wishlist view model's
 * removeFromWishList and observes any returned LiveData with a RemoveWishListObserver, passing
 * along the item view whose tags identify the product.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveWishListHttpHandler(
    private val activity: CollectionActivityV2,
    private val wishList: WishList,
    private val view: View
) : SugarHttpHandler(
    activity
) {
    override fun execute() {
        activity.wishListViewModel.removeFromWishList(wishList)
            ?.observe(activity, RemoveWishListObserver(activity, this, view))
    }
}
