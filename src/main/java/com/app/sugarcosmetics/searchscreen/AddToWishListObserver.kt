/*
 * Handles the add-to-wishlist response for a search result. It shows the server message, marks the
 * matching item in the search list as wishlisted, redraws the list, and then sends the product's
 * details to two trackers. Matching is done by id over a copy of the adapter's item list, and
 * because the copy holds the same item objects, setting the flag changes the adapter's own item.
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

class AddToWishListObserver(private val activity: UpdateSearchScreenActivity, handler: AddToWishListHandler,
 private val results: Results
)
  : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(activity, handler) {

  override fun responseIsOkWithSuccessFromSugarServer(restModel: WishListResponse?) {
    super.responseIsOkWithSuccessFromSugarServer(restModel)
    val message = restModel?.message.toString()
    CustomToast(activity).showMessage(message)

    val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view_search)
    // Casts without a null check, so recycler_view_search must be present and backed by a
    // ResultsAdapter.
    val adapter = recyclerView?.adapter as ResultsAdapter

    // Only the first item whose id equals the result's id is flagged, and notifyDataSetChanged
    // then rebinds every row.
    val wishListedItem = adapter.items?.toList()?.firstOrNull { it.id == results.id }
    wishListedItem?.wishlisted = true
    adapter.notifyDataSetChanged()
    //WebEngage
    UpdateSearchScreenActivity.mapProductTypeFor(activity,
            results.tags
            )
    val productName=results?.title
    val productVariant=results?.variants?.get(0)?.title
    val variantId=results?.variants?.get(0)?.id
    val variantPrice=results?.variants?.get(0)?.price
    val productId=results?.id
    // productType holds the first variant's stock status, and size holds the mapped product type
    // name.
    val productType=UpdateSearchScreenActivity.stockStatusFor(activity,results?.variants?.get(0))
    val size=ProductType.getProductTypeName(UpdateSearchScreenActivity.mapProductTypeFor(activity,results.tags))
    val productFamily=results.product_type
    // The discount is compare_at_price minus price, for example 500.0 - 399.0 = 101.0. It is null
    // when compare_at_price is null.
    val discountValue=if (results?.variants?.get(0)?.compare_at_price!=null) {
      results?.variants?.get(0)?.compare_at_price!!.toDouble()-(results?.variants?.get(0)?.price!!)
    }else null
    WebEngageTracker.addProductToWishlist(appCompatActivity,productFamily,
            productName,
            productVariant,
            productType,
            size,"search screen",
            results?.image?.src,
            results?.variants?.get(0)?.compare_at_price?.toDouble(),
            discountValue,
            results.variants?.get(0)?.price!!
           )
    AnalyticsEvents.trackProductPurchase(appCompatActivity,productFamily,
            productName,
            productVariant,
            productType,
            size,"search screen",
            results?.image?.src,
            results?.variants?.get(0)?.compare_at_price?.toDouble(),
            discountValue,
            results.variants?.get(0)?.price!!
            )
  }
}
