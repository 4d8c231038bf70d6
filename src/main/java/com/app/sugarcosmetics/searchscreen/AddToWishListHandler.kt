/*
 * Submits a wish list entry through the activity's wish list view model and observes the returned
 * LiveData with an AddToWishListObserver that carries the chosen search result.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToWishListHandler(
    private val activity: UpdateSearchScreenActivity, private val wishList: WishList,private val results: Results)
    : SugarHttpHandler(activity) {
    override fun execute() {

        val viewModel = activity.wishListViewModel
        val addingToWishList: LiveData<WishListResponse>? = viewModel.fetchWishList(wishList)

        // A null LiveData leaves the request unobserved.
        addingToWishList?.observe(activity, AddToWishListObserver(activity, this, results))
    }
}
