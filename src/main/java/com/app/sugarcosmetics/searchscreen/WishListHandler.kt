/*
 * Sends the wishlist request through the wishlist view model, and a WishListObserver observes the
 * reply, receiving the search result so it can flag the matching row.
 */
package com.app.sugarcosmetics.searchscreen

import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class WishListHandler(private val activity: SearchScreenActivity,
                      private val list: WishList,
                      private val results: Results?) : SugarHttpHandler(activity) {
    override fun execute() {
        activity.wishListViewModel.fetchWishList(list)?.observe(
                activity,
                WishListObserver(activity, this, results))
    }
}
