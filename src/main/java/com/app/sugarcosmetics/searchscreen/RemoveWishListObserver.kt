/*
 * Handles a successful wish-list removal reply for the search screen. It runs the base blocking-UI
 * observer's handling, shows the server's message, refreshes the activity's search results with
 * the product stored on the tapped view, and sends that product's details to two tracking calls.
 * The handler and activity go to the base class, and nothing here keeps state between replies.
 */
package com.app.sugarcosmetics.searchscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class RemoveWishListObserver(
    private val activity: SearchScreenActivity,
    networkHandler: RemoveWishListHttpHandler,
    private val view: View
) :
    SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
        activity,
        networkHandler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        CustomToast(activity).showMessage("${response?.message}")
        // The product comes from the view's tag keyed by R.string.tag_wish_list, and the same
        // object feeds both the results refresh and the tracking values below.
        val results = view.getTag(R.string.tag_wish_list) as Results?
        SearchScreenActivity.updateSearchResults(
            activity,
            results
        )
        val product_name = results?.title
        // The variant name, id, price and MRP are all read from the first variant.
        val product_variant = results?.variants?.get(0)?.title
        val product_id = results?.variants?.get(0)?.product_id
        val product_price = results?.variants?.get(0)?.price
        val product_mrp = results?.variants?.get(0)?.compare_at_price?.toDouble()
        // The discount is MRP minus price, for example 500.0 - 400.0 gives 100.0, and it stays
        // null when either value is missing.
        val product_discount = if (product_price != null) {
            product_mrp?.minus(product_price)
        } else {
            null
        }
        val product_image = results?.image?.src
        WebEngageTracker.trackRemovedFromWishlist(
            activity,
            product_name,
            product_variant,
            product_id.toString(),
            product_mrp,
            product_price,
            product_discount,
            "product_collection_screen",
            product_image.toString()
        )

        AnalyticsEvents.trackOrderConfirmed(
            activity,
            product_name,
            product_variant,
            product_id.toString(),
            product_mrp,
            product_price,
            product_discount,
            "product_collection_screen",
            product_image.toString()
        )
    }

}
