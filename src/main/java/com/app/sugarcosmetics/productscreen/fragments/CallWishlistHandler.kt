/*
 * Loads the user's wishlist items with an empty SugarRequest and stores them on the fragment as
 * wishListItems. The non-blocking observer gets the fragment's progressBar, which is null when the
 * fragment has no view yet.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class CallWishlistHandler(private val fragment:  ProductFragment,
                           activity: FragmentActivity):
    SugarHttpHandler(activity) {

    override fun execute(){
        // The fragment is the lifecycle owner. If fetchWishListItems returns null, the safe call
        // skips observing entirely.
        fragment.wishListViewModel.fetchWishListItems(SugarRequest())?.observe(fragment,object:
            SugarNonBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone>(
                fragment.view?.findViewById<ProgressBar>(R.id.progressBar), fragment.activity as AppCompatActivity,
                this
            ) {

            override fun responseIsOkWithSuccessFromSugarServer(response: GetWishListResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                response?.resbody?.apply {
                    // Only a non-empty list replaces fragment.wishListItems. A null or empty
                    // resbody leaves whatever value was there before.
                    if (!isNullOrEmpty()) {
                        fragment.wishListItems = this
                    }
                }
            }
        })
    }

}
