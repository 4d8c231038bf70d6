/*
 * Handles the wishlist reply on the search screen. On success it shows the message, flags the
 * matching product in the search list as wishlisted and redraws the list. It then sends product
 * and price details from the search result to the two trackers.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class WishListObserver(private val activity: SearchScreenActivity,
                       handler: WishListHandler,
                       private val results: Results?) : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(activity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {

        super.responseIsOkWithSuccessFromSugarServer(response)
        CustomToast(activity).showMessage(response?.message.toString())
        val searchAdapter = activity.findViewById<RecyclerView>(R.id.recycler_view_search).adapter as SearchAdapter
        // Mark the matching item in the adapter's list as wishlisted
        (searchAdapter.currentList?.toMutableList() as ArrayList<Results>?)?.firstOrNull { it.id == results?.id }?.wishlisted = true
        // toMutableList copies only the list, so the flagged item is the same object the adapter
        // holds, and a full redraw is enough to show the change.
        searchAdapter.notifyDataSetChanged()


        val product_category =  SearchScreenActivity.productTypeFromTag(activity,results?.tags)
        val product_name = results?.title
        val product_variant_name = results?.variants?.get(0)?.title
        val product_variant_id = results?.variants?.get(0)?.id
        val product_price = results?.variants?.get(0)?.price

        val product_id = results?.id

        val product = results?.variants?.get(0)
        val stockavailable = SearchScreenActivity.stockStatus(activity, product)

        // The product type name comes from the tags, while product_match_type below is the raw
        // product_type field.
        val product_type_name = ProductType.getProductTypeName(SearchScreenActivity.productTypeFromTag(activity, results?.tags))
        val product_match_type = results?.product_type
        // The margin is the first variant's compare-at price minus its price, so 500 and 350 give
        // 150.0. With no compare-at price the margin stays null and the price is not read.
        val current_margin = results?.variants?.get(0)?.compare_at_price?.toDouble()?.minus(results.variants?.get(0)?.price!!)


        // Both calls take appCompatActivity from the base observer and the same arguments. The
        // final price uses !!, so a missing price throws here.
        WebEngageTracker.addProductToWishlist(
                appCompatActivity,
                product_match_type,
                product_name,
                product_variant_name,
                stockavailable,
                product_type_name,
                "search screen",
                results?.image?.src,
                results?.variants?.get(0)?.compare_at_price?.toDouble(),
                current_margin,
                results?.variants?.get(0)?.price!!)

        AnalyticsEvents.trackProductPurchase(appCompatActivity,
                product_match_type,
                product_name,
                product_variant_name,
                stockavailable,
                product_type_name,
                "search screen",
                results?.image?.src,
                results?.variants?.get(0)?.compare_at_price?.toDouble(),
                current_margin,
                results?.variants?.get(0)?.price!!)


    }
}
