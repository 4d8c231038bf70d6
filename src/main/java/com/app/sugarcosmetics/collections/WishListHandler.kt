/*
 * Starts a wishlist request for the given WishList through wishListViewModel and observes the
 * LiveData with a WishListObserver. It passes along the tapped view, whose tags the observer reads
 * after a successful response.
 */
package com.app.sugarcosmetics.collections

import android.view.View
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class WishListHandler(private val activity: CollectionActivityV2, private val wishList: WishList, private val view: View) :
    SugarHttpHandler(activity) {
    override fun execute() {
        val data: LiveData<WishListResponse>? =
            activity.wishListViewModel.fetchWishList(wishList)
        data?.observe(activity, WishListObserver(activity, this,view))
    }
}
