/*
 * Asks the activity's view model to remove one wish-list entry when execute runs, and watches the
 * reply with a RemoveWishListObserver that also gets this handler and the tapped view.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RemoveWishListHttpHandler(
    private val activity: SearchScreenActivity,
    private val wishList: WishList,
    private val view: View
) : SugarHttpHandler(
    activity
) {
    override fun execute() {
        val liveData: LiveData<RemoveWishListResponse>? = activity.wishListViewModel.removeFromWishList(wishList)
        // The observer is bound to the activity's lifecycle, so replies arrive only while it is
        // active; a null LiveData means nothing is observed.
        liveData?.observe(
            activity,
            RemoveWishListObserver(activity,
                this,
                view)
        )
    }
}
