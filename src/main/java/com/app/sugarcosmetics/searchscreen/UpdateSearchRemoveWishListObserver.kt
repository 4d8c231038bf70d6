/*
 * Handles a successful wishlist removal made from the search screen. After the base observer's
 * handling, it shows the server message, clears the product's wishlist flag on the activity, and
 * reports the removal to WebEngage and AnalyticsEvents. The product data comes from the Results
 * object stored on the tapped view under tag_wish_list, using only its first variant.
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

class UpdateSearchRemoveWishListObserver(private val activity: UpdateSearchScreenActivity, handler: RemoveWishListHandler, private val view: View) : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        val msg = response?.message.toString()
        CustomToast(activity).showMessage(msg)
        // This is null when the view carries no tag, and every value derived from it is then null
        // as well.
        val resultVal = view.getTag(R.string.tag_wish_list) as Results?
        UpdateSearchScreenActivity.clearWishlistFlagFor(activity, resultVal)
        val productTitle = resultVal?.title
        val variantTitle = resultVal?.variants?.get(0)?.title
        val variantPrice = resultVal?.variants?.get(0)?.price
        // toString on a null id yields the text "null", not null.
        val productId = resultVal?.variants?.get(0)?.product_id.toString()
        val compare = resultVal?.variants?.get(0)?.compare_at_price
        val compareAtPrice = if (compare != null) compare.toDouble() else null
        // The discount is the compare-at price minus the selling price. For example, 599.0 and
        // 499.0 give 100.0. It is null when either price is missing.
        val discount =
            if (variantPrice != null && compareAtPrice != null) (compareAtPrice - variantPrice) else null
        val carousel_name = "product_collection_screen"

        val topPosition = resultVal?.image?.src

        WebEngageTracker.trackRemovedFromWishlist(
            activity, productTitle, variantTitle, productId, compareAtPrice, variantPrice,
            discount, carousel_name, topPosition.toString()
        )
        AnalyticsEvents.trackOrderConfirmed(
            activity, productTitle, variantTitle, productId, compareAtPrice, variantPrice,
            discount, carousel_name, topPosition.toString()
        )
    }
}
